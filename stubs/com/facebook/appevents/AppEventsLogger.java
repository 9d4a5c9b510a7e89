// Stand-in for the Facebook SDK's app event logger: the real one reports to Facebook's servers,
// which this machine does not reach. It logs what it is given (tag "Facebook").
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        Log.i("Facebook", "logPurchase " + amount + " " + currency);
    }
}
