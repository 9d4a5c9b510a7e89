// Stand-in for Unity Ads (3.x API): its ads come from Unity's servers, which
// this machine cannot reach.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, COMPLETED }

    public enum UnityAdsError { }

    // The placements a new game gets on the Unity dashboard.
    private static final String[] PLACEMENTS = {"video", "rewardedVideo"};
    // Filled only once initialised.
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        Log.d("UnityAds", "initialized " + gameId);
        for (String placementId : PLACEMENTS) {
            post(() -> setReady(placementId));
        }
    }

    public static boolean isReady() {
        return !ready.isEmpty();
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        Log.d("UnityAds", "shown " + placementId);
        post(() -> listener.onUnityAdsStart(placementId));
        post(() -> listener.onUnityAdsFinish(placementId, FinishState.COMPLETED));
        post(() -> setReady(placementId));
    }

    private static void setReady(String placementId) {
        ready.add(placementId);
        listener.onUnityAdsReady(placementId);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
