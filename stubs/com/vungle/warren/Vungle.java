// Stand-in for the Vungle SDK: the real one gets its ads from Vungle's servers,
// which this machine cannot reach.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike the real SDK, init and loadAd never fail, and playAd shows no video: for a loaded
 * placement it only posts start, viewed, rewarded and completed-end callbacks.
 */
public class Vungle {
    private static final String TAG = "Vungle";
    private static boolean initialized;
    private static final Set<String> loaded = new HashSet<>();

    public static void init(String appId, Context context, InitCallback callback, VungleSettings settings) {
        post(() -> {
            initialized = true;
            Log.i(TAG, "initialized " + appId + ", minimum space init " + settings.minimumSpaceForInit
                    + ", ad " + settings.minimumSpaceForAd);
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            loaded.add(placementId);
            Log.i(TAG, "loaded " + placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            return;
        }
        post(() -> {
            Log.i(TAG, "played " + placementId);
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            callback.onAdRewarded(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
