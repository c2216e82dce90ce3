/*
 * Reads and writes single keys of one private SharedPreferences file, which each method opens
 * again through getPreferences. putPreference chooses the typed editor call from the runtime class
 * of the value, and getPreference chooses the typed getter from the class of the default. So a
 * value comes back with its own type only when the default has the same class as what was stored.
 * Writes go through apply, so they show in memory at once and reach disk later.
 */
package com.welrono.myjt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置读写，全部存放在同一个文件中。
 */
public class PreferenceUtils {

    /**
     * All callers share this one file, so they share one key space, and writing a key again
     * overwrites whatever type it held before.
     */
    private static final String PREFS_NAME = "myjt_prefs";

    private PreferenceUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Long or Float; any other value is stored as its
     * toString(), and null removes the key.
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the key as the type of defaultValue. A missing key, or one stored with another type,
     * gives defaultValue back.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = getPreferences(context);
        // A missing key gives back defaultValue unchanged, even null, before any typed getter
        // runs.
        if (!prefs.contains(key)) {
            return defaultValue;
        }
        try {
            if (defaultValue instanceof Integer) {
                return prefs.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return prefs.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                return prefs.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Float) {
                return prefs.getFloat(key, (Float) defaultValue);
            } else if (defaultValue instanceof String) {
                return prefs.getString(key, (String) defaultValue);
            } else {
                // With a null default, or a default of a class not listed above, the stored object
                // comes back as saved, whatever its type.
                return prefs.getAll().get(key);
            }
        } catch (ClassCastException e) {
            // For example, a key saved with the value 5 and read with the default "x" makes
            // getString throw, and "x" is returned.
            return defaultValue;
        }
    }

    public static void removePreference(Context context, String key) {
        getPreferences(context).edit().remove(key).apply();
    }
}
