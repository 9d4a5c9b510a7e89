// Stand-in for the AppLovin SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
