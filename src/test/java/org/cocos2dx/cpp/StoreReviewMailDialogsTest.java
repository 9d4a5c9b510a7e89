/*
 * Checks the app's store, review, mail, clipboard, tablet, permission and exit-dialog calls by
 * reading the intents, logs, clipboard and dialogs that Robolectric records. Most calls go through
 * AppTestSupport.callFromGame. checkForTablet, checkForPermission and showGameExitPopup are static
 * and are called directly after the activity is launched.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StoreReviewMailDialogsTest {
    /**
     * The package id the store links must carry.
     */
    private static final String PKG = "com.tormemex.old.vegas.casino.slots.slotmachines";

    private static String startedUri(AppActivity activity) {
        // Throws a NullPointerException if the call started no activity.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void rateAppAndReviewControllerOpenTheStorePage() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.callFromGame("rateApp", "{}");
        // With nothing registered for the market scheme, both calls fall back to the web store
        // page for PKG.
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, startedUri(activity));
        AppTestSupport.callFromGame("DisplayReviewController", "{}");
        assertEquals("https://play.google.com/store/apps/details?id=" + PKG, startedUri(activity));
    }

    @Test
    public void storeAppTakesTheMarketLink() {
        AppActivity activity = AppTestSupport.launch();
        String market = "market://details?id=" + PKG;
        // Registering an activity for the market: view intent makes rateApp prefer that link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)),
                ShadowResolveInfo.newResolveInfo("Store", "com.android.vending", "Store"));
        AppTestSupport.callFromGame("rateApp", "{}");
        assertEquals(market, startedUri(activity));
    }

    @Test
    public void googleInAppReviewLaunchesTheFlowOnlyOnceInfoArrived() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.callFromGame("googleInAppReview", "{}");
        // With the review info that launch left in place, the flow starts at once from
        // AppActivity.
        assertEquals("launchReviewFlow ReviewInfo{" + PKG + "} from AppActivity",
                ShadowLog.getLogsForTag("ReviewManager").get(0).msg);

        // The log is reset, and with reviewInfo null the same call must start no flow.
        ShadowLog.reset();
        ReflectionHelpers.setStaticField(AppActivity.class, "reviewInfo", null);
        AppTestSupport.callFromGame("googleInAppReview", "{}");
        assertTrue(ShadowLog.getLogsForTag("ReviewManager").isEmpty());
    }

    @Test
    public void feedBackStartsMailWithContentAndDeviceDetails() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.callFromGame("feedBack", "{\"topic\":\"Slow spins\"}");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Each param becomes a "key: value" line at the top of the body, followed by device
        // details such as the model and uniqueId.
        assertTrue(body, body.startsWith("topic: Slow spins\n"));
        assertTrue(body, body.contains("deviceModel: " + Build.MODEL + "\n"));
        assertTrue(body, body.contains("uniqueId: " + Cocos2dxHelper.getStringForKey("uniqueId", "") + "\n"));
    }

    private static String clipboard(AppActivity activity) {
        // Reads the text of the primary clip's first item; this throws if nothing was ever copied.
        return activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyUserIdPutsItOnTheClipboard() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.callFromGame("copyUserId", "{\"userId\":\"u-42\"}");
        assertEquals("u-42", clipboard(activity));
        // A missing userId still copies, as an empty string.
        AppTestSupport.callFromGame("copyUserId", "{}");
        assertEquals("", clipboard(activity));
    }

    private static boolean tablet(AppActivity activity, int width, int height, float dpi) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Overrides the display metrics that checkForTablet is expected to read. Both xdpi and
        // ydpi are set so each side converts at the same density.
        metrics.widthPixels = width;
        metrics.heightPixels = height;
        metrics.xdpi = metrics.ydpi = dpi;
        return AppActivity.checkForTablet();
    }

    @Test
    public void checkForTabletFromSixInchDiagonal() {
        AppActivity activity = AppTestSupport.launch();
        // 576/160 gives 3.6 in and 768/160 gives 4.8 in, so the diagonal is 6 in, because 3.6
        // squared plus 4.8 squared is 36.
        assertTrue(tablet(activity, 576, 768, 160));
        // Exactly 6.0 in floating point: no screen with two nonzero sides gives that.
        assertTrue(tablet(activity, 600, 0, 100));
        // 599/100 gives 5.99 in, which falls short, so six inches is the inclusive threshold.
        assertFalse(tablet(activity, 599, 0, 100));
    }

    @Test
    public void checkForPermissionAsksForStorage() {
        AppActivity activity = AppTestSupport.launch();
        // With nothing granted and no rationale flag set, the app asks for the permission
        // directly.
        AppActivity.checkForPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void checkForPermissionExplainsAfterDenialAndSkipsWhenGranted() {
        AppActivity activity = AppTestSupport.launch();
        // Once a rationale should be shown, the app explains in a dialog instead of asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        AppActivity.checkForPermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("requires access to your external storage"));

        // The reset is needed so the next check can be seen to show no dialog.
        ShadowAlertDialog.reset();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppActivity.checkForPermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static AlertDialog exitPopup() {
        AppActivity.showGameExitPopup();
        // Runs what the call queued on the main thread before the latest dialog is read.
        AppTestSupport.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void exitPopupYesFinishes() {
        AppActivity activity = AppTestSupport.launch();
        // Yes finishes the activity.
        exitPopup().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPopupNoOnlyCloses() {
        AppActivity activity = AppTestSupport.launch();
        AlertDialog dialog = exitPopup();
        // No dismisses the dialog and leaves the activity running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
