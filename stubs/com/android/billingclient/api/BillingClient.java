// Stand-in for Google Play Billing: the real library needs the Play Store app, which cannot
// run on this machine.
// Nothing is paid here: the billing flow answers USER_CANCELED unless a test gave purchases
// through givePurchaseForTest.

package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final String TAG = "Billing";
    /**
     * Static, so every client shares these purchases until clearPurchasesForTest.
     */
    private static final List<Purchase> owned = new ArrayList<>();
    private static final BillingResult RESULT_OK = new BillingResult(BillingResponseCode.OK);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Does nothing here, while the real Builder.build throws unless pending purchases were
         * enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static void givePurchaseForTest(Purchase purchase) {
        owned.add(purchase);
    }

    public static void clearPurchasesForTest() {
        owned.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Ready at once, and setup always answers OK, whereas the real client becomes ready only
        // after binding to the Play Store service.
        ready = true;
        Log.i(TAG, "startConnection");
        handler.post(() -> stateListener.onBillingSetupFinished(RESULT_OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params,
            SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU gets details here; the real client returns only products set up in
        // Play.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        Log.i(TAG, "querySkuDetailsAsync " + params.type + " " + params.skus);
        handler.post(() -> detailsListener.onSkuDetailsResponse(RESULT_OK, details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        List<Purchase> bought = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.getSkus().contains(sku)) {
                bought.add(purchase);
            }
        }
        BillingResult result = bought.isEmpty()
                ? new BillingResult(BillingResponseCode.USER_CANCELED) : RESULT_OK;
        Log.i(TAG, "launchBillingFlow " + sku + ": " + result.getResponseCode());
        handler.post(() -> listener.onPurchasesUpdated(result, bought.isEmpty() ? null : bought));
        return result;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener ackListener) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        Log.i(TAG, "acknowledgePurchase " + params.purchaseToken);
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(RESULT_OK));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.purchaseToken));
        Log.i(TAG, "consumeAsync " + params.purchaseToken);
        handler.post(() -> consumeListener.onConsumeResponse(RESULT_OK, params.purchaseToken));
    }

    /**
     * skuType is only logged: all owned purchases come back whatever the type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        Log.i(TAG, "queryPurchasesAsync " + skuType + ": " + purchases.size() + " owned");
        handler.post(() -> purchasesListener.onQueryPurchasesResponse(RESULT_OK, purchases));
    }

    public void endConnection() {
        ready = false;
        Log.i(TAG, "endConnection");
    }
}
