/*
 * Runs one in-app purchase through the Play Billing library and reports the outcome to the native
 * game side as AndroidNDKHelper messages. onCreate shows an empty layout and opens the billing
 * connection. When setup succeeds, the activity first consumes purchases the user already owns. It
 * then queries details for the fixed product list and launches the purchase flow for the product
 * named by the static item. The purchase result goes through onPurchasesUpdated, handlePurchase,
 * acknowledgement and consume. consume sends a receipt message for the owned purchase that matches
 * itemForPurchase. Most failure paths send "removeLoaderOnInAppPurchaseError" and finish the
 * activity.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tormemex.Utils.Utilities;

import rnf.easyndk.classes.AndroidNDKHelper;

/**
 * Each of the three listener interfaces is served by this instance, which is passed as `this` to
 * setListener, acknowledgePurchase and consumeAsync.
 */
public class InappActivity extends Activity implements
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    private ViewSettingScreen mainView;
    private static final String TAG = InappActivity.class.getName();

    final static String LOG_TAG = "SuperVagesSlot";
    /**
     * Every signature check in this class goes through verifyValidSignature with this key, both in
     * handlePurchase and in consume.
     */
    private final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Replaced wholesale by the query result, so it stays empty until product details arrive and
     * inAppPurchase finds nothing before then.
     */
    private List<SkuDetails> mSkuDetailsList = new ArrayList<>();
    private final List<String> mSkuList = new ArrayList<>();
    private BillingClient billingClient;
    /**
     * Copied from item just before the purchase flow launches. consume compares the first product
     * id of each owned purchase against it to decide which receipt to send.
     */
    private String itemForPurchase;

    /**
     * Read only when product details arrive, where startPurchase copies it into itemForPurchase.
     * If it is still null then, the lookup in inAppPurchase throws and the catch reports a failure.
     */
    public static String item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView = new ViewSettingScreen(this);

        setContentView(mainView);
        // initView is deferred until the first layout pass, and the listener removes itself so
        // initView runs only once.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Utilities.removeOnGlobalLayoutListener(mainView, this);
                        mainView.initView();
                    }

                });
        // Billing setup starts right away, independent of the layout callback above.
        initInApp();
    }

    private class ViewSettingScreen extends AbstractRelativeLayout {

        private Context mContext;

        public ViewSettingScreen(Context context) {
            super(context);
            mContext = context;
        }

        public void initView() {

            RelativeLayout bannerR = new RelativeLayout(mContext);
            bannerR.setLayoutParams(getParamsRelative(1280, 720, 0, 0));
            bannerR.setBackgroundColor(Color.TRANSPARENT);
            addView(bannerR);


        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    private void startPurchase() {

        if (!Utilities.isOnline(InappActivity.this)) {
            Toast.makeText(InappActivity.this, "Please Check your internet connection", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        itemForPurchase = item;
        inAppPurchase();

    }

    private void initInApp() {
        System.out.println("initInApp ");

        /**************************** STATIC OFFERS **********************************************************/
        mSkuList.add("com.tormemex.super.vegas.slots.product_0.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_1.99");
        mSkuList.add("com.tormemex.super.vegas.lucky.wheel.product_2.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_4.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_9.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_19.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_49.99");
        mSkuList.add("com.tormemex.super.vegas.slots.product_99.99");



        // Purchase results from launchBillingFlow arrive through the listener set here, which is
        // onPurchasesUpdated on this activity.
        billingClient = BillingClient.newBuilder(InappActivity.this).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.i(LOG_TAG, "Billing client successfully set up");
                    // consume runs before the product query, so itemForPurchase is still null at
                    // this point. Every owned valid purchase is consumed and takes the mismatch
                    // branch, and a non-empty list finishes the activity.
                    consume();
                    getAvailableProducts();
                } else {
                    removeCocosPurchaseLoader();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged, and no reconnection is attempted here.
                Log.i(LOG_TAG, "Billing service disconnected");
            }
        });


    }

    private void getAvailableProducts() {
        // The readiness test guards against querying a client whose connection is not usable and
        // reports that case as a failure.
        if (!billingClient.isReady()) {
            Toast.makeText(InappActivity.this, "PAYMENTS_MESSAGE_VERSION_NOT_COMPATIBLE",Toast.LENGTH_LONG).show();
            removeCocosPurchaseLoader();
        } else if (billingClient.isReady()) {
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder().setSkusList(mSkuList).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Log.i(LOG_TAG, "onSkuDetailsResponse: result.responseCode");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // An OK response with no details, for example when none of the ids is
                        // known, is treated the same as an error.
                        if (skuDetailsList != null  && skuDetailsList.size() > 0) {
                            mSkuDetailsList = skuDetailsList;
                            startPurchase();
                        } else {
                            removeCocosPurchaseLoader();
                        }
                    } else {
                        removeCocosPurchaseLoader();
                    }
                }
            });
        }
    }


     public void inAppPurchase() {
        try {
            for (SkuDetails skuDetails : mSkuDetailsList) {
                // A null itemForPurchase throws here, and the catch reports a failure. If no id
                // matches, the loop ends without launching a flow or sending any message, and the
                // activity stays open.
                if (itemForPurchase.equalsIgnoreCase(skuDetails.getSku())) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetails)
                            .build();
                    // The outcome is not returned here; it arrives later in onPurchasesUpdated.
                    billingClient.launchBillingFlow(InappActivity.this, billingFlowParams);
                    return;
                }
            }
        } catch (Exception e) {
            removeCocosPurchaseLoader();
        }
    }


    private void handlePurchase(Purchase purchase){
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // A purchase whose signature fails is neither acknowledged nor consumed, and the
            // native side is told the purchase failed.
            if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                // Invalid purchase
                // show error to user
                removeCocosPurchaseLoader();
                return;
            }
            // else purchase is valid
            //if item is purchased
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            finish();
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
            finish();
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // When the acknowledgement is not OK, nothing further happens and the activity stays open.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //if purchase is acknowledged
            // Grant entitlement to the user.
            consume();

        }
    }




   /**
    * Queries all owned in-app purchases and consumes each valid one. It sends the receipt for the
    * first one whose product matches itemForPurchase, then finishes the activity.
    */
   private void consume() {
       PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
           @Override
           public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
               if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                   if (list != null && !list.isEmpty()) {
                       for (Purchase purchase : list) {
                           // Purchases that are not completed or fail the signature check are left
                           // untouched, neither consumed nor reported.
                           if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                                   || !verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                               continue;
                           }
                           ConsumeParams consumeParams =
                                   ConsumeParams.newBuilder()
                                           .setPurchaseToken(purchase.getPurchaseToken())
                                           .build();
                           // Consumption is asynchronous, and the receipt message below is sent
                           // without waiting for onConsumeResponse.
                           billingClient.consumeAsync( consumeParams,InappActivity.this);

                           //  this is used during the consumption of the product, to ensure that the correct product is consumed
                           if (purchase.getSkus().get(0).equals(itemForPurchase)) {
                               JSONObject dictionary = new JSONObject();
                               try {
                                   System.out.println("In app purchase is sucessfully purchase" + purchase);
                                   dictionary.put("receipt", purchase.getOriginalJson());
                                   dictionary.put("transactionIdentifier", purchase.getOrderId());
                                   dictionary.put("signature", purchase.getSignature());
                                   AndroidNDKHelper.SendMessageWithParameters("ReceiptVerificationCB", dictionary);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                               // Stopping at the match means purchases later in the list are not
                               // consumed in this pass.
                               break;
                           } else {
                               System.out.println("Error While Consuming.....");
                               Toast.makeText(InappActivity.this,"Please Check internet connectivity and restart buy chips screen to get amount!!!", Toast.LENGTH_LONG).show();
                               //Could not find  product
                           }

                       }
                       // This runs whether or not a match was found, but only for a non-empty
                       // list. An empty list or a failed query leaves the activity open.
                       finish();
                   }
               }
           }
       };
       billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, purchasesResponseListener);
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String s) {
        // The result is only logged. Granting the item relies on the receipt message sent in
        // consume.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //if purchase is consumed
            Log.i("Payments", "Purchase Token:" + s + "consumed");
        } else {
            //if purchase not consumed
            Log.i("Payments", "Error consuming purchase, responseCode:"+ billingResult.getResponseCode());
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // An OK result with a null list does not match this branch and falls through to the final
        // else, which finishes the activity.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            removeCocosPurchaseLoader();
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED ||
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            removeCocosPurchaseLoader();
        } else {
            // Any other response code closes the activity without notifying the native side.
            finish();
        }
    }

    /**
     * Tells the native side to drop its purchase loader with an "Error" value of "failed", then
     * closes the activity.
     */
    private void removeCocosPurchaseLoader() {
        JSONObject dict = new JSONObject();
        try {
            dict.put("Error", "failed");
            AndroidNDKHelper.SendMessageWithParameters("removeLoaderOnInAppPurchaseError", dict);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * An IOException from the check counts as an invalid signature, so the purchase is skipped or
     * rejected.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(base64EncodedPublicKey, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("onActivityResult(" + requestCode + "," + resultCode + ","
                + data);
        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        try {
            super.onDestroy();
            Utilities.unbindDrawables(mainView);
            System.gc();
            // The billing connection is closed last, and only if initInApp got far enough to
            // create the client.
            if (billingClient != null) billingClient.endConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * The empty body disables the back key, so the activity closes only through its own finish()
     * calls.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each touch is reported to the brand safety tracker before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }
}
