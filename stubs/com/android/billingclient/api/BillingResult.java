// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.

package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
