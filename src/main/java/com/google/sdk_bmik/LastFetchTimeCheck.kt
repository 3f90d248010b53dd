/*
 * Reads the stored last remote-config fetch time into fetchTimeRef and sets hasFetchTime when that
 * value is non-blank. The two Refs carry both results back to whoever created the check.
 */
package com.google.sdk_bmik

import kotlin.jvm.internal.Ref

class LastFetchTimeCheck(
    private val hasFetchTime: Ref.BooleanRef,
    private val fetchTimeRef: Ref.ObjectRef<String?>
) : Function0<Unit> {
    override fun invoke() {
        try {
            // Lazily creates the shared preferences instance
            var preferences = AdsPreferences.instance
            if (preferences == null) {
                preferences = AdsPreferences()
                AdsPreferences.instance = preferences
            }
            fetchTimeRef.element = preferences.getString("last_time_get_remote_config_pf", "")
        } catch (e: Throwable) {
        }
        // Computed even after a swallowed exception, from whatever fetchTimeRef then holds; null
        // or "" gives false.
        hasFetchTime.element = !fetchTimeRef.element.isNullOrBlank()
    }
}
