/*
 * Handles a snooze request on IntentService's worker thread: reads "alarm_id" (default -1), stops
 * quietly if dbHelper has no such alarm, else hides its notification and calls setupAlarmClock
 * with config.snoozeTime times 60.
 */
package com.ik.bm.bloodpressure.base.service

import android.app.IntentService
import android.content.Intent

import com.ik.bm.bloodpressure.base.extension.config
import com.ik.bm.bloodpressure.base.extension.dbHelper
import com.ik.bm.bloodpressure.base.extension.hideNotification
import com.ik.bm.bloodpressure.base.extension.setupAlarmClock

class SnoozeService : IntentService("Snooze") {
    override fun onHandleIntent(intent: Intent?) {
        val id = intent!!.getIntExtra("alarm_id", -1)
        val alarm = dbHelper.getAlarmWithId(id) ?: return
        hideNotification(id)

        setupAlarmClock(alarm, config.snoozeTime * 60)
    }
}
