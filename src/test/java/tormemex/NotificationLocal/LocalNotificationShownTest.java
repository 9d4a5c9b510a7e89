/*
 * Robolectric tests that schedule a local notification through the game bridge, fire its alarm as
 * AlarmManager would, then check the posted notification and the saved preferences. schedule
 * builds the request JSON, show fires the newest alarm and fetches notification 1409, and image
 * reads which drawable the custom view shows.
 */
package tormemex.NotificationLocal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.tormemex.old.vegas.casino.slots.slotmachines.R;

import java.util.List;

import org.cocos2dx.cpp.AppTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationShownTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = app.getSharedPreferences("prefs", 0);

    /**
     * Sound is spliced in unquoted, so "true" and "false" become JSON booleans; the list returned
     * holds every alarm scheduled in the test so far, not only this one.
     */
    List<ScheduledAlarm> schedule(String sound, int badge, int color, int tag, String coins) {
        AppTestSupport.callFromGame("ScheduleLocalNotificationNDK", "{\"_type\":\"D\",\"_identifier\":\"d\",\"_title\":\"T\",\"_message\":\"M\","
                + "\"_coins\":\"" + coins + "\",\"_sound\":" + sound + ",\"_fireTime\":\"60\",\"_imageTag\":" + tag
                + ",\"_color\":" + color + ",\"_badge\":" + badge + "}");
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** Fires the latest alarm as AlarmManager does: its PendingIntent is sent. */
    Notification show(String sound, int badge, int color, int tag, String coins) throws Exception {
        List<ScheduledAlarm> alarms = schedule(sound, badge, color, tag, coins);
        // The last alarm is the one just scheduled; sending its PendingIntent delivers the
        // broadcast that alarm would.
        alarms.get(alarms.size() - 1).operation.send();
        AppTestSupport.idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1409);
    }

    int image(Notification n) {
        // Needs a custom content view, which the tag 12 case lacks.
        ImageView view = n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_image_notif);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void alarmBroadcastPostsNotificationKeepsCoinsAndDropsItsCode() throws Exception {
        AppTestSupport.launch();
        // This first alarm is never fired; show schedules and fires a second, so only this code
        // should stay in the stored list, written as "[code]".
        int other = shadowOf(schedule("true", 1, 0, 3, "500").get(0).operation).getRequestCode();
        Notification n = show("true", 1, 0, 3, "500");
        assertEquals("SVSCAD_channel_11", n.getChannelId());
        assertEquals(R.layout.custom_image_notification, n.contentView.getLayoutId());
        assertEquals(R.drawable.cst_notif_image_3, image(n));
        assertEquals("500", prefs.getString("LocalNotificationUserInfo", ""));
        assertEquals("[" + other + "]", prefs.getString("notification_request_codes", ""));
    }

    @Test
    public void flagsPickChannelAndLayoutAndOnlyPositiveCoinsAreKept() throws Exception {
        AppTestSupport.launch();
        // Traced cases: sound off, no badge, color 1 gives channel 14 and the plain layout; sound
        // on, no badge, tag 12 gives channel 12 with no custom view; sound off with badge gives
        // channel 13. Coins "0" and "x" save nothing.
        Notification n = show("false", 0, 1, 0, "0");
        assertEquals("SVSCAD_channel_14", n.getChannelId());
        assertEquals(R.layout.custom_notification, n.contentView.getLayoutId());
        n = show("true", 0, 0, 12, "x");
        assertEquals("SVSCAD_channel_12", n.getChannelId());
        assertNull(n.contentView);
        n = show("false", 1, 0, 11, "0");
        assertEquals("SVSCAD_channel_13", n.getChannelId());
        assertEquals(R.drawable.cst_notif_image_11, image(n));
        assertEquals("", prefs.getString("LocalNotificationUserInfo", ""));
    }
}
