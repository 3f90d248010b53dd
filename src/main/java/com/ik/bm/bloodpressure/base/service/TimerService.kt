package com.ik.bm.bloodpressure.base.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Posted to the main looper so any thread may call it, like startStopwatchService.
 */
fun startTimerService(context: Context) {
    Handler(Looper.getMainLooper()).post {
        ContextCompat.startForegroundService(context, Intent(context, TimerService::class.java))
    }
}

/**
 * Keeps the process in the foreground while a countdown runs in the background; it ends when
 * TimerStopService is posted on EventBus.
 */
class TimerService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(10001, buildServiceNotification(this, "timer", getString(R.string.app_name)))
        return START_NOT_STICKY
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerStopService) {
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
