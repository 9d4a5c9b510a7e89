// Stand-in for the Vungle SDK: the real one gets its ads from Vungle's servers,
// which this machine cannot reach.
package com.vungle.warren;

public class AdConfig {
}
