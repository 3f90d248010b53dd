/*
 * A single shared store reads and writes two ad cache values in preferences: a serialized ads
 * string and a cache timestamp. Each method first fetches the shared AdsPreferences from its
 * companion, creating and registering one if none exists, so callers need no setup step. Reads
 * fall back to defaults when data is missing, and writes do nothing when no SharedPreferences
 * object is available.
 */
package com.google.sdk_bmik;

import android.content.SharedPreferences;

public final class AdsCacheStore {
    /**
     * The only instance, created when the class loads.
     */
    public static final AdsCacheStore instance;

    static {
        final AdsCacheStore adsCacheStore = new AdsCacheStore();
        instance = adsCacheStore;
    }

    /**
     * Returns the empty string when nothing is stored under CACHE_ADS_DTO.
     */
    public final String getCachedAdsDto() {
        AdsPreferences adsPreferences = AdsPreferences.Companion.getInstance();
        if (adsPreferences == null) {
            adsPreferences = new AdsPreferences();
            AdsPreferences.Companion.setInstance(adsPreferences);
        }
        final String empty = "";
        return adsPreferences.getString("CACHE_ADS_DTO", empty);
    }

    public final long getCacheTime() {
        AdsPreferences adsPreferences = AdsPreferences.Companion.getInstance();
        if (adsPreferences == null) {
            adsPreferences = new AdsPreferences();
            AdsPreferences.Companion.setInstance(adsPreferences);
        }
        final SharedPreferences preferences = adsPreferences.getPreferences();
        // Returns -1 both when the preferences object is missing and when the key has never been
        // written, so callers cannot tell those two cases apart.
        return preferences != null ? preferences.getLong("CACHE_ADS_TIME", -1L) : -1L;
    }

    public final void setCacheTime(final long time) {
        AdsPreferences adsPreferences = AdsPreferences.Companion.getInstance();
        if (adsPreferences == null) {
            adsPreferences = new AdsPreferences();
            AdsPreferences.Companion.setInstance(adsPreferences);
        }
        final SharedPreferences preferences = adsPreferences.getPreferences();
        SharedPreferences.Editor edit = null;
        if (preferences != null) {
            edit = preferences.edit();
        }
        if (edit != null) {
            edit.putLong("CACHE_ADS_TIME", time);
        }
        if (edit != null) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // getCacheTime sees the new time straight away.
            edit.apply();
        }
    }
}
