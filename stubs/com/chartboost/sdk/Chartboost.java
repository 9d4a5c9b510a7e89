// Stand-in for the Chartboost SDK: the real one gets its ads from Chartboost's servers,
// which this machine cannot reach.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

/**
 * Ads are made on the device and never fail to load, so no failure callback is ever called. Every
 * call is dropped until startWithAppId, and each show runs all of its display-to-close callbacks
 * in one posted task.
 */
public class Chartboost {
    private static final String TAG = "Chartboost";
    private static boolean started;
    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static final Set<String> videos = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        started = true;
        Log.i(TAG, "started " + appId);
    }

    public static void setShouldRequestInterstitialsInFirstSession(boolean should) {
        Log.i(TAG, "interstitials in first session " + should);
    }

    public static void setShouldPrefetchVideoContent(boolean should) {
        Log.i(TAG, "prefetch video " + should);
    }

    public static void setLoggingLevel(CBLogging.Level level) {
        Log.i(TAG, "logging level " + level);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void showInterstitial(String location) {
        post(() -> {
            if (!delegate.shouldRequestInterstitial(location)) {
                return;
            }
            Log.i(TAG, "cached interstitial " + location);
            delegate.didCacheInterstitial(location);
            if (delegate.shouldDisplayInterstitial(location)) {
                Log.i(TAG, "shown interstitial " + location);
                delegate.didDisplayInterstitial(location);
                delegate.didDismissInterstitial(location);
                delegate.didCloseInterstitial(location);
            }
        });
    }

    public static void cacheRewardedVideo(String location) {
        post(() -> {
            videos.add(location);
            Log.i(TAG, "cached rewarded video " + location);
            delegate.didCacheRewardedVideo(location);
        });
    }

    // Runs after any cache asked for before it, so a cache then a show plays the video.
    public static void showRewardedVideo(String location) {
        post(() -> {
            if (videos.contains(location) && delegate.shouldDisplayRewardedVideo(location)) {
                videos.remove(location);
                Log.i(TAG, "shown rewarded video " + location);
                delegate.didDisplayRewardedVideo(location);
                // The reward passed here is always 0.
                delegate.didCompleteRewardedVideo(location, 0);
                delegate.didDismissRewardedVideo(location);
                delegate.didCloseRewardedVideo(location);
            }
        });
    }

    // Nothing is done before startWithAppId.
    private static void post(Runnable runnable) {
        if (started) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
