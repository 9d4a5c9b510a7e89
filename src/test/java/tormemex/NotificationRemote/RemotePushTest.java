/*
 * Robolectric tests for remote pushes, fed either straight to the messaging service as data
 * messages or as c2dm broadcasts sent the way Play services sends them. Each case checks
 * notification 1234's channel or content intent, and whether the coins reach the
 * RemoteNotificationUserInfo preference or the game.
 */
package tormemex.NotificationRemote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.cocos2dx.cpp.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class RemotePushTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    final RemoteNotificationRegistration service = Robolectric.buildService(RemoteNotificationRegistration.class).create().get();

    /**
     * Returns null when the push posts nothing; extraKey adds one more field with value "1", so a
     * case can add a key such as af-uinstall-tracking.
     */
    Notification push(String badge, String sound, String color, String coins, String extraKey) {
        Bundle data = new Bundle();
        String[] keys = {"title", "body", "badge", "sound", "color", "bg_image", "coins", extraKey};
        String[] values = {"T", "B", badge, sound, color, "0", coins, "1"};
        // Bundle.putString accepts a null value, so a case can send a key with no value, as the
        // null badge case does.
        for (int i = 0; i < keys.length; i++) data.putString(keys[i], values[i]);
        service.onMessageReceived(new RemoteMessage(data));
        return notifications.getNotification(1234);
    }

    String kept() {
        return app.getSharedPreferences("prefs", 0).getString("RemoteNotificationUserInfo", "");
    }

    /** Sends the c2dm push, ordered, as Play services does (holding the SEND permission); its result code. */
    int gcm(String message) throws Exception {
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", message).putExtra("value", "300");
        int[] result = {0};
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { result[0] = getResultCode(); }
        }, null, Activity.RESULT_CANCELED, null, null);
        AppTestSupport.idle();
        return result[0];
    }

    @Test
    public void dataMessagePostsNotificationKeepsCoinsAndNewTokenGoesToAppsFlyer() {
        assertEquals("SVSCAD_channel_21", push("1", "default", "1", "250", "x").getChannelId());
        assertEquals("250", kept());
        service.onNewToken("tok-9");
        assertTrue(ShadowLog.getLogsForTag("AppsFlyer").stream().anyMatch(l -> l.msg.equals("updateServerUninstallToken tok-9")));
    }

    @Test
    public void flagsPickChannelOnlyPositiveCoinsKeptAndSomePushesShowNothing() throws Exception {
        assertEquals(Activity.RESULT_OK, gcm(null));
        // The push carrying the af-uinstall-tracking key posts no notification and, as the last
        // check shows, saves no coins.
        assertNull(push("1", "default", "1", "250", "af-uinstall-tracking"));
        // Traced cases: badge 2 with empty sound gives 24; badge 0 with "DEFAULT" gives 22; badge
        // 1 with "none" gives 23; a null badge with color "x" still gives 24. Coins "", "0" and
        // "-1" save nothing.
        assertEquals("SVSCAD_channel_24", push("2", "", "0", "", "x").getChannelId());
        assertEquals("SVSCAD_channel_22", push("0", "DEFAULT", "0", "0", "x").getChannelId());
        assertEquals("SVSCAD_channel_23", push("1", "none", "0", "-1", "x").getChannelId());
        assertEquals("SVSCAD_channel_24", push(null, "", "x", "", "x").getChannelId());
        assertEquals("", kept());
    }

    @Test
    public void gcmPushShowsNotificationAndItsCoinsReachTheGame() throws Exception {
        AppTestSupport.launch();
        // The message text is "Bonus" and the coins travel in the value extra, "300", which the
        // game later reads back as Rewards.
        assertEquals(Activity.RESULT_OK, gcm("Bonus"));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notifications.getNotification(1234).contentIntent).getSavedIntent().getComponent().getClassName());
        AppTestSupport.callFromGame("getNotificationCoins", "{}");
        assertEquals("300", ShadowAndroidNDKHelper.paramsOf("assignrFromNative").get(0).getString("Rewards"));
    }
}
