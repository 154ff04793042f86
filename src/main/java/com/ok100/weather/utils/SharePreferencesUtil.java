package com.ok100.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file. Values are Strings or Booleans; a null String is stored as "".
 */
public class SharePreferencesUtil {

    private static final String FILE_NAME = "weather_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value in the type of def, or def when the key is absent.
     */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        }
        return sp.getString(key, (String) def);
    }
}
