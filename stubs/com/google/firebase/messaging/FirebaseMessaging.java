// Stand-in for Firebase Cloud Messaging (firebase-messaging).
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        Log.i("FirebaseMessaging", "autoInit " + enabled);
    }
}
