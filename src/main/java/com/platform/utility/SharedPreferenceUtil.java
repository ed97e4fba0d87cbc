package com.platform.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one private preferences file.
 */
public class SharedPreferenceUtil {

    private final SharedPreferences preferences;

    public SharedPreferenceUtil(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key) {
        return preferences.getString(key, "");
    }

    public int getIntegerValue(String key) {
        return preferences.getInt(key, 0);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
