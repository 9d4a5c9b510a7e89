// Stand-in for the cocos2d-x engine's helper: its key-value store, kept in SharedPreferences, which
// the Java code and the C++ game share. The engine itself is not in this repository.
package org.cocos2dx.lib;

import android.content.SharedPreferences;

public class Cocos2dxHelper {
    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", 0);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntegerForKey(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void setIntegerForKey(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static double getDoubleForKey(String key, double defaultValue) {
        return prefs().getFloat(key, (float) defaultValue);
    }

    public static void deleteValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }
}
