// Stand-in for the Facebook SDK (Login, Graph): the real one needs Facebook's servers,
// which this machine does not reach. Sign-in is accepted; state is in prefs "fb_stub".
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginResult;

/**
 * Only results carrying FacebookActivity.REQUEST_CODE are taken. A returned token is stored as
 * current before the callback is posted: success with a token, cancel on RESULT_CANCELED, else an
 * error.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> callback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public boolean onActivityResult(int requestCode, final int resultCode, final Intent data) {
        if (requestCode != FacebookActivity.REQUEST_CODE) {
            return false;
        }
        final FacebookCallback<LoginResult> cb = callback;
        final AccessToken token = resultCode == Activity.RESULT_OK && data != null && data.hasExtra("token")
                ? AccessToken.fromIntent(data) : null;
        if (token != null) {
            AccessToken.setCurrentAccessToken(token);
        }
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (token != null) {
                        cb.onSuccess(new LoginResult(token));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        cb.onCancel();
                    } else {
                        cb.onError(new FacebookException("login returned no token"));
                    }
                }
            });
        }
        return true;
    }
}
