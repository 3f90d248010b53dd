/*
 * Keeps an ongoing low-importance notification up through a foreground service until a
 * StopwatchStopService event arrives over EventBus. startStopwatchService posts the start to the
 * main looper; the service registers with EventBus in onCreate, posts notification 10002 on the
 * "stopwatch" channel in each onStartCommand, and on the event drops the notification, stops
 * itself and unregisters in onDestroy. buildServiceNotification creates the channel on API 26+
 * before building.
 */
package com.ik.bm.bloodpressure.base.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

fun startStopwatchService(context: Context) {
    // startForegroundService on API 26+ requires startForeground soon after, which onStartCommand
    // does first.
    Handler(Looper.getMainLooper()).post {
        ContextCompat.startForegroundService(context, Intent(context, StopwatchService::class.java))
    }

}

/**
 * Keeps the process in the foreground while the stopwatch runs in the background; it ends when
 * StopwatchStopService is posted on EventBus.
 */
class StopwatchService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID_STOPWATCH, buildServiceNotification(this, CHANNEL_STOPWATCH, getString(R.string.app_name)))
        // START_NOT_STICKY: a killed service is not recreated; a new startStopwatchService call is
        // needed.
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: StopwatchStopService) {
        // Passing true removes the notification along with the foreground state.
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        // Unregistering keeps EventBus from holding or calling the destroyed service.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/**
 * A low-importance ongoing notification for the timer and stopwatch services.
 */
fun buildServiceNotification(context: Context, channelId: String, title: String): Notification {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW))
    }
    return NotificationCompat.Builder(context, channelId)
        .setContentTitle(title)
        .setSmallIcon(R.drawable.icon_heart)
        .setOngoing(true)
        .setOnlyAlertOnce(true)
        .build()
}

private const val CHANNEL_STOPWATCH = "stopwatch"
private const val NOTIFICATION_ID_STOPWATCH = 10002
