package com.ik.bm.bloodpressure.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.ik.bm.bloodpressure.base.service.NotificationUtil
import com.ik.bm.bloodpressure.base.utils.AlarmUtils

/**
 * The blood-pressure reminder: posts the reminder notification for the 8-hourly alarm (and
 * re-arms it) and for the daily 09:00 / 21:00 repeating alarm.
 */
class AlarmBloodRvr : BroadcastReceiver() {
    private var mIsRegister = false

    /**
     * Registered at runtime by ServiceManager as well, so the reminder also arrives while the
     * service runs.
     */
    fun onCreate(context: Context) {
        registerSelf(context, this, AlarmUtils.ACTION_AUTOSTART_ALARM_BLOOD)
        mIsRegister = true
    }

    fun onDestroy(context: Context?) {
        if (mIsRegister) {
            mIsRegister = false
            try {
                context?.unregisterReceiver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != AlarmUtils.ACTION_AUTOSTART_ALARM_BLOOD) return
        NotificationUtil.getInstance().showNotificationRemindNote(context, NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_BLOOD)
        if (intent.getBooleanExtra(AlarmUtils.ALARM_PHONE_REMIND_BLOOD, false)) {
            AlarmUtils.setAlarmBlood(context, AlarmUtils.ALARM_PHONE_REMIND_BLOOD, AlarmUtils.TIME_REMIND_BLOOD)
        }
    }
}

/**
 * Registers receiver for action, for this app's broadcasts only (the flag exists from API 26).
 */
internal fun registerSelf(context: Context, receiver: BroadcastReceiver, action: String) {
    val filter = IntentFilter(action)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        context.registerReceiver(receiver, filter)
    }
}
