// Stand-in for the Chartboost SDK: the real one gets its ads from Chartboost's servers,
// which this machine cannot reach.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
