// Stand-in for the AppLovin SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinAdService {
    private AppLovinAd interstitial;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            interstitial = new AppLovinAd();
            Log.i("AppLovin", "loaded interstitial");
            listener.adReceived(interstitial);
        });
    }

    // An interstitial loaded and not yet shown.
    public boolean hasPreloadedAd(AppLovinAdSize size) {
        return interstitial != null;
    }

    // The dialog shows an ad: it is no longer loaded.
    public void adShown(AppLovinAd ad) {
        if (ad == interstitial) {
            interstitial = null;
        }
    }
}
