// Stand-in for the Facebook SDK (Login, Graph): the real one needs Facebook's servers,
// which this machine does not reach. Sign-in is accepted; state is in prefs "fb_stub".
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
