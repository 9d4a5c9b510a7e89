// Stand-in for the AppsFlyer SDK: the real one reports to AppsFlyer's servers, which this
// machine does not reach. It logs what it is given (tag "AppsFlyer") and reports an organic
// install, as no attribution exists here.
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String errorMessage);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String errorMessage);
}
