// Stand-in for the Flurry Analytics SDK: the real one reports to Flurry's servers, which this
// machine does not reach. Building the agent only logs the session setup (tag "Flurry").
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    public static class Builder {
        public Builder withLogEnabled(boolean on) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean on) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        public void build(Context context, String apiKey) {
            Log.i("Flurry", "session set up");
        }
    }
}
