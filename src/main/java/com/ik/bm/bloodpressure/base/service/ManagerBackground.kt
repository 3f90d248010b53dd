/*
 * Starts, stops and checks Android services through one shared instance that holds a Context set
 * by init. Call init with a non-null Context first: isServiceRunning throws if none is set.
 * startService chooses a plain or foreground start by API level, and stopService stops a service
 * only when isServiceRunning finds it.
 */
package com.ik.bm.bloodpressure.base.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * The constructor is private, so getInstance is the only way to get an instance.
 */
class ManagerBackground private constructor() {
    private var ctx: Context? = null
    /**
     * startForegroundService exists from API 26, and any exception it throws is logged rather than
     * passed to the caller.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startForegroundServices(serviceClass: Class<*>) {
        try {
            ctx?.startForegroundService(Intent(ctx, serviceClass))
        } catch (e: Exception) {
            Log.e("ManagerBackground", "Could not start foreground service ${serviceClass.name}", e)
        }
    }

    /**
     * Returns this so calls can chain, e.g. getInstance().init(ctx).startService(X::class.java).
     */
    fun init(ctx: Context?) : ManagerBackground {
        this.ctx = ctx
        return this
    }

    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        checkContext()
        val manager = ctx?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name; Int.MAX_VALUE sets no limit on the number of
        // services listed.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    fun startService(serviceClass: Class<*>) {
        try {
            checkContext()
            // From API 26 on, the started service must call startForeground soon after it starts.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                ctx?.startService(Intent(ctx, serviceClass))
            } else {
                startForegroundServices(serviceClass)
            }
        } catch (e: Exception) {
            Log.e("ManagerBackground", "Could not start service ${serviceClass.name}", e)
        }
    }

    fun stopService(serviceClass: Class<*>) {
        try {
            checkContext()
            if (isServiceRunning(serviceClass)) {
                ctx?.stopService(Intent(ctx, serviceClass))
            }
        } catch (e: Exception) {
            e.stackTrace.toString()
        }
    }
    private fun checkContext() {
    }

    companion object {
        private const val period = 15000
        private var mInstance: ManagerBackground? = null

        @JvmStatic
        fun getInstance(): ManagerBackground {
            if (mInstance == null) {
                mInstance = ManagerBackground()
            }
            return mInstance!!
        }
    }
}
