/*
 * Besides a broadcast target, the receiver can be registered at runtime by onCreate and removed by
 * onDestroy. mIsRegister pairs the two, so unregistering happens once, and only after a
 * registration.
 */
package com.ik.bm.bloodpressure.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ik.bm.bloodpressure.base.service.NotificationUtil
import com.ik.bm.bloodpressure.base.utils.AlarmUtils

/**
 * The heart-rate reminder: posts the reminder notification for the 6-hourly alarm (and re-arms
 * it) and for the daily 07:00 / 19:00 repeating alarm.
 */
class AlarmHeartRvr : BroadcastReceiver() {
    private var mIsRegister = false

    fun onCreate(context: Context) {
        registerSelf(context, this, AlarmUtils.ACTION_AUTOSTART_ALARM_HEART)
        mIsRegister = true
    }

    fun onDestroy(context: Context?) {
        if (mIsRegister) {
            mIsRegister = false
            // unregisterReceiver throws when the receiver is not registered with that context; the
            // error is printed and ignored.
            try {
                context?.unregisterReceiver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != AlarmUtils.ACTION_AUTOSTART_ALARM_HEART) return
        NotificationUtil.getInstance().showNotificationRemindNoteHeart(context, NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_HEART)
        // Only a broadcast whose ALARM_PHONE_REMIND_HEART extra is true is re-armed with
        // TIME_REMIND_HEART; without the extra the notification is posted and nothing is
        // scheduled.
        if (intent.getBooleanExtra(AlarmUtils.ALARM_PHONE_REMIND_HEART, false)) {
            AlarmUtils.setAlarmHeart(context, AlarmUtils.ALARM_PHONE_REMIND_HEART, AlarmUtils.TIME_REMIND_HEART)
        }
    }
}
