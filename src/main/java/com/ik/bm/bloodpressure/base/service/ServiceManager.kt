/*
 * Runs a sticky foreground service that keeps a custom three-button notification posted and sets
 * blood and heart reminder alarms through AlarmUtils. onCreate and onStartCommand claim the static
 * instance only while it is null, then create channel "1000" and call updateNotification, which
 * builds the notification with getNotification and posts it through startForeground under id 1000.
 * getNotification also re-registers notifyActionReceiver, which on an "action click notification"
 * broadcast opens ActSplash with a code for the pressed button and cancels the app's
 * notifications. onStartCommand creates the AlarmBloodRvr and AlarmHeartRvr objects once;
 * onDestroy tears them down, unregisters the receiver and clears instance when it holds this
 * service.
 */
package com.ik.bm.bloodpressure.base.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews

import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.extension.getActivityIntent
import com.ik.bm.bloodpressure.base.receiver.AlarmBloodRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmHeartRvr
import com.ik.bm.bloodpressure.base.util.LoggerAds
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.base.utils.ContextLanguageUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.splash.ActSplash

import java.lang.ref.WeakReference

class ServiceManager : Service() {
    private val binder = LocalBinder()

    companion object {
        // Only this class assigns it: onCreate or onStartCommand set it while still null, so the
        // first instance to get there keeps it, and that instance clears it in onDestroy.
        @JvmStatic
        var instance: ServiceManager? = null
            private set
    }

    /**
     * Context used to build notifications and alarms; it starts as the service itself and
     * updateLanguage may swap in a locale-adjusted one. Being weak, it can read as null, so each
     * use checks get(), and onCreate and onStartCommand point it back at this once it has been
     * cleared.
     */
    private var mContext = WeakReference<Context>(this)
    private var restartService = true

    /**
     * Created lazily by onStartCommand and released in onDestroy; null means none exists yet,
     * which is what lets a later start create one.
     */
    private var mAlarmBloodReceiver: AlarmBloodRvr? = null
    private var mAlarmHeartReceiver: AlarmHeartRvr? = null
    private var mActivityManager: ActivityManager? = null
    private var mNotificationManager: NotificationManager? = null

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        if (null == mContext.get()) {
            mContext = WeakReference(this)
        }
        if (instance == null) {
            restartService = false
            instance = this
            mActivityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            if (mContext.get() != null) {
                createNotificationChannel(mContext.get()!!)
            }
            updateNotification()
            Log.e("Check_update", "onCreate: ", )
        }
        // Both alarms are set on every onCreate, outside the instance check, and again from
        // onTaskRemoved with the same tags and numbers.
        AlarmUtils.setAlarmBlood(mContext.get(), "alarm phone remind blood", 28800000L)
        AlarmUtils.setAlarmHeart(mContext.get(), "alarm phone blood heart", 21600000L)
    }

    override fun onDestroy() {

        // Each receiver gets onDestroy(this) before its field is nulled, so a second onDestroy
        // call skips it.
        if (mAlarmHeartReceiver != null) {
            mAlarmHeartReceiver?.onDestroy(this)
            mAlarmHeartReceiver = null
        }
        if (mAlarmBloodReceiver != null) {
            mAlarmBloodReceiver?.onDestroy(this)
            mAlarmBloodReceiver = null
        }
        // getNotification registers the receiver on whatever context it was handed, which may not
        // be this one; unregisterReceiver throws IllegalArgumentException for a receiver not
        // registered here, and the catch only logs it.
        try {
            this@ServiceManager.unregisterReceiver(notifyActionReceiver)
            LoggerAds.e("unregisterReceiver onDestroy")
        } catch (e: java.lang.Exception) {
            LoggerAds.e("unregisterReceiver notifyActionReceiver: " + e.message)
        }
        // Only the object that holds the static slot clears it, so destroying a service that never
        // claimed it leaves the holder in place.
        if (instance === this) {
            instance = null
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (null == mContext.get()) {
            mContext = WeakReference(this)
        }
        if (instance == null) {
            restartService = false
            instance = this
            createNotificationChannel(mContext.get() ?: this)
            updateNotification()
        }

        // Each receiver object is made at most once per service, so repeated starts reuse it; if
        // the context is empty right then, the object is kept without its onCreate call, and the
        // non-null field stops later starts from retrying.
        if (mAlarmBloodReceiver == null) {
            mAlarmBloodReceiver = AlarmBloodRvr()
            if (mContext.get() != null) {
                mAlarmBloodReceiver?.onCreate(mContext.get()!!)
            }
        }
        if (mAlarmHeartReceiver == null) {
            mAlarmHeartReceiver = AlarmHeartRvr()
            mContext.get()?.let {
                mAlarmHeartReceiver?.onCreate(it)
            }
        }
        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again, with a null intent when no start is pending.
        return START_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        AlarmUtils.setAlarmBlood(mContext.get(), "alarm phone remind blood", 28800000L)
        AlarmUtils.setAlarmHeart(mContext.get(), "alarm phone blood heart", 21600000L)
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Returned by onBind; a client in the same process casts the IBinder to this type and reads
     * service to call the public methods.
     */
    inner class LocalBinder : Binder() {
        val service: ServiceManager
            get() = this@ServiceManager
    }

    fun cancelNotificationClean(notificationId: Int) {
        try {
            val notificationManager =
                MyApp.context().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        } catch (e: Exception) {
            LoggerAds.e("cancelNotificationClean, ${e.stackTraceToString()}")
        }
    }

    /**
     * Only replaces mContext, when a language is stored and updateLocale returns a context; the
     * posted notification keeps its old text until updateNotification runs again. The new context
     * is also held weakly.
     */
    fun updateLanguage(context: Context) {
        val language = PreferenceUtils.getInstance().getLanguage()
        if (language != null) {
            val newContext = ContextLanguageUtils.updateLocale(context, language)
            if (newContext != null) {
                mContext = WeakReference(newContext)
            }
        }
    }

    /**
     * Posting under the same id 1000 again replaces the current foreground notification; any
     * exception from startForeground or getNotification is logged and swallowed.
     */
    fun updateNotification() {
        try {
            startForeground(1000, if (mContext.get() != null) getNotification(mContext.get()!!) else null)
        } catch (e: Exception) {
            LoggerAds.e("updateNotification, ${e.stackTraceToString()}")
        }
    }

    /**
     * Id "1000" must match the channel passed to NotificationCompat.Builder in getNotification;
     * re-creating an existing channel only updates its name. Before API 26 there are no channels,
     * so nothing is done.
     */
    fun createNotificationChannel(context: Context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val serviceChannel = NotificationChannel(
                    "1000",
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                mNotificationManager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                mNotificationManager?.createNotificationChannel(serviceChannel)
            }
        } catch (e: Exception) {
            LoggerAds.e("createNotificationChannel, ${e.stackTraceToString()}")
        }
    }


    /**
     * Maps the button id in "extra click button" to code 1, 2 or 3, stores it under
     * "open_func_noti" and puts it on the ActSplash intent; any other value, including the -1
     * default, stores nothing but still opens the activity. The incoming extras are copied onto
     * that intent and also attached whole under "NOTIFY_ACTION_RECEIVER".
     */
    private var notifyActionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extraClick = intent.getIntExtra("extra click button", -1)
            val intentNew = Intent(context, ActSplash::class.java)
            // NEW_TASK is required because startActivity runs from a receiver context, not an
            // activity; CLEAR_TOP reuses an ActSplash already in the task.
            intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            when (extraClick) {

                R.id.a98 -> {
                    intentNew.putExtra("extra click button", 1)
                    PreferenceUtils.getInstance().putInt("open_func_noti", 1)
                }

                R.id.a95 -> {
                    intentNew.putExtra("extra click button", 2)
                    PreferenceUtils.getInstance().putInt("open_func_noti", 2)
                }
                R.id.a96 -> {
                    intentNew.putExtra("extra click button", 3)
                    PreferenceUtils.getInstance().putInt("open_func_noti", 3)
                }
            }
            val bundle = intent.extras
            if (bundle != null) {
                intentNew.putExtras(bundle)
            }
            intentNew.putExtra("NOTIFY_ACTION_RECEIVER", intent.extras)
            context.startActivity(intentNew)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancelAll()
            // Closes the notification shade after the launch; apps may not send
            // ACTION_CLOSE_SYSTEM_DIALOGS from Android 12 on, so only older versions do it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                val closeAction = Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                context.sendBroadcast(closeAction)
            }
        }
    }

    /**
     * Carries the button id in "extra click button" and the same action string that
     * notifyActionReceiver's filter uses, then hands both to getActivityIntent.
     */
    private fun onButtonNotificationClick(context: Context, @IdRes buttonId: Int): PendingIntent? {
        val intent = Intent(context, ActSplash::class.java)
        intent.putExtra("extra click button", buttonId)
        intent.action = "action click notification"
        return getActivityIntent(context, buttonId, intent)
    }

    fun getNotification(ctx: Context): Notification {
        val remoteViews = RemoteViews(ctx.packageName, R.layout.ed)
        remoteViews.setOnClickPendingIntent(R.id.a98, onButtonNotificationClick(ctx, 1))
        remoteViews.setOnClickPendingIntent(R.id.a95, onButtonNotificationClick(ctx, 2))
        remoteViews.setOnClickPendingIntent(R.id.a96, onButtonNotificationClick(ctx, 3))
        val intentFilter = IntentFilter()
        intentFilter.addAction("action click notification")
        try {
            LoggerAds.e("registerReceiver 11: ")
            // Unregistering first leaves one registration after a repeated call; on the first call
            // it throws because nothing is registered yet, and the catch registers instead.
            ctx.unregisterReceiver(notifyActionReceiver)
            registerNotifyReceiver(ctx, intentFilter)
        } catch (e: java.lang.Exception) {
            try {
                registerNotifyReceiver(ctx, intentFilter)
            } catch (e1: java.lang.Exception) {
                LoggerAds.e("registerReceiver Receiver: " + e.message)
            }
            LoggerAds.e("unregisterReceiver Receiver: " + e.message)
        }
        val intentFilterRe = IntentFilter()
        intentFilterRe.addAction("NOTIFY_ACTION_RECEIVER")
        intentFilterRe.addAction("NOTIFY_ACTION_DISMISS")
        val intent =
            Intent(ctx, ForegroundNotificationActionReceiver::class.java)
        intent.action = NotificationUtil.ACTION_RE_NOTIFY_FOREGROUND
        // Swiping the notification away sends this broadcast to
        // ForegroundNotificationActionReceiver with ACTION_RE_NOTIFY_FOREGROUND.
        val intentReceiverForeground: PendingIntent =
            AlarmUtils.getBroadcastIntent(ctx, NotificationUtil.RE_NOTIFY_FOREGROUND_CODE, intent)
        var notificationBuilder: NotificationCompat.Builder
        notificationBuilder = NotificationCompat.Builder(ctx, "1000")
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setSmallIcon(R.drawable.lo)
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }
        // setOnlyAlertOnce keeps each refresh through updateNotification from sounding again.
        notificationBuilder
            .setCustomContentView(remoteViews)
            .setOnlyAlertOnce(true)
            .setDeleteIntent(intentReceiverForeground)
        return notificationBuilder.build()
    }

    /**
     * Registers notifyActionReceiver for this app's broadcasts only (the flag exists from API 26).
     */
    private fun registerNotifyReceiver(ctx: Context, intentFilter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ctx.registerReceiver(notifyActionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            ctx.registerReceiver(notifyActionReceiver, intentFilter)
        }
    }

    /**
     * Both helpers forward to the NotificationUtil singleton with a fixed id; the mContext
     * parameter shadows the field of that name.
     */
    fun showNotificationAlarmRemind(mContext: Context) {
        NotificationUtil.getInstance().showNotificationRemindNote(mContext, NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_BLOOD)
    }

    fun notificationRemindNoteHeart(mContext: Context) {
        NotificationUtil.getInstance().showNotificationRemindNoteHeart(mContext, NotificationUtil.ID_NOTIFICATION_PHONE_REMIND_HEART)
    }

}
