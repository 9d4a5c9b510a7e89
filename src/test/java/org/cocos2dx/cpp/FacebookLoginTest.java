/*
 * Drives the app's Facebook login and logout the way the game calls them, and replays the login
 * screen's answer through Robolectric. It then checks what reaches the game, the stored user id
 * and the login state. Each test launches the app first, because login() needs the launched
 * activity to have started the login screen for a result.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookActivity;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rnf.easyndk.classes.ShadowAndroidNDKHelper;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    /** The game asks for login; the login screen answers (or is cancelled) as Android returns it. */
    private static Intent login(AppActivity app, boolean cancel) {
        AppTestSupport.callFromGame("loginButtonClicked", "{}");
        // Throws a NullPointerException if the game's call started no activity for a result.
        Intent started = shadowOf(app).getNextStartedActivityForResult().intent;
        Activity screen = Robolectric.buildActivity(FacebookActivity.class, started).setup().get();
        Intent result = shadowOf(screen).getResultIntent();
        // A cancel hands back RESULT_CANCELED with no data, the way Android does for a dismissed
        // screen; otherwise the screen's own code and result intent go back.
        shadowOf(app).receiveResult(started, cancel ? Activity.RESULT_CANCELED : shadowOf(screen).getResultCode(), cancel ? null : result);
        // Runs the work the result posted to the main thread before any assert. The result intent
        // is returned even on cancel, so a test can read its extras.
        AppTestSupport.idle();
        return result;
    }

    private static String lastUpdate() {
        // Only the latest update is compared; with no update sent at all, get(-1) throws.
        List<JSONObject> u = ShadowAndroidNDKHelper.paramsOf("updateUserInformationOnServer");
        return u.get(u.size() - 1).toString();
    }

    @Test
    public void loginSendsSuccessStoresFacebookIdAndSendsFbLogin() {
        AppActivity app = AppTestSupport.launch();
        Intent token = login(app, false);

        assertEquals(1, ShadowAndroidNDKHelper.paramsOf("FacebookLoginSucessfully").size());
        assertEquals(token.getStringExtra("user_id"), Cocos2dxHelper.getStringForKey("userFacebookId", ""));
        // The user id the test checks comes from the result intent that login() returned.
        assertEquals("{\"fb_login\":\"fb_login\"}", lastUpdate());
    }

    @Test
    public void cancelledLoginSendsNothing() {
        AppActivity app = AppTestSupport.launch();
        // This counts messages instead of clearing them, so the launch messages stay and any new
        // message would change the size.
        int before = ShadowAndroidNDKHelper.sent.size();
        login(app, true);

        assertEquals(before, ShadowAndroidNDKHelper.sent.size());
        assertFalse(AppActivity.isUserFacebookLogin());
    }

    @Test
    public void loggedInOnlyWithUnexpiredTokenAndLogoutClearsOnce() {
        AppActivity app = AppTestSupport.launch();
        // A stored token that expired one second ago must not count as a login.
        RuntimeEnvironment.getApplication().getSharedPreferences("fb_stub", 0).edit()
                .putString("token", "t").putString("user_id", "1").putLong("expires", System.currentTimeMillis() - 1000).commit();
        assertFalse(AppActivity.isUserFacebookLogin());

        login(app, false);
        assertTrue(AppActivity.isUserFacebookLogin());
        // These are filled so the logout can be seen to clear them.
        Cocos2dxHelper.setStringForKey("userEmail", "e");
        Cocos2dxHelper.setStringForKey("userName", "n");
        int before = ShadowAndroidNDKHelper.sent.size();

        AppTestSupport.callFromGame("LogoutButtonClicked", "{}");
        assertFalse(AppActivity.isUserFacebookLogin());
        for (String key : new String[] {"userFacebookId", "userEmail", "userName"}) {
            assertEquals("", Cocos2dxHelper.getStringForKey(key, ""));
        }
        assertEquals(before + 1, ShadowAndroidNDKHelper.sent.size());
        assertEquals("{\"fb_logout\":\"fb_logout\"}", lastUpdate());

        // A second logout, made while already logged out, must send nothing more.
        AppTestSupport.callFromGame("LogoutButtonClicked", "{}");
        assertEquals(before + 1, ShadowAndroidNDKHelper.sent.size());
    }
}
