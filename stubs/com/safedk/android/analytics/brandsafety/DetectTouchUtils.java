// Stand-in for SafeDK, whose hooks a build plugin adds: its runtime is in no
// registry this machine reaches.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String packageName, MotionEvent event) {
    }
}
