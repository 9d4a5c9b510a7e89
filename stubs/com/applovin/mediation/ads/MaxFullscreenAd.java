// Stand-in for the AppLovin MAX SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach. What the interstitial and the rewarded ad share.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    L listener;
    private MaxAd loaded;

    MaxFullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new MaxAd();
            Log.i("MAX", "loaded " + adUnitId);
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd() {
        MaxAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("MAX", "shown " + adUnitId);
            listener.onAdDisplayed(ad);
            played(ad);
            listener.onAdHidden(ad);
        });
    }

    // What happens between display and hide: nothing for an interstitial.
    void played(MaxAd ad) {
    }
}
