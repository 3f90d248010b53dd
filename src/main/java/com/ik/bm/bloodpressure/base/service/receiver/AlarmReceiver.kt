/*
 * Handles an alarm broadcast by reading "alarm_id", loading that alarm from the database and
 * alerting in one of three ways. If the screen is on, it shows the alarm notification and removes
 * it after the configured reminder length. If the screen is off on Oreo or later, it makes sure
 * the "Alarm" channel exists and posts a full-screen notification that opens the splash activity.
 * On older versions it starts the splash activity directly, and getActivityIntent builds the
 * pending intent for the Oreo path.
 */
package com.ik.bm.bloodpressure.base.service.receiver

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import androidx.core.app.NotificationCompat
import com.belnoren.commons.extensions.showErrorToast
import com.belnoren.commons.helpers.isOreoPlus
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.extension.getConfig
import com.ik.bm.bloodpressure.base.extension.getDbHelper
import com.ik.bm.bloodpressure.base.extension.hideNotification
import com.ik.bm.bloodpressure.base.extension.isScreenOn
import com.ik.bm.bloodpressure.base.extension.showAlarmNotification
import com.ik.bm.bloodpressure.ui.splash.ActSplash

class AlarmReceiver : BroadcastReceiver() {

    /**
     * FLAG_UPDATE_CURRENT makes a pending intent with the same request code take the newest
     * extras, so the alarm id stays current; FLAG_IMMUTABLE is added only from Android M, where it
     * exists.
     */
    fun getActivityIntent(context: Context?, reqCode: Int, intent: Intent): PendingIntent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, reqCode, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context,
                reqCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives -1, and the alarm is dropped unless the lookup returns an alarm.
        val id = intent.getIntExtra("alarm_id", -1)
        val alarm = context.getDbHelper().getAlarmWithId(id) ?: return
        if (context.isScreenOn()) {
            context.showAlarmNotification(alarm)
            // The delay is in milliseconds, so 30 reminder seconds becomes 30000.
            Handler().postDelayed(
                {
                    context.hideNotification(id)
                }, context.getConfig().alarmMaxReminderSecs * 1000L
            )
        } else if (isOreoPlus()) {
            val attributes: AudioAttributes? =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // The channel is created only once, and Android keeps a channel's sound fixed after
            // creation, so a later alarm's soundUri does not change it.
            if (notificationManager.getNotificationChannel("Alarm") == null) {
                val channel = NotificationChannel(
                    "Alarm",
                    "Alarm",
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.apply {
                    setBypassDnd(true)
                    setSound(Uri.parse(alarm.soundUri), attributes)
                }
                notificationManager.createNotificationChannel(channel)
            }
            val intent1 = Intent(context, ActSplash::class.java)
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent1.putExtra("alarm_id", id)
            // Screen is off: show a full-screen notification that opens the splash screen
            val pending = getActivityIntent(context, 0, intent1)
            val builder = NotificationCompat.Builder(context, "Alarm")
            builder
                .setSmallIcon(R.drawable.hl)
                .setContentTitle(context.getString(R.string.b0))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setFullScreenIntent(pending, true)

            try {
                // Every alarm uses the fixed id 9998, so a new one replaces the previous
                // notification.
                notificationManager.notify(9998, builder.build())
            } catch (e: Exception) {
                context.showErrorToast(e)
            }
        } else {
            val intent1 = Intent(context, ActSplash::class.java)
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent1.putExtra("alarm_id", id)
            // NEW_TASK is set because a receiver context is not an activity.
            context.startActivity(intent1)
        }
    }
}
