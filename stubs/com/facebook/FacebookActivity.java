// Stand-in for the Facebook SDK's login screen: the real one needs the Facebook app and
// servers, which this machine does not reach. It accepts the sign-in at once and returns
// the granted token data as its result. Declared in the manifest.
package com.facebook;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class FacebookActivity extends Activity {
    public static final int REQUEST_CODE = 0xFB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.setApplicationContext(this);
        SharedPreferences p = FacebookSdk.prefs();
        String userId = p.getString("install_user_id", null);
        if (userId == null) {
            userId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000000L));
            p.edit().putString("install_user_id", userId).apply();
        }
        AccessToken t = new AccessToken(UUID.randomUUID().toString().replace("-", ""), userId,
                getIntent().getStringExtra("permissions"),
                System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        setResult(RESULT_OK, t.toIntent());
        finish();
    }
}
