// Stand-in for the Facebook SDK's app link data: the real one also asks Facebook's servers
// for deferred links, which this machine does not reach. It reads the launch intent's
// "al_applink_data" extra only.
package com.facebook.applinks;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppLinkData {
    private final Bundle data;

    private AppLinkData(Bundle data) {
        this.data = data;
    }

    public static AppLinkData createFromActivity(Activity activity) {
        FacebookSdk.setApplicationContext(activity);
        Bundle b = activity.getIntent().getBundleExtra("al_applink_data");
        return b == null ? null : new AppLinkData(b);
    }

    public boolean isAutoAppLink() {
        return data.getBoolean("is_auto_applink");
    }

    public JSONObject getAppLinkData() {
        return new JSONObject(toMap(data));
    }

    private static Map<String, Object> toMap(Bundle b) {
        Map<String, Object> m = new HashMap<String, Object>();
        for (String key : b.keySet()) {
            Object v = b.get(key);
            m.put(key, v instanceof Bundle ? toMap((Bundle) v) : v);
        }
        return m;
    }
}
