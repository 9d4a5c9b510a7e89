/*
 * Keeps the running Application in a static field and sets the connectivity listener that
 * ConnectivityReceiver reads.
 */
package org.cocos2dx.cpp;

import android.app.Application;

public class myApplication extends Application {

    private static myApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static myApplication getInstance() {
        // Null until onCreate has run.
        return mInstance;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
