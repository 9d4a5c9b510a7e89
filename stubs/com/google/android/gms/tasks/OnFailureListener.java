// Stand-in for Google Play services (tasks).
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
