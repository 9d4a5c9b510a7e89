// Stand-in for Facebook Audience Network: its ads come from Facebook's servers,
// which this machine cannot reach.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
