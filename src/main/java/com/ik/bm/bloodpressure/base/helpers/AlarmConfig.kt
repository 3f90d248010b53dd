package com.ik.bm.bloodpressure.base.helpers

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of the alarm tab, kept in their own preferences file.
 */
class AlarmConfig(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * 1 sorts by time, 2 by days and then time, SORT_BY_ID (262144) by id; any other value keeps
     * the database order.
     */
    var alarmSort: Int
        get() = prefs.getInt(ALARM_SORT, SORT_BY_TIME)
        set(value) = prefs.edit().putInt(ALARM_SORT, value).apply()

    /**
     * Snooze length in minutes.
     */
    var snoozeTime: Int
        get() = prefs.getInt(SNOOZE_TIME, 10)
        set(value) = prefs.edit().putInt(SNOOZE_TIME, value).apply()

    /**
     * How long a ringing alarm's notification stays up while the screen is on, in seconds.
     */
    var alarmMaxReminderSecs: Int
        get() = prefs.getInt(ALARM_MAX_REMINDER_SECS, 300)
        set(value) = prefs.edit().putInt(ALARM_MAX_REMINDER_SECS, value).apply()

    companion object {
        const val PREFS_NAME = "alarm_prefs"
        const val ALARM_SORT = "alarm_sort"
        const val SNOOZE_TIME = "snooze_time"
        const val ALARM_MAX_REMINDER_SECS = "alarm_max_reminder_secs"

        const val SORT_BY_TIME = 1
        const val SORT_BY_DAYS_THEN_TIME = 2
        const val SORT_BY_ID = 262144

        fun newInstance(context: Context) = AlarmConfig(context)
    }
}
