// Stand-in for Google Mobile Ads (AdMob): not on Maven Central, and its ads
// come from servers this machine cannot reach.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
