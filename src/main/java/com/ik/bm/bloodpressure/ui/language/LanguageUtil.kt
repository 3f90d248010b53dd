package com.ik.bm.bloodpressure.ui.language

import android.app.Activity
import android.content.Intent
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.Utils

object LanguageUtil {
    /**
     * Saves code (one of R.array.d) and its index as the app language, marks the first-run language
     * choice as made, and applies the locale to the process and the application context.
     */
    fun setLocale(activity: Activity, code: String) {
        val index = activity.resources.getStringArray(R.array.d).indexOf(code).coerceAtLeast(0)
        val preferences = PreferenceUtils.getInstance()
        preferences.saveLanguage(code)
        preferences.saveLanguageIndex(index)
        preferences.setFirstLanguage(true)
        Utils.setSystemLocale(code, activity)
        MyApp.getInstance().changeLanguageContext()
    }

    /**
     * Goes on to intent, or to the main screen with the extras this activity was started with, and
     * closes activity; the next screen attaches the saved locale.
     */
    fun refresh(activity: Activity, intent: Intent?) {
        val next = intent ?: Intent(activity, MainActivity::class.java).apply {
            activity.intent?.extras?.let { putExtras(it) }
        }
        activity.startActivity(next)
        activity.finish()
    }
}
