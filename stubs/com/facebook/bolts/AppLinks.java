// Stand-in for the Facebook SDK's Bolts app link helper: the real SDK comes with the Facebook
// packages this machine cannot fetch. It reads the intent's "al_applink_data" extra.
package com.facebook.bolts;

import android.content.Intent;
import android.os.Bundle;

public final class AppLinks {
    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra("al_applink_data");
    }
}
