// Stand-in for Firebase Cloud Messaging (firebase-messaging): the service pushes arrive at.
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
