// Stand-in for the Chartboost SDK: the real one gets its ads from Chartboost's servers,
// which this machine cannot reach.
package com.chartboost.sdk.Model;

// No load fails here, so no error is ever made.
public class CBError {
    public enum CBImpressionError {
    }
}
