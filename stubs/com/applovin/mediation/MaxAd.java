// Stand-in for the AppLovin MAX SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach.
package com.applovin.mediation;

public class MaxAd {
}
