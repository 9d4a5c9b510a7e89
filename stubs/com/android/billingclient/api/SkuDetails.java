// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.

package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
