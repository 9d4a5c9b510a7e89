// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public void show() {
        show("interstitial",
                () -> listener.onInterstitialDisplayed(this),
                () -> listener.onLoggingImpression(this),
                () -> listener.onInterstitialDismissed(this));
    }
}
