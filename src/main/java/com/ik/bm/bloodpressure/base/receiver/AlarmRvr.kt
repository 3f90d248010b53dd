/*
 * Ignores every broadcast except ACTION_AUTOSTART_ALARM carrying ALARM_RE_NOTIFY_FOREGROUND as
 * true, then makes sure ServiceManager's notification is showing.
 */
package com.ik.bm.bloodpressure.base.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.ik.bm.bloodpressure.base.service.NotificationUtil
import com.ik.bm.bloodpressure.base.service.ServiceManager
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.base.utils.Utils

/**
 * Receives AlarmUtils.setAlarm: the alarm set when the persistent notification is dismissed shows
 * it again, by restarting ServiceManager or re-posting from the running one.
 */
class AlarmRvr : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != AlarmUtils.ACTION_AUTOSTART_ALARM) return
        if (intent.getBooleanExtra(NotificationUtil.ALARM_RE_NOTIFY_FOREGROUND, false)) {
            // A non-null instance is taken to mean the service is running, so its notification is
            // refreshed in place instead of starting the service again.
            val service = ServiceManager.instance
            if (service != null) {
                service.updateNotification()
            } else {
                val intentService = Intent(context, ServiceManager::class.java)
                // From Android 8 a background app cannot start a service with plain startService,
                // so these versions go through Utils.startBindServiceManager.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Utils.startBindServiceManager(context, intentService)
                } else {
                    context.startService(intentService)
                }
            }
        }
    }
}
