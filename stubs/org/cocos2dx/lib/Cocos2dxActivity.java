// Stand-in for the cocos2d-x engine's activity. The engine and the C++ game are not in this
// repository: this loads no native library and draws nothing; it only keeps the context.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    // The engine hides the navigation buttons with this; nothing is drawn here.
    public void setEnableVirtualButton(boolean value) {
    }

    public static Context getContext() {
        return sContext;
    }
}
