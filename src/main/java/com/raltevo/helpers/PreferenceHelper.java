/*
 * One eagerly created instance wraps a single private preferences file. Values are plain ints,
 * read with a caller-supplied default and written one key at a time.
 */
package com.raltevo.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's choices in SharedPreferences, so they last across restarts. init must be called
 * before any value is read or written.
 */
public class PreferenceHelper {

    private static final String PREF_NAME = "translator_prefs";
    private static final PreferenceHelper instance = new PreferenceHelper();

    /**
     * Null until init runs, so any get or set before that throws NullPointerException.
     */
    private SharedPreferences preferences;

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context lives as long as the process, so passing an activity here does
        // not keep that activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        // commit writes to storage before returning, and the success flag it returns is ignored.
        preferences.edit().putInt(key, value).commit();
    }
}
