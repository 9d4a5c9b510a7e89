/*
 * Checks the notification side: the push token and stored notification coins reaching the game,
 * and local notifications scheduled as exact alarms. The alarms' request codes are kept in shared
 * preferences so they can all be cancelled together. Tests read that list through codes() and the
 * game messages through sent(), which clears the shadow's list so each read sees only the messages
 * since the one before.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;
import tormemex.NotificationLocal.LocalNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    static final String SCHEDULE = "ScheduleLocalNotificationNDK";
    /**
     * A complete schedule request; renaming even one key makes the call schedule nothing.
     */
    static final String FULL = "{\"_type\":\"D\",\"_identifier\":\"d\",\"_title\":\"T\",\"_message\":\"M\",\"_coins\":\"500\","
            + "\"_sound\":true,\"_fireTime\":\"3659\",\"_imageTag\":3,\"_color\":1,\"_badge\":1}";
    /**
     * This is the preferences file where the tests find both the request code list and the pending
     * coins.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);

    String codes() {
        // Returns "" when the list was never written and "[]" once it was written and then
        // emptied.
        return prefs.getString("notification_request_codes", "");
    }

    static List<String> rewards() throws Exception {
        return sent("assignrFromNative", "Rewards");
    }

    /** Values sent under name and key; clears the sent list. */
    static List<String> sent(String name, String key) throws Exception {
        List<String> values = new ArrayList<>();
        // Messages under the name that lack the key are skipped.
        for (JSONObject p : ShadowAndroidNDKHelper.paramsOf(name)) if (p.has(key)) values.add(p.getString(key));
        ShadowAndroidNDKHelper.sent.clear();
        return values;
    }

    @Test
    public void pushTokenReachesTheGameOnceAndNotAgainWhileStored() throws Exception {
        AppActivity a = AppTestSupport.launch();
        // The token the app stored is the one it must send.
        String token = a.getSharedPreferences("firebase_iid", 0).getString("token", null);
        assertEquals(Arrays.asList(token), sent("updateUserInformationOnServer", "device_token"));
        // A second launch, with the token still stored, sends none.
        AppTestSupport.launch();
        assertEquals(Arrays.asList(), sent("updateUserInformationOnServer", "device_token"));
    }

    @Test
    public void keptCoinsAreRewardedOnce() throws Exception {
        AppTestSupport.launch();
        prefs.edit().putString("RemoteNotificationUserInfo", "250").commit();
        AppTestSupport.callFromGame("getNotificationCoins", "{}");
        // The coins are sent once and then forgotten, so a second request sends nothing.
        assertEquals(Arrays.asList("250"), rewards());
        AppTestSupport.callFromGame("getNotificationCoins", "{}");
        assertEquals(Arrays.asList(), rewards());
    }

    @Test
    public void newIntentRewardsLocalBeforeRemoteAndClearsWhatItSent() throws Exception {
        AppActivity a = AppTestSupport.launch();
        prefs.edit().putString("LocalNotificationUserInfo", "40").putString("RemoteNotificationUserInfo", "70").commit();
        // The new intent sends only the local coins; the remote coins wait for the game's own
        // request.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(a, new Intent(a, AppActivity.class));
        AppTestSupport.idle();
        assertEquals(Arrays.asList("40"), rewards());
        AppTestSupport.callFromGame("getNotificationCoins", "{}");
        assertEquals(Arrays.asList("70"), rewards());
        // Joining both values checks that both keys were emptied.
        assertEquals("", prefs.getString("LocalNotificationUserInfo", "") + prefs.getString("RemoteNotificationUserInfo", ""));
    }

    @Test
    public void scheduleSetsExactAlarmsWithKeptCodesAndCancelAllDropsThem() throws Exception {
        AppActivity a = AppTestSupport.launch();
        // Cancelling first makes the code list and the alarms start empty.
        AppActivity.CancelAllNotifications();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        AppTestSupport.callFromGame(SCHEDULE, FULL);
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertTrue(alarm.type == AlarmManager.RTC_WAKEUP && alarm.getWindowLengthMs() == ShadowAlarmManager.WINDOW_EXACT);
        // The trigger must fall one hour (3600000 ms) after the call, bracketed by the clock read
        // before and after it.
        assertTrue(alarm.triggerAtTime >= before + 3600000 && alarm.triggerAtTime <= after + 3600000);
        ShadowPendingIntent first = shadowOf(alarm.operation);
        // 1001 is the first code handed out, and the intent also carries it as
        // notification_request_code.
        assertEquals(1001, first.getRequestCode());
        Intent intent = first.getSavedIntent();
        assertEquals(LocalNotificationReceiver.class.getName(), intent.getComponent().getClassName());
        String extras = "";
        // The extras are read in a fixed order with a space after each, which gives the trailing
        // space.
        for (String k : "title message reward_coins type sound image_tag color badge request_code".split(" "))
            extras += intent.getExtras().get("notification_" + k) + " ";
        assertEquals("T M 500 D true 3 1 1 1001 ", extras);
        AppTestSupport.callFromGame(SCHEDULE, FULL);
        // Each schedule appends its code to the stored list.
        assertEquals("[1001,1002]", codes());

        AppActivity.CancelAllNotifications();
        // The pending intents of both alarms are cancelled, not only the first.
        assertTrue(first.isCanceled() && shadowOf(alarms.getScheduledAlarms().get(1).operation).isCanceled());
        assertEquals("[]", codes());
        AppTestSupport.callFromGame(SCHEDULE, FULL);
        // After a cancel, numbering starts again at 1001.
        assertEquals("[1001]", codes());
        // A new process starts the counter at 1000 again, while 1001 is still pending.
        ReflectionHelpers.setStaticField(AppActivity.class, "requestCode", 1000);
        // The new code skips 1001 because it is still in the stored list.
        AppTestSupport.callFromGame(SCHEDULE, FULL);
        assertEquals("[1001,1002]", codes());
    }

    @Test
    public void incompleteJsonOrDisabledNotificationsScheduleNothing() throws Exception {
        AppActivity a = AppTestSupport.launch();
        // With _badge renamed the request is incomplete, so nothing is scheduled.
        AppTestSupport.callFromGame(SCHEDULE, FULL.replace("_badge", "_other"));
        // With notifications disabled, even the complete request schedules nothing.
        shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppTestSupport.callFromGame(SCHEDULE, FULL);
        assertTrue(shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        // "" rather than "[]" shows the code list was never written.
        assertEquals("", codes());
    }
}
