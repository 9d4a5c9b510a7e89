// Stand-in for Play Core's tasks.
// The real one is only in Google's Maven repository, not reached here, and the review flow needs the Play Store.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
