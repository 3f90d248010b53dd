/*
 * Wraps a Context whose resources use a chosen language. The companion's updateLocale builds the
 * localized context and returns it inside this wrapper.
 */
package com.ik.bm.bloodpressure.base.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class ContextLanguageUtils(base: Context) : ContextWrapper(base) {

    companion object {

        fun updateLocale(c: Context, lang: String): ContextWrapper {
            var context = c
            val locale = Locale(lang)
            val res: Resources = context.getResources()
            val config: Configuration = res.getConfiguration()
            // On API 24 and later, the locale also becomes the process-wide default list. Older
            // versions set only the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val localeList = LocaleList(locale)
                LocaleList.setDefault(localeList)
                config.setLocales(localeList)
            } else {
                config.locale = locale
            }
            // API 25 and later get a separate configuration context and leave the passed one
            // unchanged. API 24 and below rewrite the shared Resources in place, so the change is
            // visible wherever those Resources are used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.createConfigurationContext(config)
            } else {
                res.updateConfiguration(config, res.getDisplayMetrics())
            }
            return ContextLanguageUtils(context)
        }


    }

}
