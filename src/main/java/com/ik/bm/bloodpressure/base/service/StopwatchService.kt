package com.ik.bm.bloodpressure.base.service

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

/**
 * Posted to the main looper so any thread may call it. The started service must call
 * startForeground shortly after starting.
 */
fun startStopwatchService(context: Context) {
    Handler(Looper.getMainLooper()).post {
        ContextCompat.startForegroundService(context, Intent(context, StopwatchService::class.java))
    }

}
