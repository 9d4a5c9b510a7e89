/*
 * Covers the path from network state to the game, and the leaderboard call. The shadow
 * ConnectivityManager's active network is set directly. It is either left alone for the polled
 * AppActivity.checkInternetConnection or followed by a connectivity broadcast for the receiver.
 * Leaderboard tests count sign-ins by GoogleApiClient log lines and read the shown board from the
 * next activity started for result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityLeaderboardTest {

    @Before
    public void signedOut() {
        // Clears the static LBClass INSTANCE and the receiver's static listener, so no sign-in or
        // listener carries over from an earlier test.
        ReflectionHelpers.setStaticField(LBClass.class, "INSTANCE", null);
        ConnectivityReceiver.connectivityReceiverListener = null;
    }

    private static void network(NetworkInfo.State state) {
        Context app = RuntimeEnvironment.getApplication();
        // null means no active network; otherwise an available Wi-Fi network in the given state.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(state == null ? null
                : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private static void connectivityChange(NetworkInfo.State state) {
        network(state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Idling delivers the broadcast, which Robolectric queues on the main looper, before the
        // test reads the messages.
        AppTestSupport.idle();
    }

    @Test
    public void connectivityBroadcastTellsTheGame() throws Exception {
        AppTestSupport.launch();
        connectivityChange(NetworkInfo.State.DISCONNECTED);
        connectivityChange(NetworkInfo.State.CONNECTED);
        // Each broadcast sends one NetworkConnectionChanged message, in order, with the state
        // current at that time.
        assertEquals("[{\"isConnected\":false}, {\"isConnected\":true}]",
                ShadowAndroidNDKHelper.paramsOf("NetworkConnectionChanged").toString());
    }

    @Test
    public void checkInternetConnectionFollowsTheActiveNetwork() {
        AppTestSupport.launch();
        // CONNECTING already counts as connected, while DISCONNECTED and no network do not.
        network(NetworkInfo.State.CONNECTING);
        assertTrue(AppActivity.checkInternetConnection());
        network(NetworkInfo.State.DISCONNECTED);
        assertFalse(AppActivity.checkInternetConnection());
        network(null);
        assertFalse(AppActivity.checkInternetConnection());
    }

    private static void leaderboardShown(AppActivity activity, long score) {
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", started.intent.getAction());
        assertEquals("YOUR_LEADERBOARD_ID", started.intent.getStringExtra("leaderboard_id"));
        // The -1 default makes a missing score extra fail the check.
        assertEquals(score, started.intent.getLongExtra("score", -1));
    }

    @Test
    public void showLeaderBoardSignsInSubmitsAndShows() {
        AppActivity activity = AppTestSupport.launch();
        // A stored 12.9 games played must be submitted as the whole number 12.
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putFloat("total_games_played", 12.9f).commit();
        AppTestSupport.callFromGame("showLeaderBoard", "{}");
        // One GoogleApiClient log line stands for one sign-in.
        assertEquals(1, ShadowLog.getLogsForTag("GoogleApiClient").size());
        leaderboardShown(activity, 12);
    }

    @Test
    public void leaderboardWhenSignedInUnsetAndOffline() {
        AppActivity activity = AppTestSupport.launch();
        AppTestSupport.callFromGame("showLeaderBoard", "{}");
        // With no total stored, the submitted score is 0.
        leaderboardShown(activity, 0);
        // Signed in now: shown again without a second sign-in.
        AppTestSupport.callFromGame("showLeaderBoard", "{}");
        leaderboardShown(activity, 0);
        assertEquals(1, ShadowLog.getLogsForTag("GoogleApiClient").size());

        // Offline, the call shows a toast and starts no activity, even though the player is
        // already signed in.
        network(NetworkInfo.State.DISCONNECTED);
        AppTestSupport.callFromGame("showLeaderBoard", "{}");
        assertEquals("No Network Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
