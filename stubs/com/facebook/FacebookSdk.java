// Stand-in for the Facebook SDK (Login, Graph): the real one needs Facebook's servers,
// which this machine does not reach. Sign-in is accepted; state is in prefs "fb_stub".
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class FacebookSdk {
    private static Context context;

    public static void setApplicationContext(Context c) {
        context = c.getApplicationContext();
    }

    static SharedPreferences prefs() {
        return context == null ? null : context.getSharedPreferences("fb_stub", 0);
    }

    public static void setAutoLogAppEventsEnabled(boolean on) {
        Log.i("Facebook", "setAutoLogAppEventsEnabled " + on);
    }

    public static void setAdvertiserIDCollectionEnabled(boolean on) {
        Log.i("Facebook", "setAdvertiserIDCollectionEnabled " + on);
    }
}
