/*
 * Handles a broadcast and, only when its action is ACTION_RE_NOTIFY_FOREGROUND, calls
 * AlarmUtils.setAlarm with RE_NOTIFY_FOREGROUND_CODE, ALARM_RE_NOTIFY_FOREGROUND and
 * AlarmUtils.TIME_3_HOUR.
 */
package com.ik.bm.bloodpressure.base.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ik.bm.bloodpressure.base.service.NotificationUtil.Companion.ACTION_RE_NOTIFY_FOREGROUND
import com.ik.bm.bloodpressure.base.service.NotificationUtil.Companion.ALARM_RE_NOTIFY_FOREGROUND
import com.ik.bm.bloodpressure.base.service.NotificationUtil.Companion.RE_NOTIFY_FOREGROUND_CODE
import com.ik.bm.bloodpressure.base.utils.AlarmUtils

class ForegroundNotificationActionReceiver : BroadcastReceiver() {

    /**
     * The nullable context is passed straight to AlarmUtils.setAlarm, so that call must accept a
     * null Context.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == ACTION_RE_NOTIFY_FOREGROUND) {
            // TIME_3_HOUR is three hours in milliseconds (10,800,000). Other actions are ignored.
            AlarmUtils.setAlarm(context, RE_NOTIFY_FOREGROUND_CODE, ALARM_RE_NOTIFY_FOREGROUND, AlarmUtils.TIME_3_HOUR)
        }
    }
}
