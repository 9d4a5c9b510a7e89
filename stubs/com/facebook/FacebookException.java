// Stand-in for the Facebook SDK (Login, Graph): the real one needs Facebook's servers,
// which this machine does not reach. Sign-in is accepted; state is in prefs "fb_stub".
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
