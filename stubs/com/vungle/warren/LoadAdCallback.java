// Stand-in for the Vungle SDK: the real one gets its ads from Vungle's servers,
// which this machine cannot reach.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
