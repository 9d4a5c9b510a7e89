// Stand-in for Google Mobile Ads (AdMob): not on Maven Central, and its ads
// come from servers this machine cannot reach.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
