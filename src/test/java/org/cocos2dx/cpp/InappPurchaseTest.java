/*
 * Checks the in-app purchase path: the game's doTransaction starts InappActivity, which connects
 * to billing, looks up owned purchases and product details, launches the billing flow and reports
 * to the game. It also checks signature verification and the activity's scaled layout. The billing
 * client here logs each call under the Billing tag and accepts purchases the test queues, so the
 * tests assert the order of those log lines and the messages in the shadow's sent list.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static rnf.easyndk.classes.ShadowAndroidNDKHelper.paramsOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class InappPurchaseTest {
    /**
     * This is the product id the game asks for; the details query and the billing flow are checked
     * against it.
     */
    private static final String SKU = "com.tormemex.super.vegas.slots.product_0.99";
    private static final String BUY = "{\"prod_Id\":\"" + SKU + "\"}";
    /**
     * It matches paramsOf(...).toString() only when exactly one removeLoaderOnInAppPurchaseError
     * message with Error "failed" was sent.
     */
    private static final String FAILED = "[{\"Error\":\"failed\"}]";

    @Before
    public void setUp() {
        // InappActivity.item and the queued purchases are static, so without this they would carry
        // from one test into the next.
        BillingClient.clearPurchasesForTest();
        InappActivity.item = null;
    }

    /** The game's doTransaction, then the InappActivity it started, run as Android would. */
    private static InappActivity buy(String params, boolean online) {
        AppActivity app = AppTestSupport.launch();
        AppTestSupport.callFromGame("doTransaction", params);
        // doTransaction uses a plain start, not one for a result, so the intent is read with
        // getNextStartedActivity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(InappActivity.class.getName(), intent.getComponent().getClassName());
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // This must happen before the activity is built, because its network check runs during
            // setup.
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // Clearing here means later asserts see only what InappActivity sends and logs, not the
        // launch.
        ShadowAndroidNDKHelper.sent.clear();
        ShadowLog.clear();
        InappActivity inapp = Robolectric.buildActivity(InappActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return inapp;
    }

    private static List<String> billingLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Billing")) {
            log.add(item.msg);
        }
        return log;
    }

    private static void give(int state) throws Exception {
        // Queues one unacknowledged purchase of SKU in the given state; the second argument is the
        // signature string.
        BillingClient.givePurchaseForTest(new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"" + SKU
                + "\",\"purchaseToken\":\"tok\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "c2ln"));
    }

    @Test
    public void doTransactionRunsTheBillingFlowAndReportsTheUnpaidPurchase() {
        InappActivity inapp = buy(BUY, true);

        assertEquals(SKU, InappActivity.item);
        List<String> log = billingLog();
        // The billing steps must come in this order: connect, look up owned purchases (none here),
        // query details that include SKU, then launch the flow.
        assertEquals("startConnection", log.get(0));
        assertEquals("queryPurchasesAsync inapp: 0 owned", log.get(1));
        assertTrue(log.get(2).startsWith("querySkuDetailsAsync inapp [" + SKU + ", "));
        assertEquals("launchBillingFlow " + SKU + ": 1", log.get(3));
        // The game gets exactly one error message, and the activity finishes.
        assertEquals(FAILED, paramsOf("removeLoaderOnInAppPurchaseError").toString());
        assertTrue(inapp.isFinishing());
    }

    @Test
    public void noProductOfflineOrUnmatchedItemSendNothing() {
        AppActivity app = AppTestSupport.launch();
        AppTestSupport.callFromGame("doTransaction", "{}");
        // Without a prod_Id, no activity is started at all.
        assertNull(shadowOf(app).getNextStartedActivity());

        InappActivity unmatched = buy("{\"prod_Id\":\"no.such.product\"}", true);
        assertTrue(billingLog().get(2).startsWith("querySkuDetailsAsync"));
        // Three log lines mean the flow stopped after the details query, since no detail matched.
        assertEquals(3, billingLog().size()); // no launchBillingFlow
        assertTrue(ShadowAndroidNDKHelper.sent.isEmpty());
        // An unmatched product leaves the activity open, unlike the offline case below.
        assertFalse(unmatched.isFinishing());

        InappActivity offline = buy(BUY, false);
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        assertTrue(ShadowAndroidNDKHelper.sent.isEmpty());
    }

    @Test
    public void givenPurchasesAreRefusedByThePlaceholderKeyOrLeftPending() throws Exception {
        give(Purchase.PurchaseState.PURCHASED);
        InappActivity purchased = buy(BUY, true);
        // The flow now logs 0 after the SKU, where it logged 1 when nothing was owned.
        assertTrue(billingLog().contains("launchBillingFlow " + SKU + ": 0"));
        // Even the purchased item ends in the error message, with no receipt callback and no
        // consume or acknowledge call.
        assertEquals(FAILED, paramsOf("removeLoaderOnInAppPurchaseError").toString());
        assertTrue(paramsOf("ReceiptVerificationCB").isEmpty());
        assertFalse(billingLog().toString().contains("consumeAsync"));
        assertFalse(billingLog().toString().contains("acknowledgePurchase"));
        assertTrue(purchased.isFinishing());

        BillingClient.clearPurchasesForTest();
        // A pending purchase sends nothing to the game, yet the activity still finishes.
        give(Purchase.PurchaseState.PENDING);
        InappActivity pending = buy(BUY, true);
        assertTrue(billingLog().contains("launchBillingFlow " + SKU + ": 0"));
        assertTrue(ShadowAndroidNDKHelper.sent.isEmpty());
        assertTrue(pending.isFinishing());
    }

    @Test
    public void securityVerifiesSha1WithRsaAndThrowsOnBadKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // verifyPurchase receives the public key as standard Base64 of its X.509 encoding, which
        // is the form getEncoded returns for an RSA public key.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String data = "{\"orderId\":\"GPA.1\",\"purchaseState\":1}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        byte[] sig = signer.sign();
        String signature = Base64.getEncoder().encodeToString(sig);
        // Flipping one bit after the good signature was encoded keeps signature valid and makes
        // sig a broken one for the third check.
        sig[7] ^= 1;

        assertTrue(Security.verifyPurchase(key, data, signature));
        // replace changes both 1s, in orderId and in purchaseState, so the signed data no longer
        // matches.
        assertFalse(Security.verifyPurchase(key, data.replace('1', '2'), signature));
        assertFalse(Security.verifyPurchase(key, data, Base64.getEncoder().encodeToString(sig)));
        // android.util.Base64 skips the '_': the placeholder decodes but is no X.509 key
        assertThrows(IOException.class, () -> Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", data, signature));
        assertThrows(IOException.class, () -> Security.verifyPurchase("abcde" /* not Base64 */, data, signature));
    }

    @Test
    public void viewScalesTheDesignWithTheLongerSideAsWidth() {
        InappActivity inapp = buy("{\"prod_Id\":\"no.such.product\"}", true);
        ViewGroup view = (ViewGroup) ((ViewGroup) inapp.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup.LayoutParams design = view.getChildAt(0).getLayoutParams();
        // The root view is portrait here, yet its first child is sized landscape: its width comes
        // from the root's height and its height from the root's width.
        assertTrue(view.getWidth() < view.getHeight());
        assertEquals(view.getHeight(), design.width);
        assertEquals(view.getWidth(), design.height);

        AbstractRelativeLayout layout = new AbstractRelativeLayout(inapp);
        layout.layout(0, 0, 1080, 1920);
        // On the 1080x1920 layout each value is scaled by 1.5: 640 to 960, 360 to 540, 128 to 192
        // and 72 to 108.
        ViewGroup.MarginLayoutParams params = layout.getParamsRelative(640, 360, 128, 72);
        assertArrayEquals(new int[] {960, 540, 192, 108},
                new int[] {params.width, params.height, params.leftMargin, params.topMargin});
    }
}
