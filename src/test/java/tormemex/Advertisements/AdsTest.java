/*
 * Checks how the game's ad calls reach each ad network wrapper. initialiseAllNetworkSdk starts the
 * networks named by one-letter keys, and the show calls pick a network by letter plus a scene;
 * results go back to the game as checkVideoAdsLoaded messages. The wrappers are static singletons,
 * so fresh() nulls them through reflection before each test or loop case, to behave like a new
 * process. Network startup is read from log lines, and ad callbacks are driven by reaching into
 * private fields with ReflectionHelpers.
 */
package tormemex.Advertisements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.cpp.AppTestSupport;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One letter per network, in the same order started() reports them.
     */
    private static final String NETWORKS = "AXMUVCF";

    @Before
    public void setUp() throws Exception {
        // The app is launched before any wrapper is created.
        AppTestSupport.launch();
        fresh();
    }

    /** The app's ad singletons as a fresh process has them; messages and logs cleared. */
    private static void fresh() throws Exception {
        // Each class's own instance field is cleared, or a kept singleton would carry loaded ads
        // and listeners into the next case. The wait dialog and the Chartboost flag are reset too,
        // so no case sees a dialog or a started SDK from an earlier one.
        for (Class<?> c : new Class<?>[] {Advertisement.class, ApplovinAdvertisement.class, MaxAdvertisement.class,
                AdmobAdvertisement.class, UnityAdvertisement.class, VungleAdvertisement.class,
                ChartboostAdvertisement.class, FacebookAdvertisement.class}) {
            set(c, "instance", null);
        }
        set(Advertisement.class, "ringProgressDialog", null);
        set(ChartboostAdvertisement.class, "isInitailzed", false);
        // Clears the messages and logs from launch so each case starts with none.
        ShadowAndroidNDKHelper.sent.clear();
        ShadowLog.clear();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared in c itself, so each class must declare the
        // named field; setAccessible lets private fields be set.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void init(String keys) throws Exception {
        JSONObject params = new JSONObject();
        for (char key : keys.toCharArray()) {
            // Each letter maps to "1", and a repeated letter collapses into one key.
            params.put(String.valueOf(key), "1");
        }
        AppTestSupport.callFromGame("initialiseAllNetworkSdk", params.toString());
        AppTestSupport.idle();
    }

    private static void show(String call, String scene, String network) {
        // The params are built by plain concatenation, so scene and network must not contain
        // quotes.
        AppTestSupport.callFromGame(call, "{\"Scene\":\"" + scene + "\",\"Adnetwork\":\"" + network + "\"}");
        AppTestSupport.idle();
    }

    /** checkVideoAdsLoaded messages as "name status amount". */
    private static List<String> adMessages() throws Exception {
        List<String> out = new ArrayList<>();
        // Each message needs AdsName, AdsStatus and Amount, or getString and getInt throw; an
        // empty Amount leaves a trailing space, as in "M 1 ".
        for (JSONObject p : ShadowAndroidNDKHelper.paramsOf("checkVideoAdsLoaded")) {
            out.add(p.getString("AdsName") + " " + p.getInt("AdsStatus") + " " + p.getString("Amount"));
        }
        return out;
    }

    private static boolean logged(String tag, String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Whether each network's SDK was started, as its stand-in logs it. */
    private static String started() {
        // Letters are checked in this fixed order, so started() equals the keys only when the keys
        // come in the same order.
        String[][] marks = {{"A", "AppLovin", "loaded rewarded"}, {"X", "AppLovin", "mediation provider max"},
                {"M", "AdMob", "initialized"}, {"U", "UnityAds", "initialized"}, {"V", "Vungle", "initialized"},
                {"C", "Chartboost", "started " + AdConstants.CHARTBOOST_APP_ID}, {"F", "AudienceNetwork", "initialized"}};
        StringBuilder out = new StringBuilder();
        for (String[] m : marks) {
            if (logged(m[1], m[2])) {
                out.append(m[0]);
            }
        }
        return out.toString();
    }

    @Test
    public void gameStartsAllNetworksAndARewardedAdPaysBehindTheWaitDialog() throws Exception {
        init(NETWORKS);
        assertEquals(NETWORKS, started());

        // A rewarded show on M opens a wait dialog and sends M's reward with amount 0 at once; one
        // more second of main-thread time closes the dialog.
        show("showRewardVideoAdNative", "Lobby", "M");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertTrue(adMessages().contains("M 3 0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(wait.isShowing());
    }

    @Test
    public void initialisesExactlyTheNetworksNamed() throws Exception {
        // Every subset keeps the NETWORKS order, as started() requires.
        for (String keys : new String[] {"AX", "A", "X", "C", "MUVF", "MUVCF"}) {
            fresh();
            init(keys);
            assertEquals(keys, started());
        }
    }

    @Test
    public void eachNetworkReportsLoadRewardAndInterstitialEnd() throws Exception {
        for (char n : NETWORKS.toCharArray()) {
            fresh();
            String name = String.valueOf(n);
            // Rewards from F, U and V carry 50000 and the rest carry 0; for example, M expects "M
            // 3 0" and V expects "V 3 50000".
            String amount = "FUV".contains(name) ? "50000" : "0";
            init(name);
            show("showRewardVideoAdNative", "Slots", name);
            List<String> rewarded = adMessages();
            // indexOf matches whole strings, so the status-1 message must have an empty amount and
            // must come before the reward message.
            int loaded = rewarded.indexOf(name + " 1 ");
            assertTrue(name + rewarded, loaded >= 0 && loaded < rewarded.indexOf(name + " 3 " + amount));
            assertFalse(name + rewarded, rewarded.contains(name + " 4 0"));

            show("showIntertentialAdNative", "Slots", name);
            List<String> all = adMessages();
            // adMessages rereads the sent list, which was not cleared, so the messages after the
            // first rewarded.size() are those from the interstitial.
            List<String> after = all.subList(rewarded.size(), all.size());
            assertTrue(name + after, after.contains(name + " 4 0"));
            // Everything sent names only this network, and the interstitial sends no reward.
            for (String m : all) {
                assertTrue(name + all, m.startsWith(name + " "));
            }
            for (String m : after) {
                assertFalse(name + after, m.contains(" 3 "));
            }
        }
    }

    @Test
    public void rewardedAdsLoadAgainAfterAFailedShowOrAnEarlyCloseAndSurviveDestroy() throws Exception {
        init("MF");
        AdmobAdvertisement admob = AdmobAdvertisement.getInstance(null);
        Object shown = ReflectionHelpers.getField(admob, "mRewardedAd");
        FullScreenContentCallback callback = ReflectionHelpers.getField(shown, "callback");
        // A failed show must replace the rewarded ad with a new object once the main thread has
        // run.
        callback.onAdFailedToShowFullScreenContent(new com.google.android.gms.ads.AdError("not shown"));
        AppTestSupport.idle();
        Object next = ReflectionHelpers.getField(admob, "mRewardedAd");
        assertTrue(next != null && next != shown);

        FacebookAdvertisement facebook = FacebookAdvertisement.getInstance(null);
        RewardedVideoAd video = ReflectionHelpers.getField(facebook, "rewardedVideoAd");
        // Marking the ad unloaded and then closing it must lead to a reload within 30 seconds of
        // main-thread time.
        ReflectionHelpers.setField(video, "loaded", false);
        ReflectionHelpers.<RewardedVideoAdListener>getField(video, "listener").onRewardedVideoClosed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(video.isAdLoaded());

        // Shows both ad kinds and destroys the wrapper; running 30 more seconds after onDestroy
        // must not throw.
        show("showRewardVideoAdNative", "Slots", "F");
        show("showIntertentialAdNative", "Slots", "F");
        facebook.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void maxReportsVideoOnlyWhileTheRewardedAdIsReady() throws Exception {
        init("X");
        MaxAdvertisement max = MaxAdvertisement.getInstance(null);
        // A null loaded field makes the rewarded ad count as not ready.
        ReflectionHelpers.setField(ReflectionHelpers.getField(max, "rewardedAd"), "loaded", null);
        ShadowAndroidNDKHelper.sent.clear();
        Object interstitial = ReflectionHelpers.getField(max, "interstitialAd");
        // An interstitial load on its own must not report video while the rewarded ad is not
        // ready.
        ReflectionHelpers.<MaxAdListener>getField(interstitial, "listener").onAdLoaded(new MaxAd());
        assertEquals(new ArrayList<String>(), adMessages());
    }

    @Test
    public void rewardGoesOutWithTheNetworksOwnAmount() throws Exception {
        // Called without init, the given amount is sent as it is: C with 25 becomes "C 3 25".
        Advertisement.getInstance().rewardedCoinsToUser("C", "25", AdConstants.ADS_REMOVE);
        assertEquals(Arrays.asList("C 3 25"), adMessages());
    }

    @Test
    public void emptyOrMissingNetworkOrSceneShowsNothing() throws Exception {
        init("M");
        ShadowAndroidNDKHelper.sent.clear();
        for (String call : new String[] {"showRewardVideoAdNative", "showIntertentialAdNative"}) {
            // An empty network, a missing network and a missing scene must each be ignored.
            for (String params : new String[] {"{\"Scene\":\"Lobby\",\"Adnetwork\":\"\"}",
                    "{\"Adnetwork\":\"M\"}", "{\"Scene\":\"Lobby\"}"}) {
                AppTestSupport.callFromGame(call, params);
                AppTestSupport.idle();
                assertEquals(call + params, new ArrayList<String>(), adMessages());
                // No dialog may appear at all, not even the wait dialog.
                assertNull(call + params, ShadowDialog.getLatestDialog());
            }
        }
    }

    @Test
    public void chartboostLocationsAndVunglePlacementsAndSettings() throws Exception {
        init("CV");
        // Vungle gets its app id, 21 MiB (22020096 bytes) as the init minimum space and 20 MiB
        // (20971520 bytes) for ads.
        assertTrue(logged("Vungle", "initialized " + AdConstants.VUNGLE_APP_ID
                + ", minimum space init " + 21L * 1024 * 1024 + ", ad " + 20L * 1024 * 1024));

        // Lobby maps to the Home Screen location and Slots to Game Screen.
        show("showIntertentialAdNative", "Lobby", "C");
        assertTrue(logged("Chartboost", "shown interstitial Home Screen"));
        assertFalse(logged("Chartboost", "shown interstitial Game Screen"));
        show("showIntertentialAdNative", "Slots", "C");
        assertTrue(logged("Chartboost", "shown interstitial Game Screen"));

        // Interstitials play the first Vungle placement and rewarded ads play the second.
        show("showIntertentialAdNative", "Lobby", "V");
        assertTrue(logged("Vungle", "played " + AdConstants.VUNGLE_APP_PLACEMENT_LIST[0]));
        show("showRewardVideoAdNative", "Lobby", "V");
        assertTrue(logged("Vungle", "played " + AdConstants.VUNGLE_APP_PLACEMENT_LIST[1]));
    }
}
