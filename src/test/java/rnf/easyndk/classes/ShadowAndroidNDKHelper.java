package rnf.easyndk.classes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Plays the C++ game's native side: keeps every message the app sends to the game. */
@Implements(value = AndroidNDKHelper.class, isInAndroidSdk = false)
public class ShadowAndroidNDKHelper {
    public static final List<String> sent = new ArrayList<>();

    @Implementation
    protected static void CPPNativeCallHandler(String json) {
        sent.add(json);
    }

    /** The params of each message sent under this name, in order. */
    public static List<JSONObject> paramsOf(String name) {
        List<JSONObject> found = new ArrayList<>();
        try {
            for (String json : sent) {
                JSONObject message = new JSONObject(json);
                if (message.getString("calling_method_name").equals(name)) {
                    found.add(message.getJSONObject("calling_method_params"));
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        return found;
    }
}
