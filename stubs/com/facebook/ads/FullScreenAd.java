// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach. What the interstitial and the rewarded video share.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class FullScreenAd<L> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public LoadConfig<L> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        loadAd();
    }

    public void loadAd() {
        post(() -> {
            loaded = true;
            onLoaded();
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Shows a loaded ad: logs it and posts the callbacks of its kind, in order.
    void show(String kind, Runnable... callbacks) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.d("AudienceNetwork", kind + " shown " + placementId);
        for (Runnable callback : callbacks) {
            post(callback);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    abstract void onLoaded();

    // Callbacks of a destroyed ad are dropped.
    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                r.run();
            }
        });
    }

    public static class LoadConfig<L> {
        private L listener;

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return this;
        }
    }
}
