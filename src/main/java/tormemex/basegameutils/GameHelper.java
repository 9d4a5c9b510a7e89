/*
 * Wraps one GoogleApiClient, built on the first setup call, and turns its connection callbacks
 * into success or failure calls on the current listener. setup must run before
 * beginUserInitiatedSignIn and before any callback, because both use the client and the listener
 * without null checks. Connecting is asynchronous: beginUserInitiatedSignIn starts it, and the
 * outcome arrives later in onConnected or onConnectionFailed.
 */
package tormemex.basegameutils;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs in to the games services and reports the outcome to its listener.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * A bit flag; clientsToUse is tested against it with a bitwise AND, so 0 builds a client
     * without the Games API.
     */
    public static final int CLIENT_GAMES = 0x01;

    private final Activity mActivity;
    private final int mClientsToUse;
    private boolean mDebugLog = false;
    private GoogleApiClient mGoogleApiClient = null;
    private GameHelperListener mListener = null;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mClientsToUse = clientsToUse;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    // Setup may run again on the same helper: the client is built once, the listener replaced.
    public void setup(GameHelperListener listener) {
        mListener = listener;
        if (mGoogleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this);
            if ((mClientsToUse & CLIENT_GAMES) != 0) {
                builder.addApi(Games.API);
            }
            mGoogleApiClient = builder.build();
            debugLog("client built");
        }
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public void beginUserInitiatedSignIn() {
        // An open connection is reported as success at once, without connecting again.
        if (mGoogleApiClient.isConnected()) {
            debugLog("already connected");
            mListener.onSignInSucceeded();
        } else {
            debugLog("connecting");
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("connected");
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        debugLog("connection suspended: " + cause);
        // A suspended connection is reported to the listener as a failed sign-in.
        mListener.onSignInFailed();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("connection failed");
        mListener.onSignInFailed();
    }

    private void debugLog(String message) {
        if (mDebugLog) {
            // Logged under the tag GameHelper only after enableDebugLog(true).
            Log.d("GameHelper", message);
        }
    }
}
