package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rnf.easyndk.classes.AndroidNDKHelper;
import rnf.easyndk.classes.ShadowAndroidNDKHelper;

/** Starts the app as Android does and delivers the game's calls as the C++ side does. */
public class AppTestSupport {

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Launches AppActivity through the launcher intent and runs its start-up work. */
    public static AppActivity launch() {
        ShadowAndroidNDKHelper.sent.clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class, launcherIntent()).setup().get();
        idle();
        return activity;
    }

    /** A call from the game, as the C++ side makes it, run to the end. */
    public static void callFromGame(String name, String paramsJson) {
        AndroidNDKHelper.RecieveCppMessage("{\"calling_method_name\":\"" + name + "\",\"calling_method_params\":" + paramsJson + "}");
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
