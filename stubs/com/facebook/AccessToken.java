// Stand-in for the Facebook SDK (Login, Graph): the real one needs Facebook's servers,
// which this machine does not reach. Sign-in is accepted; state is in prefs "fb_stub".
package com.facebook;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The current token is kept in the prefs "fb_stub" and rebuilt on each getCurrentAccessToken, so
 * two calls give different objects; it reads as null until FacebookSdk has a context.
 */
public final class AccessToken {
    private final String token;
    private final String userId;
    private final String permissions;
    private final long expires;

    AccessToken(String token, String userId, String permissions, long expires) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.expires = expires;
    }

    static AccessToken fromIntent(Intent i) {
        return new AccessToken(i.getStringExtra("token"), i.getStringExtra("user_id"),
                i.getStringExtra("permissions"), i.getLongExtra("expires", 0));
    }

    Intent toIntent() {
        return new Intent().putExtra("token", token).putExtra("user_id", userId)
                .putExtra("permissions", permissions).putExtra("expires", expires);
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences p = FacebookSdk.prefs();
        if (p == null || p.getString("token", null) == null) {
            return null;
        }
        return new AccessToken(p.getString("token", null), p.getString("user_id", null),
                p.getString("permissions", null), p.getLong("expires", 0));
    }

    public static void setCurrentAccessToken(AccessToken t) {
        SharedPreferences.Editor e = FacebookSdk.prefs().edit();
        if (t == null) {
            e.remove("token").remove("user_id").remove("permissions").remove("expires");
        } else {
            e.putString("token", t.token).putString("user_id", t.userId)
                    .putString("permissions", t.permissions).putLong("expires", t.expires);
        }
        e.apply();
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }
}
