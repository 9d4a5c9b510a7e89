// Stand-in for the Vungle SDK: the real one gets its ads from Vungle's servers,
// which this machine cannot reach.
package com.vungle.warren;

public class VungleSettings {
    long minimumSpaceForAd;
    long minimumSpaceForInit;

    public static class Builder {
        private final VungleSettings settings = new VungleSettings();

        public Builder setMinimumSpaceForAd(long bytes) {
            settings.minimumSpaceForAd = bytes;
            return this;
        }

        public Builder setMinimumSpaceForInit(long bytes) {
            settings.minimumSpaceForInit = bytes;
            return this;
        }

        public VungleSettings build() {
            return settings;
        }
    }
}
