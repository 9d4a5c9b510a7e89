// Stand-in for Firebase instance id (firebase-iid).
// The real one is only in Google's Maven repository, not reached here, and needs Play services.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
