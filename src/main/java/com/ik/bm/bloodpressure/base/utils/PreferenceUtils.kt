/*
 * Keeps one process-wide PreferenceUtils that wraps the private SharedPreferences file named by
 * SHARED_PREFERENCES_NAME and offers typed getters and setters for settings such as language, BMI
 * values, install time and the rate-prompt count. The file handle is set by init, by the first
 * getInstance call that passes a context, or lazily by getPreferences from MyApp.context(). Some
 * accessors read cachedPreferences directly and fall back to their default, or do nothing, while
 * it is null. Others go through getPreferences, which loads it first. Every write uses apply(), so
 * it is queued asynchronously and is not committed before the method returns.
 */
package com.ik.bm.bloodpressure.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.ik.bm.bloodpressure.MyApp

class PreferenceUtils {

    private var gson: Gson? = null
    /**
     * Null until init, a getInstance call with a context, or the first getPreferences call fills
     * it; members that read it directly treat null as having no stored data.
     */
    private var cachedPreferences: SharedPreferences? = null

    companion object {
        private const val SHARED_PREFERENCES_NAME = "blood_press_app_sf"
        private const val TIME_INSTALL_APP = "time install app"
        private const val KEY_LANGUAGE_INDEX = "key_language_index"
        private const val NUMBER_SHOW_RATE = "number_show_rate_1"
        const val KEY_LAST_TIME_CLEAN_APP_REMIND = "KEY_LAST_TIME_CLEAN_APP_REMIND"

        const val KEY_LAST_TIME_NOTIFY_CLEAN_APP = "KEY_LAST_TIME_NOTIFY_CLEAN_APP"

        // check to open background app
        const val CHECK_BACK_APP = "open_back_app"
        const val KEY_LAST_TIME_NOTIFY_NOTE_HEART = "KEY_LAST_TIME_NOTIFY_NOTE_HEART"

        const val CHANGE_LANGUAGE = "change_language"
        const val KEY_FIRST_LANGUAGE = "key_first_language"

        // dark mode
        const val OPEN_CHANGE_DARNK = "open_change_dark_theme"
        const val NIGHT_MODE = "night_mode"

        const val VALUE_WEIGHT_BMI = "value_weight_bmi_kg"
        const val VALUE_HEIGHT_BMI = "value_height_bmi"
        const val VALUE_BMI = "value_bmi"
        const val OPEN_FUNC_NOTI = "open_func_noti"
        const val SOUND_MEASURE = "sound_measure"

        private var instance: PreferenceUtils? = null

        /**
         * Returns the existing instance if there is one. The context is only used when the first
         * instance is created, so a later call with a context never attaches preferences to an
         * instance that was created without one.
         */
        @Synchronized
        fun getInstance(context: Context? = null): PreferenceUtils =
            instance ?: PreferenceUtils().also {
                instance = it
                if (context != null) {
                    it.cachedPreferences = context.getSharedPreferences(
                        SHARED_PREFERENCES_NAME,
                        Context.MODE_PRIVATE
                    )
                }
            }

        /**
         * Unlike getInstance, this always builds a fresh instance and replaces any existing one,
         * so code that kept the previous instance goes on using that older object.
         */
        fun init(context: Context) {
            val obj = PreferenceUtils()
            instance = obj
            obj.cachedPreferences = context.getSharedPreferences(
                SHARED_PREFERENCES_NAME,
                Context.MODE_PRIVATE
            )
        }
    }

    /**
     * A missing key, or preferences not yet loaded, reads as true; for example
     * getBoolean(CHECK_BACK_APP) is true until something stores false.
     */
    fun getBoolean(key: String) = cachedPreferences?.getBoolean(key, true) ?: true

    fun putBoolean(key: String, value: Boolean) {
        cachedPreferences?.edit()?.apply {
            putBoolean(key, value)
            apply()
        }
    }

    fun saveLanguageIndex(index: Int) {
        cachedPreferences?.edit()?.putInt(KEY_LANGUAGE_INDEX, index)?.apply()
    }

    fun getLanguageIndex(): Int = cachedPreferences?.getInt(KEY_LANGUAGE_INDEX, 0) ?: 0

    fun saveLanguage(language: String?) {
        getPreferences()?.edit()?.let {
            it.putString("clean_language", language)
            it.apply()
        }
    }

    /**
     * Stored under a literal key rather than a companion constant, and returns "en" when nothing
     * has been saved.
     */
    fun getLanguage(): String? = getPreferences()?.getString("clean_language", "en")

    fun putFloat(key: String, value: Float) {
        getPreferences()?.edit()?.putFloat(key, value)?.apply()
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        val myPreferences = getPreferences()
        return myPreferences?.getFloat(key, defaultValue) ?: 0f
    }

    fun setFirstLanguage(data: Boolean) {
        getPreferences()?.edit()?.let {
            it.putBoolean(KEY_FIRST_LANGUAGE, data)
            it.apply()
        }
    }

    /**
     * Returns false when the key was never set; null only comes back if getPreferences yields
     * null.
     */
    fun getFirstLanguage(): Boolean? {
        return getPreferences()?.getBoolean(KEY_FIRST_LANGUAGE, false)
    }

    fun putInt(key: String, value: Int) {
        cachedPreferences?.edit()?.apply {
            putInt(key, value)
            apply()
        }
    }

    /**
     * Example: getInt(key, 5) returns 5 both for an unset key and while cachedPreferences is still
     * null, because this reads the field directly instead of calling getPreferences.
     */
    fun getInt(key: String, defaultValue: Int): Int {
        return cachedPreferences?.getInt(key, defaultValue) ?: defaultValue
    }

    fun putLong(key: String, value: Long) {
        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return getPreferences()?.getLong(key, defaultValue) ?: 0L
    }

    /**
     * Loads the preference file from the application context on first use and caches it, so
     * members that call this work even if init never ran, provided MyApp.context() is available.
     */
    fun getPreferences(): SharedPreferences? {
        var local = cachedPreferences
        if (local == null) {
            local = MyApp.context().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            cachedPreferences = local
        }
        return local
    }

    fun setTimeInstallApp(timeInstall: Long) {
        getPreferences()?.edit()?.putLong(TIME_INSTALL_APP, timeInstall)?.apply()
    }

    fun getTimeInstallApp(): Long {
        return getPreferences()?.getLong(TIME_INSTALL_APP, 0L) ?: 0L
    }

    fun setTimeShowRate(time: Int) {
        getPreferences()?.edit()?.putInt(NUMBER_SHOW_RATE, time)?.apply()
    }

    fun getTimeShowRate(): Int {
        return getPreferences()?.getInt(NUMBER_SHOW_RATE, 0) ?: 0
    }

    /**
     * Reads SOUND_MEASURE with false as its default; the return type is nullable, so callers must
     * handle null.
     */
    fun getMuteMeasure() = getPreferences()?.getBoolean(SOUND_MEASURE, false)
}
