// Stand-in for SafeDK, whose hooks a build plugin adds: its runtime is in no
// registry this machine reaches.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String packageName) {
    }
}
