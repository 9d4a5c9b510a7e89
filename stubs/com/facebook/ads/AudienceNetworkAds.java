// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        Log.d("AudienceNetwork", "initialized");
    }
}
