/*
 * Drives the game-facing tracking calls through AppTestSupport.callFromGame and reads the results
 * back from the log. AppsFlyer events are the "logEvent " lines under tag AppsFlyer, and Facebook
 * purchases are the "logPurchase " lines under tag Facebook. Threshold events must appear once
 * each, in call order. While offline they must be neither logged nor marked in the integer store.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppEventTrackingTest {

    /** The messages logged so far under the tag after the prefix. */
    private static List<String> logged(String tag, String prefix) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only messages starting with the prefix count, and the prefix is cut off, so
            // "logEvent x" is returned as "x".
            if (item.msg.startsWith(prefix)) found.add(item.msg.substring(prefix.length()));
        }
        return found;
    }

    private static List<String> events() {
        return logged("AppsFlyer", "logEvent ");
    }

    @Test
    public void purchaseLogsRevenueBuyerThresholdAndFacebookPurchase() {
        AppTestSupport.launch();
        AppTestSupport.callFromGame("sendDataToAppLovin", "{\"amt\":10,\"dollars_spent\":100}");

        // An amt of 10 must be logged as af_revenue 7.0, and the same 7.0 USD goes to Facebook;
        // dollars_spent 100 gives the Buyer_50 event right after.
        assertTrue(events().get(0), events().get(0).matches("af_purchase \\{.*af_revenue=7\\.0.*"));
        assertEquals("Buyer_50 {Buyer_50=50}", events().get(1));
        assertEquals(List.of("7.0 USD"), logged("Facebook", "logPurchase "));
    }

    @Test
    public void eachThresholdIsLoggedOnce() {
        AppTestSupport.launch();
        AppTestSupport.callFromGame("sendDataToAppLovin", "{\"amt\":1,\"dollars_spent\":100}");
        AppTestSupport.callFromGame("sendDataToAppLovin", "{\"amt\":1,\"dollars_spent\":100}");
        AppTestSupport.callFromGame("sendDataToAppLovin", "{\"amt\":1,\"dollars_spent\":150}");
        for (String level : new String[] {"30", "40", "3", "250", "900"}) {
            AppTestSupport.callFromGame("sendLevelAppsflyerEvent", "{\"levelNumber\":\"" + level + "\"}");
        }
        for (String days : new String[] {"20", "25", "1", "400"}) {
            AppTestSupport.callFromGame("sendPlayingDaysAppsflyerEvent", "{\"numberOfDays\":\"" + days + "\"}");
        }
        AppTestSupport.callFromGame("sendCheckInInitiatedAppsflyerEvent", "{}");
        AppTestSupport.callFromGame("sendCheckInInitiatedAppsflyerEvent", "{}");

        List<String> thresholds = events();
        // Purchases are taken out so only threshold events remain, in the order they were logged.
        thresholds.removeIf(e -> e.startsWith("af_purchase "));
        // Each of the three purchase calls is still logged, unlike the thresholds.
        assertEquals(3, events().size() - thresholds.size());
        // The three spend calls yield only Buyer_50 and Buyer_100. Levels 30, 40, 3, 250 and 900
        // yield only 25, 5 and 250, and days 20, 25, 1 and 400 only 14, 7 and 365. The second
        // checkout call adds nothing.
        assertEquals(List.of("Buyer_50 {Buyer_50=50}", "Buyer_100 {Buyer_100=100}",
                "level_achieved_25 {level_achieved_25=25}", "level_achieved_5 {level_achieved_5=5}",
                "level_achieved_250 {level_achieved_250=250}",
                "Playing_Days_14 {Playing_Days_14=14}", "Playing_Days_7 {Playing_Days_7=7}",
                "Playing_Days_365 {Playing_Days_365=365}",
                "af_initiated_checkout {af_initiated_checkout=1}"), thresholds);
    }

    @Test
    public void offlineNothingIsLoggedOrMarked() {
        AppActivity app = AppTestSupport.launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppTestSupport.callFromGame("sendLevelAppsflyerEvent", "{\"levelNumber\":\"30\"}");
        AppTestSupport.callFromGame("sendPlayingDaysAppsflyerEvent", "{\"numberOfDays\":\"20\"}");
        AppTestSupport.callFromGame("sendCheckInInitiatedAppsflyerEvent", "{}");

        assertEquals(List.of(), events());
        // Offline calls must leave each threshold's integer marker at its default 0.
        for (String key : new String[] {"level_achieved_25", "Playing_Days_14", "Checkin_Initiated"}) {
            assertEquals(0, Cocos2dxHelper.getIntegerForKey(key, 0));
        }
    }
}
