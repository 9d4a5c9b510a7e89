// Stand-in for the Vungle SDK: the real one gets its ads from Vungle's servers,
// which this machine cannot reach.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
