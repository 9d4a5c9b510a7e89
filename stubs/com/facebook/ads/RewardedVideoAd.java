// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    @Override
    void onLoaded() {
        listener.onAdLoaded(this);
    }

    public void show() {
        show("rewarded video",
                () -> listener.onLoggingImpression(this),
                () -> listener.onRewardedVideoCompleted(),
                () -> listener.onRewardedVideoClosed());
    }
}
