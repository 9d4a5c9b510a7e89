// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.

package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
