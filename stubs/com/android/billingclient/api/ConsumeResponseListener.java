// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.

package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
