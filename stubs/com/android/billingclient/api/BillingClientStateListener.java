// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.

package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
