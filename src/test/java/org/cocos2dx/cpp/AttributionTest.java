/*
 * Tests how AppsFlyer conversion and app-open callbacks, and Facebook app links in the launch or
 * new intent, become updateUserInformationOnServer messages to the game. Callbacks are fired by
 * hand through the registered listener. The main looper is then idled so the posted work runs
 * before the last update is read. launchWithLink marks AppsFlyer as already started, so its launch
 * is not a first one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {

    /** The listener InitAppsflyerDeeplink handed to AppsFlyer. */
    private static AppsFlyerConversionListener listener() throws Exception {
        // Reads the private listener field by reflection, since the test needs the same object the
        // app registered.
        Field f = AppsFlyerLib.class.getDeclaredField("listener");
        f.setAccessible(true);
        return (AppsFlyerConversionListener) f.get(AppsFlyerLib.getInstance());
    }

    /** The attribution updates sent so far. */
    private static List<JSONObject> updates() {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : ShadowAndroidNDKHelper.paramsOf("updateUserInformationOnServer")) {
            // An update holding only media_source_engagement, as onNewIntent sends, is skipped.
            if (p.has("media_source_attribution")) found.add(p);
        }
        return found;
    }

    private static JSONObject last() {
        List<JSONObject> u = updates();
        // Throws when no attribution update has been sent yet.
        return u.get(u.size() - 1);
    }

    private static <V> Map<String, V> map(V... kv) {
        Map<String, V> m = new HashMap<>();
        // Arguments alternate key and value; keys must be Strings, and an odd count throws on the
        // missing last value.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static JSONObject convert(Object... kv) throws Exception {
        listener().onConversionDataSuccess(map(kv));
        AppTestSupport.idle();
        return last();
    }

    @Test
    public void launchSendsOrganicInstallWithConversionData() throws Exception {
        AppTestSupport.launch();

        assertEquals(1, updates().size());
        JSONObject p = last();
        assertEquals("Organic", p.getString("media_source"));
        // Both engagement and offer_id are blank; the check below reads media_source_attribution
        // as a JSON string whose conversion_data is again JSON text of the callback map.
        assertEquals("", p.getString("media_source_engagement"));
        assertEquals("", p.getString("offer_id"));
        assertEquals("{\"af_status\":\"Organic\",\"is_first_launch\":true}",
                new JSONObject(p.getString("media_source_attribution")).getString("conversion_data"));
    }

    @Test
    public void mediaSourceAndOfferIdRules() throws Exception {
        AppTestSupport.launch();

        // Organic data after the first launch must send no media_source key and a blank offer_id,
        // even when one is given.
        JSONObject p = convert("af_status", "Organic", "is_first_launch", false, "offer_id", "o1");
        assertFalse(p.has("media_source"));
        assertEquals("", p.getString("offer_id"));

        // Non-organic data on a first launch passes media_source and offer_id through, and also
        // saves media_source in the Cocos2dx store.
        p = convert("af_status", "Non-organic", "media_source", "fb_ads", "is_first_launch", true, "offer_id", "o2");
        assertEquals("fb_ads", p.getString("media_source"));
        assertEquals("o2", p.getString("offer_id"));
        assertEquals("fb_ads", Cocos2dxHelper.getStringForKey("media_source", ""));
    }

    @Test
    public void engagementGoesWithFirstCallbackAfterStartOrAppOpen() throws Exception {
        AppTestSupport.launch();
        JSONObject p = convert("af_status", "Organic", "is_first_launch", false);
        // Organic, not a first launch, and no app open since the launch's own callback:
        // media_source_attribution goes out empty.
        assertEquals("", p.getString("media_source_attribution"));

        // An app open with pid google sends its own update: engagement from pid, offer_id passed
        // through, and the raw map as attribution_data.
        listener().onAppOpenAttribution(map("pid", "google", "offer_id", "o3"));
        AppTestSupport.idle();
        p = last();
        assertFalse(p.has("media_source"));
        assertEquals("google", p.getString("media_source_engagement"));
        assertEquals("o3", p.getString("offer_id"));
        assertEquals("{\"pid\":\"google\",\"offer_id\":\"o3\"}",
                new JSONObject(p.getString("media_source_attribution")).getString("attribution_data"));

        // The first conversion after the app open still carries engagement google; the next one
        // sends both engagement and attribution empty.
        p = convert("af_status", "Organic", "is_first_launch", false);
        assertEquals("google", p.getString("media_source_engagement"));
        p = convert("af_status", "Organic", "is_first_launch", false);
        assertEquals("", p.getString("media_source_engagement"));
        assertEquals("", p.getString("media_source_attribution"));

        // App-open data holding al_applink_data reports the engagement as Facebook.
        listener().onAppOpenAttribution(map("al_applink_data", "{}"));
        AppTestSupport.idle();
        assertEquals("Facebook", last().getString("media_source_engagement"));
    }

    /** Launches as Android does, not the first launch, with a Facebook app link in the intent. */
    private static ActivityController<AppActivity> launchWithLink(boolean auto) {
        // Marks AppsFlyer as started in its preferences, so this launch is not a first launch.
        RuntimeEnvironment.getApplication().getSharedPreferences("appsflyer_stub", 0).edit().putBoolean("started", true).commit();
        ShadowAndroidNDKHelper.sent.clear();
        // Runs AsyncTasks inline on the calling thread, as AppTestSupport.launch does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class,
                AppTestSupport.launcherIntent().putExtra("al_applink_data", link(auto))).setup();
        AppTestSupport.idle();
        return c;
    }

    private static Bundle link(boolean auto) {
        Bundle referer = new Bundle();
        referer.putString("app_name", "FB");
        Bundle b = new Bundle();
        b.putBoolean("is_auto_applink", auto);
        b.putBundle("referer_app_link", referer);
        return b;
    }

    @Test
    public void appLinkGivesEngagementAtLaunchAndOnNewIntent() throws Exception {
        ActivityController<AppActivity> c = launchWithLink(true);
        // At launch, an auto app link gives "Facebook :" followed by the referer bundle as JSON.
        assertEquals("Facebook :{\"app_name\":\"FB\"}", last().getString("media_source_engagement"));

        c.newIntent(new Intent().putExtra("al_applink_data", link(true)));
        AppTestSupport.idle();
        List<JSONObject> all = ShadowAndroidNDKHelper.paramsOf("updateUserInformationOnServer");
        // Through onNewIntent the update carries only the engagement, and the referer is written
        // with Bundle.toString, not as JSON.
        assertEquals("{\"media_source_engagement\":\"Facebook :Bundle[{app_name=FB}]\"}", all.get(all.size() - 1).toString());
    }

    @Test
    public void onlyAutoAppLinkGivesEngagementAndNewIntentWithoutLinkSendsNone() throws Exception {
        ActivityController<AppActivity> c = launchWithLink(false);
        assertEquals("", last().getString("media_source_engagement"));

        int before = ShadowAndroidNDKHelper.sent.size();
        c.newIntent(new Intent());
        AppTestSupport.idle();
        // A new intent without al_applink_data sends no message at all.
        assertEquals(before, ShadowAndroidNDKHelper.sent.size());
    }
}
