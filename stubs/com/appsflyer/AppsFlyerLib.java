// Stand-in for the AppsFlyer SDK: the real one reports to AppsFlyer's servers, which this
// machine does not reach. It logs what it is given (tag "AppsFlyer") and reports an organic
// install, as no attribution exists here.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Nothing leaves the device. start always posts organic conversion data, with first launch judged
 * by a flag in the prefs "appsflyer_stub", and it posts nothing if init gave no listener; events
 * and tokens are only logged.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        Log.i("AppsFlyer", "init");
        return this;
    }

    public void start(Context context) {
        SharedPreferences p = context.getSharedPreferences("appsflyer_stub", 0);
        boolean first = !p.getBoolean("started", false);
        p.edit().putBoolean("started", true).apply();
        Log.i("AppsFlyer", "start first_launch=" + first);
        final Map<String, Object> data = new HashMap<String, Object>();
        data.put("af_status", "Organic");
        data.put("is_first_launch", first);
        final AppsFlyerConversionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onConversionDataSuccess(data);
                }
            });
        }
    }

    public void logEvent(Context context, String name, Map<String, Object> values) {
        Log.i("AppsFlyer", "logEvent " + name + " " + values);
    }

    public void setDebugLog(boolean on) {
        Log.i("AppsFlyer", "setDebugLog " + on);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i("AppsFlyer", "updateServerUninstallToken " + token);
    }
}
