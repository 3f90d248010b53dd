/*
 * Each save or load fetches the default SharedPreferences of the stored context again; strings and
 * booleans are the only types offered.
 */
package com.google.sdk_bmik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of the billing classes: reads and writes values in the app's default preferences under
 * keys that start with the package name.
 */
public class PreferenceStore {
    private final Context context;

    public PreferenceStore(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getPreferencesBaseKey() {
        // Package name plus "_preferences"; for example, package com.example gives
        // "com.example_preferences".
        return context.getPackageName() + "_preferences";
    }

    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns true once the write is queued with apply, which saves in the background, and false
     * only when no preferences object is returned.
     */
    public boolean saveString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
            return true;
        }
        return false;
    }

    /**
     * Yields defValue when the key is absent or when no preferences object is returned.
     */
    public String loadString(String key, String defValue) {
        SharedPreferences sp = getPreferences();
        return sp != null ? sp.getString(key, defValue) : defValue;
    }

    public boolean saveBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
            return true;
        }
        return false;
    }

    public boolean loadBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences();
        return sp != null ? sp.getBoolean(key, defValue) : defValue;
    }
}
