// Stand-in for Google Mobile Ads (AdMob): not on Maven Central, and its ads
// come from servers this machine cannot reach.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
