// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
