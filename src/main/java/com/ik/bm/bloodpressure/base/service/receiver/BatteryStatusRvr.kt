/*
 * Logs the action of screen-on, power connect and disconnect, low-battery and battery-changed
 * broadcasts while it is registered through OnCreate. It skips logging when the SDK config flag
 * "disable_notify" is true. Pair OnCreate with OnDestroy; mIsRegister makes a repeated OnDestroy
 * do nothing.
 */
package com.ik.bm.bloodpressure.base.service.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.meltato.android.sdk.SDKBaseController

class BatteryStatusRvr : BroadcastReceiver() {
    private var mIsRegister: Boolean = false
    var startTime: Long = 0
    val timePushNoti = 5 * 60 * 1000L

    fun OnCreate(context: Context) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_BATTERY_LOW)
        // Battery-changed is sticky, so onReceive gets the current status soon after registering.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        context.registerReceiver(this, intentFilter)
        mIsRegister = true
    }

    fun OnDestroy(context: Context?) {
        try {
            if (mIsRegister) {
                // Cleared before unregistering, so a later call does not retry even if
                // unregisterReceiver throws.
                mIsRegister = false
                // Unregister receiver
                context?.unregisterReceiver(this)
            }
        } catch (e: Exception) {
            "unregisterReceiver Receiver: ${e.message}"
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val disableNotify =
            SDKBaseController.getInstance().mOtherConfig["disable_notify"] == true
        if (disableNotify) return
        val action = intent.action
        Log.d(this::class.java.simpleName, action ?: "null")
    }
}
