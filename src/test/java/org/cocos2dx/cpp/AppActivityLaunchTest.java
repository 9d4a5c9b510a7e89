/*
 * Launches AppActivity once per test and checks the start-up side effects: device details written
 * to the Cocos2dx key store, and the updates sent to the game. The game side is seen only through
 * the messages returned by ShadowAndroidNDKHelper.paramsOf.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityLaunchTest {

    @Test
    public void launchStoresDeviceDetailsAndSendsPushTokenAndAdvertisingId() throws Exception {
        AppActivity activity = AppTestSupport.launch();

        // The unique id is kept both in the "prefs" shared preferences and in the Cocos2dx store,
        // and the two must match.
        String uniqueId = activity.getSharedPreferences("prefs", 0).getString("uniqueId", "");
        assertFalse(uniqueId.isEmpty());
        assertEquals(uniqueId, Cocos2dxHelper.getStringForKey("uniqueId", ""));
        assertEquals(Build.MANUFACTURER, Cocos2dxHelper.getStringForKey("deviceName", ""));
        assertEquals(Build.MODEL, Cocos2dxHelper.getStringForKey("deviceModel", ""));
        assertEquals(Build.VERSION.RELEASE, Cocos2dxHelper.getStringForKey("deviceVersion", ""));
        assertEquals("39", Cocos2dxHelper.getStringForKey("build_version", ""));

        List<String> sentKeys = new ArrayList<>();
        // Each update message may carry either key; the loop checks every value it finds against
        // the stored one and collects which keys appeared.
        for (JSONObject params : ShadowAndroidNDKHelper.paramsOf("updateUserInformationOnServer")) {
            if (params.has("device_token")) {
                assertEquals(Cocos2dxHelper.getStringForKey("deviceToken", ""), params.getString("device_token"));
                sentKeys.add("device_token");
            }
            if (params.has("advertising_identifier")) {
                assertEquals(Cocos2dxHelper.getStringForKey("AdvertisingIdentifier", ""), params.getString("advertising_identifier"));
                sentKeys.add("advertising_identifier");
            }
        }
        // Sorting makes send order irrelevant; matching a two-element list means each key was sent
        // exactly once across all updates.
        Collections.sort(sentKeys);
        assertEquals(Arrays.asList("advertising_identifier", "device_token"), sentKeys);
        assertFalse(Cocos2dxHelper.getStringForKey("deviceToken", "").isEmpty());
    }

    @Test
    public void theAndroidIdManyDevicesShareGivesARandomId() {
        // With ANDROID_ID set to this value, launch must store a generated id instead: "SVS",
        // three capital letters and digits, such as SVSABC123.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AppTestSupport.launch();
        assertTrue(Cocos2dxHelper.getStringForKey("uniqueId", "").matches("SVS[A-Z]{3}[0-9]+"));
    }
}
