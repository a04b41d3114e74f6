/*
 * Static wrapper around one SharedPreferences file. init must run first, since every other method
 * uses mSharedPref and fails with a NullPointerException while it is null.
 */
package com.quavivex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class SPUtils {

    private static SharedPreferences mSharedPref;

    private SPUtils() {
    }

    /**
     * Calling init again switches all later reads and writes to another preferences file.
     */
    public static void init(String name) {
        mSharedPref = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Picks the typed setter from the runtime class of object. Any other type is stored as its
     * toString() text, so it reads back only through getString. A null object matches no branch
     * and fails on toString().
     */
    public static void put(String key, Object object) {
        if (object instanceof String) {
            // apply() updates the in-memory values at once and writes to disk in the background.
            mSharedPref.edit().putString(key, (String) object).apply();
        } else if (object instanceof Integer) {
            mSharedPref.edit().putInt(key, (Integer) object).apply();
        } else if (object instanceof Boolean) {
            mSharedPref.edit().putBoolean(key, (Boolean) object).apply();
        } else if (object instanceof Float) {
            mSharedPref.edit().putFloat(key, (Float) object).apply();
        } else if (object instanceof Long) {
            mSharedPref.edit().putLong(key, (Long) object).apply();
        } else if (object instanceof Set) {
            mSharedPref.edit().putStringSet(key, (Set<String>) object).apply();
        } else {
            mSharedPref.edit().putString(key, object.toString()).apply();
        }
    }

    public static String getString(String key) {
        return mSharedPref.getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return mSharedPref.getString(key, defaultValue);
    }

    public static long getLong(String key) {
        return mSharedPref.getLong(key, 0L);
    }

    public static int getInt(String key, int defaultValue) {
        return mSharedPref.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return mSharedPref.getInt(key, 0);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPref.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return mSharedPref.getBoolean(key, false);
    }

    public static float getFloat(String key) {
        return mSharedPref.getFloat(key, 0);
    }

    public static Set<String> getStringSet(String key) {
        // The copy stops callers from changing the set that SharedPreferences returned. With an
        // absent key, the result is a new empty set.
        Set<String> set = mSharedPref.getStringSet(key, new HashSet<>());

        return new HashSet<>(set);
    }

    public static void delete(String key) {
        mSharedPref.edit().remove(key).apply();
    }

    public static void clear() {
        mSharedPref.edit().clear().apply();
    }

    /**
     * Changes made through this editor are saved only when the caller calls apply() or commit().
     */
    public static SharedPreferences.Editor getEditor() {
        return mSharedPref.edit();
    }

}
