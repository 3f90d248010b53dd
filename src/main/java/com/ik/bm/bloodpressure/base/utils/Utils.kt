/*
 * Groups helpers used across the app for opening a URL in another app, formatting the current
 * time, fetching string resources and switching the process locale. It also checks the
 * notification-listener and write-settings grants, reads the status bar height and starts a
 * foreground service. Most helpers catch their own exceptions and return a neutral value or log
 * the error. startBindServiceManager binds to the service first and promotes it to the foreground
 * from the connection callback, while startService starts it directly.
 */
package com.ik.bm.bloodpressure.base.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.service.ServiceManager
import com.ik.bm.bloodpressure.base.util.LoggerAds
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Utils {

    fun openWebPage(context: Context?, url: String?) {
        context ?: return
        try {
            val webpage: Uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, webpage)
            // Starts the viewer only if some activity can handle the URI, which avoids
            // ActivityNotFoundException; a null or unparsable URL is caught below and only
            // printed.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun formatDate(): String {
        return try {
            // Uses the 12-hour clock with no AM/PM marker, so 14:05 formats as "02:05". A new
            // formatter is built on each call, so the non-thread-safe SimpleDateFormat is never
            // shared between threads.
            val sdf = SimpleDateFormat("hh:mm", Locale.US)
            val currentDate = Date()
            sdf.format(currentDate)
        } catch (e: Exception) {
            ""
        }
    }

    fun getStringRes(activity: Context?, @StringRes stringRes: Int): String {
        activity ?: return ""
        // This getString overload takes format arguments, so the Locale is passed as one and does
        // not choose a language; the text comes from the context's current configuration.
        return activity.resources?.getString(stringRes, Locale.getDefault()) ?: ""
    }


    /**
     * Sets the JVM default locale and applies a Configuration that holds only that locale; the
     * same context object that was passed in is returned.
     */
    fun setSystemLocale(lang: String, context: Context): Context {

        val myLocale = Locale(lang)
        val resources = context.resources
        val config = Configuration()
        setSystemLocale(myLocale, config)

        // API 24 and above go through createConfigurationContext, while older versions change the
        // passed Resources in place through the deprecated updateConfiguration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyLocaleChange(context, config)
        } else {
            applyLocaleChangeLegacy(resources, config)
        }

        return context
    }

    private fun setSystemLocale(myLocale: Locale, config: Configuration) {
        Locale.setDefault(myLocale)
        config.setLocale(myLocale)
    }

    private fun applyLocaleChange(context: Context, config: Configuration) {
        context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    private fun applyLocaleChangeLegacy(resources: Resources, config: Configuration) {
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun isGrantNotificationListenerEnabled(context: Context?): Boolean {
        try {
            if (context == null) return false
            val packageName = context.applicationContext.packageName
            val pkgNames = Settings.Secure.getString(
                context.contentResolver, "enabled_notification_listeners"
            )
            // A null or blank setting means that no notification listener is enabled.
            if (pkgNames.isNullOrBlank()) return false
            // The setting is a colon-separated list of flattened component names; for example
            // "com.a/.Svc:com.b/com.b.L" yields packages com.a and com.b. Entries that cannot be
            // parsed are dropped by mapNotNull, and the check succeeds if any package equals this
            // app's package.
            val names = pkgNames.split(":").toTypedArray()
            val nameUnflattenFromString = names.mapNotNull { name ->
                ComponentName.unflattenFromString(name)
            }
            return nameUnflattenFromString.any { name ->
                TextUtils.equals(packageName, name.packageName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun isGrantPermissionWriteSetting(context: Context?): Boolean {
        if (context == null) return false
        // Before API 23 the write-settings permission is granted at install time, so it is
        // reported as granted.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            Settings.System.canWrite(context)
        }
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = MyApp.context().resources
            .getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform defines no such dimen, which leaves the height
        // at 0.
        if (resourceId > 0) {
            result = MyApp.context().resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Requires API 26 because it calls startForegroundService. Binding with BIND_AUTO_CREATE
     * creates the service, and the connection callback then starts it and promotes it with
     * startForeground from that one place.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun startBindServiceManager(activity: Context, intentService: Intent) {
        LoggerAds.d("startBindServiceManager start")
        val serviceConn: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                try {
                    LoggerAds.d("startBindServiceManager onServiceConnected.")
                    // If the binder is not a ServiceManager.LocalBinder, service is null, so the
                    // channel and startForeground are skipped while startForegroundService is
                    // still called.
                    val binder = service as? ServiceManager.LocalBinder
                    val service = binder?.service
                    service?.createNotificationChannel(activity)
                    // startForeground follows at once, meeting the platform rule that a service
                    // started this way must enter the foreground soon afterwards. Unbinding then
                    // drops the temporary connection while the started service keeps running.
                    activity.startForegroundService(intentService)
                    service?.startForeground(1000, service.getNotification(activity))
                    activity.unbindService(this)
                } catch (e: Exception) {
                    LoggerAds.crash("onServiceConnected, $e")
                }
            }

            override fun onNullBinding(name: ComponentName?) {
                LoggerAds.d("startBindServiceManager Bind was null.")
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                LoggerAds.d("startBindServiceManager Service is disconnected..")
            }

            override fun onBindingDied(name: ComponentName?) {
                LoggerAds.d("startBindServiceManager Binding has dead.")
            }
        }

        try {
            LoggerAds.d("startBindServiceManager startBind")
            activity.bindService(intentService, serviceConn, Context.BIND_AUTO_CREATE)
        } catch (e: RuntimeException) {
            // If binding throws, the service is started directly as a foreground service, without
            // the promotion that onServiceConnected would perform.
            ContextCompat.startForegroundService(activity, intentService)
            LoggerAds.e("startBindServiceManager${e.stackTraceToString()}")
        }
    }


    fun startService(context: Context?, cls: Class<*>) {
        context ?: return
        try {
            // From API 26 a foreground start is used, and the started service then has to call
            // startForeground itself. A null context returns silently, and failures are only
            // logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, Intent(context, cls))
            } else {
                context.startService(Intent(context, cls))
            }
        } catch (e: Exception) {
            LoggerAds.e(e.stackTraceToString())
        }
    }

}
