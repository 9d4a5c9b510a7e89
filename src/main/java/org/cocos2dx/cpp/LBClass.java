/*
 * Signs the user into Google Play Games and shows a leaderboard after submitting the locally
 * stored games-played value. initVariables must run first, because it stores the activity and,
 * above KitKat, builds the game helper. checkSignInOrNot either shows the leaderboard directly or
 * starts sign-in and sets a flag. When that flag is set, onSignInSucceeded shows the leaderboard
 * as soon as sign-in completes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import org.cocos2dx.lib.Cocos2dxHelper;

import tormemex.basegameutils.GameHelper;

public class LBClass implements GameHelper.GameHelperListener {

    private static LBClass INSTANCE;
    GoogleApiClient mGoogleApiClient;
    private GameHelper gameHelper = null;
    private GoogleApiClient mGamesClient = null;
    Activity act = null;
    boolean mSignedIn = false;
    boolean leaderboard = false;

    /**
     * The single shared instance is created on first call and reused afterwards.
     */
    public static LBClass getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LBClass();
        }
        return INSTANCE;
    }

    public void initVariables(Activity activity) {
        // On KitKat and below no helper is created, and checkSignInOrNot does nothing for those
        // versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (gameHelper == null) {
                gameHelper = new GameHelper(activity, GameHelper.CLIENT_GAMES);
                gameHelper.enableDebugLog(true);
            }
            // setup is repeated on every call, even when an existing helper is reused.
            gameHelper.setup(this);
            mGamesClient = gameHelper.getApiClient();
        }
        act = activity;
    }

    public static boolean isOnline(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }

    public void checkSignInOrNot() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (isOnline(act.getApplicationContext())) {

                if (mSignedIn == true) {
                    showLeaderBoard();
                } else {
                    // The flag keeps the request alive across the asynchronous sign-in, so that
                    // onSignInSucceeded knows to open the leaderboard.
                    leaderboard = true;
                    gameHelper.beginUserInitiatedSignIn();
                }
            } else {
                showToast("No Network Available");
            }
        }
    }

    private void showLeaderBoard() {
        // Uses 0 when the key is missing. The value is truncated to a long for submission, so
        // 12.9 is sent as 12.
        double score = Cocos2dxHelper.getDoubleForKey("total_games_played", 0);
        // The flag is cleared first so that a later sign-in success does not reopen the
        // leaderboard.
        leaderboard = false;
        if (mSignedIn) {
            Games.Leaderboards.submitScoreImmediate(mGamesClient, "YOUR_LEADERBOARD_ID", (long) score);
            safedkStartActivityForResult(act,
                    Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), "YOUR_LEADERBOARD_ID"), 0);
        } else {
            showToast("connection error");
        }
    }

    private void showToast(final String msg) {
        // The toast is posted to the UI thread, so showToast can be called from any thread,
        // including sign-in callbacks.
        act.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onSignInFailed() {
        mSignedIn = false;
    }

    @Override
    public void onSignInSucceeded() {
        mSignedIn = true;
        if (leaderboard == true) {
            showLeaderBoard();
        }
    }

    // Starts the activity after reporting the intent to the brand safety tracker
    public static void safedkStartActivityForResult(Activity activity,
            Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent is logged but nothing is started.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivityForResult(intent, requestCode);
    }
}
