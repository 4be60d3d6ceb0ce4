/*
 * Reads and writes single boolean, string and long values in the app's default shared preferences
 * through the held context. Missing keys read as false, the empty string or zero, so an absent
 * value looks the same as a stored default.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesUtil {

    public static final boolean DEFAULT_BOOLEAN_VALUE = false;
    public static final String  DEFAULT_STRING_VALUE  = "";
    public static final long    DEFAULT_LONG_VALUE    = 0;

    private final Context base;

    public SharedPreferencesUtil(Context base) {
        this.base = base;
    }

    /**
     * Reading a key that holds a value of another type throws ClassCastException, as
     * SharedPreferences does.
     */
    public String loadString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(base).getString(key, DEFAULT_STRING_VALUE);
    }

    public boolean loadBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(base).getBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public long loadLong(String key) {
        return PreferenceManager.getDefaultSharedPreferences(base).getLong(key, DEFAULT_LONG_VALUE);
    }

    /**
     * commit writes synchronously on the calling thread, and its success result is discarded.
     */
    public void savePreference(String key, boolean value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(base).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public void savePreference(String key, String value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(base).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void savePreference(String key, long value) {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(base).edit();
        edit.putLong(key, value);
        edit.commit();
    }
}
