package com.ik.bm.bloodpressure.base.model

/**
 * One alarm of the alarm tab. timeInMinutes is the minute of the day (8:30 = 510). days is a
 * weekday bit mask (Monday = bit 0 ... Sunday = bit 6) for repeating alarms, or TODAY_BIT (-1) /
 * TOMORROW_BIT (-2) for a one-time alarm. soundUri is the ringtone the alarm notification plays.
 */
data class Alarm(
    var id: Int,
    var timeInMinutes: Int,
    var days: Int,
    var isEnabled: Boolean,
    var vibrate: Boolean,
    var soundTitle: String,
    var soundUri: String,
    var label: String
)
