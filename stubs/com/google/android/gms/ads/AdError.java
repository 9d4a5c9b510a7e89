// Stand-in for Google Mobile Ads (AdMob): not on Maven Central, and its ads
// come from servers this machine cannot reach.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
