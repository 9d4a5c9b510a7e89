// Stand-in for the AppLovin SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private AppLovinAd loaded;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new AppLovinAd();
            Log.i("AppLovin", "loaded rewarded");
            listener.adReceived(loaded);
        });
    }

    public boolean isAdReadyToDisplay() {
        return loaded != null;
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        AppLovinAd ad = loaded;
        if (ad == null) {
            return;
        }
        loaded = null;
        // With no user input, the next main-loop turn reports display, a fully watched video, a
        // reward with amount "0" and hiding; the activity and click listener are ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AppLovin", "shown rewarded");
            displayListener.adDisplayed(ad);
            playbackListener.videoPlaybackBegan(ad);
            playbackListener.videoPlaybackEnded(ad, 100, true);
            rewardListener.userRewardVerified(ad, Collections.singletonMap("amount", "0"));
            displayListener.adHidden(ad);
        });
    }
}
