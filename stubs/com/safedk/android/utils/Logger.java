// Stand-in for SafeDK, whose hooks a build plugin adds: its runtime is in no
// registry this machine reaches.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
