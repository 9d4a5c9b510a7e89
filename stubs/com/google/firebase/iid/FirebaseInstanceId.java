// Stand-in for Firebase instance id (firebase-iid): the push token.
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.firebase.iid;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    // The token is made once per install and kept.
    public synchronized Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("firebase_iid", 0);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).commit();
            Log.i("FirebaseInstanceId", "new token " + token);
        }
        return new Task<>(new InstanceIdResult(token));
    }
}
