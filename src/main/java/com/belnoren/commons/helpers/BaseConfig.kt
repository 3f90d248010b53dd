/*
 * Each property reads its key from the preferences on every get and writes it with apply, which
 * saves in the background, on every set; the keys come from Constants.
 */
package com.belnoren.commons.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

/**
 * The commons settings, kept in the "Prefs" preferences file.
 */
open class BaseConfig(val context: Context) {
    protected val prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)

    companion object {
        // This is not a singleton: each call returns a new object over the same preferences file.
        fun newInstance(context: Context) = BaseConfig(context)
    }

    var useEnglish: Boolean
        get() = prefs.getBoolean(USE_ENGLISH, false)
        set(useEnglish) = prefs.edit().putBoolean(USE_ENGLISH, useEnglish).apply()

    var isUsingModifiedAppIcon: Boolean
        get() = prefs.getBoolean(IS_USING_MODIFIED_APP_ICON, false)
        set(isUsingModifiedAppIcon) = prefs.edit().putBoolean(IS_USING_MODIFIED_APP_ICON, isUsingModifiedAppIcon).apply()

    /**
     * When nothing is stored under primary_color_2, the default is the colour resource gm.
     */
    var primaryColor: Int
        get() = prefs.getInt(PRIMARY_COLOR, ContextCompat.getColor(context, R.color.gm))
        set(primaryColor) = prefs.edit().putInt(PRIMARY_COLOR, primaryColor).apply()

    /**
     * Until an icon colour is stored, this defaults to the current primaryColor, so it follows
     * changes to the primary colour.
     */
    var appIconColor: Int
        get() = prefs.getInt(APP_ICON_COLOR, primaryColor)
        set(appIconColor) = prefs.edit().putInt(APP_ICON_COLOR, appIconColor).apply()

    var textColor: Int
        get() = prefs.getInt(TEXT_COLOR, ContextCompat.getColor(context, android.R.color.black))
        set(textColor) = prefs.edit().putInt(TEXT_COLOR, textColor).apply()

    var wasAppRated: Boolean
        get() = prefs.getBoolean(WAS_APP_RATED, false)
        set(wasAppRated) = prefs.edit().putBoolean(WAS_APP_RATED, wasAppRated).apply()
}
