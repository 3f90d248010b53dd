/*
 * Builds and posts the app's reminder notifications. Each show method cancels every notification
 * the app has posted, then builds an Intent to ActSplash tagged with EXTRA_BUTTON_CLICKED and
 * fills a RemoteViews layout. It also creates a high-importance channel on Android 8 and up and
 * posts a high-priority custom notification that opens that Intent on tap or as a full-screen
 * intent. The notification ID doubles as the channel ID, as text, and as the PendingIntent request
 * code, so each reminder type keeps its own channel and pending intent. The companion holds the
 * shared action names and IDs used by the broadcast receiver and the Firebase service.
 */
package com.ik.bm.bloodpressure.base.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.util.LoggerAds
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.splash.ActSplash

class NotificationUtil {
    companion object {
        const val NOTIFY_ACTION_DISMISS = "NOTIFY_ACTION_DISMISS"
        const val NOTIFY_ACTION_RECEIVER = "NOTIFY_ACTION_RECEIVER"
        const val NOTIFY_FUNCTION_NAME = "NOTIFY_FUNCTION_NAME"
        const val NOTIFY_OPEN_FUNCTION = "notify_open_function"
        const val NOTIFY_FULL_INTENT = "NOTIFY_FULL_INTENT"
        const val NOTIFY_ID_ACTION_DISMISS = "NOTIFY_ID_ACTION_DISMISS"

        /**
         * Tags which reminder opened ActSplash: the branches below put 1 for heart, 2 for blood
         * and 3 for BMI.
         */
        const val EXTRA_BUTTON_CLICKED = "extra click button"
        const val ACTION_NOTIFICATION_BUTTON_CLICK = "action click notification"
        const val ACTION_REPEAT_SERVICE = "action_repeat_service"

        /**
         * These three values are used together by ForegroundNotificationActionReceiver: the action
         * it matches, the alarm name and the request code it passes to AlarmUtils.setAlarm.
         */
        const val ACTION_RE_NOTIFY_FOREGROUND = "action_re_notify_foreground"
        const val ALARM_RE_NOTIFY_FOREGROUND = "alarm_re_notify_foreground"
        const val RE_NOTIFY_FOREGROUND_CODE = 1002

        const val ID_NOTIFY_MANAGER = 1000

        const val ID_NOTIFICATION_VALID_BMI = 10003
        /**
         * Each reminder ID is also turned into its channel ID string, so 100014 becomes channel
         * "100014", and serves as the PendingIntent request code.
         */
        const val ID_NOTIFICATION_PHONE_REMIND_HEART = 100015
        const val ID_NOTIFICATION_PHONE_REMIND_BLOOD = 100014
        const val ID_NOTIFICATION_PHONE_REMIND_BMI = 100016

        @JvmStatic
        @Synchronized
        fun getInstance(): NotificationUtil {
            return instance ?: NotificationUtil()
        }

        @SuppressLint("StaticFieldLeak")
        private val instance: NotificationUtil? = null
    }

    /**
     * Clears every notification this app has posted, so a newly shown reminder replaces any
     * earlier one. Exceptions are printed and swallowed so posting still goes ahead.
     */
    private fun cancelAllNotify(manager: NotificationManager?) {
        try {
            manager?.cancelAll()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Android 6 and up gets FLAG_IMMUTABLE. FLAG_UPDATE_CURRENT makes a later call with the same
     * request code replace the extras of the existing PendingIntent, so a reposted reminder
     * carries its current EXTRA_BUTTON_CLICKED value.
     */
    private fun getActivityIntent(context: Context, id: Int, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        } else {
            PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    /**
     * Cancels a single notification through the application context from MyApp, so no caller
     * context is needed. Failures are logged rather than thrown.
     */
    fun cancelNotificationClean(notificationId: Int) {
        try {
            val mNotificationManager = MyApp.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.cancel(notificationId)
        } catch (e: Exception) {
            LoggerAds.e("cancelNotificationClean, ${e.stackTraceToString()}")
        }

    }

    /**
     * Posts a pushed reminder. The remote title and body go into the custom layout, and
     * notificationId picks the tracking label, icon and tap extra.
     */
    fun showNotificationFCM(mContext: Context, notificationId: Int, title: String?, body: String?) {
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        cancelAllNotify(manager)

        val intent = Intent(mContext, ActSplash::class.java)
        // NEW_TASK lets the activity start from a service or receiver context. CLEAR_TOP brings
        // back an existing ActSplash instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val remoteViews = RemoteViews(mContext.packageName, R.layout.ef)
        remoteViews.setTextViewText(R.id.z9, title)
        // A null title or body from the push is passed on to the text views unchanged.
        remoteViews.setTextViewText(R.id.z8, body)

        // Any ID other than the three reminder IDs skips tracking, leaves EXTRA_BUTTON_CLICKED
        // unset and keeps the layout's own image.
        when (notificationId) {
            ID_NOTIFICATION_PHONE_REMIND_BLOOD -> {
                SDKTrackingController.trackingAllApp(
                    mContext, "reminder", Pair("remind_type", "notify_fcm"),
                    Pair("remind_function", "remind_blood"), Pair("action_name", "show")
                )
                intent.putExtra(EXTRA_BUTTON_CLICKED, 2)
                remoteViews.setImageViewResource(R.id.z7, R.drawable.ic)
            }

            ID_NOTIFICATION_PHONE_REMIND_HEART -> {
                SDKTrackingController.trackingAllApp(
                    mContext,
                    "reminder", Pair("remind_type", "notify_fcm"),
                    Pair("remind_function", "remind_heart"), Pair("action_name", "show")
                )
                intent.putExtra(EXTRA_BUTTON_CLICKED, 1)
                remoteViews.setImageViewResource(R.id.z7, R.drawable.k4)
            }

            ID_NOTIFICATION_PHONE_REMIND_BMI -> {
                SDKTrackingController.trackingAllApp(
                    mContext,
                    "reminder", Pair("remind_type", "notify_fcm"),
                    Pair("remind_function", "remind_bmi"), Pair("action_name", "show")
                )
                intent.putExtra(EXTRA_BUTTON_CLICKED, 3)
                remoteViews.setImageViewResource(R.id.z7, R.drawable.mp)
            }
        }

        // The channel ID must equal the string given to the builder below. Calling
        // createNotificationChannel again for an existing ID does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = mContext.getString(R.string.app_name)
            // Create the channel for the notification
            val mChannel = NotificationChannel("" + notificationId, name, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = "NOTIFICATION_HOUR"
            manager.createNotificationChannel(mChannel)
        }

        // Using the notification ID as the request code keeps the heart, blood and BMI pending
        // intents apart, so their extras do not overwrite each other.
        val pendingIntent = getActivityIntent(mContext, notificationId, intent)
        val builder = NotificationCompat.Builder(mContext, notificationId.toString())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH)

        // Only on Android 12 and up is the custom view wrapped in the system-decorated style.
        // Older versions show the custom view without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }

        // The same PendingIntent serves as both the tap action and the full-screen intent.
        // Auto-cancel removes the notification once it is tapped.
        val mNotification = builder.setCustomContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.l3)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setFullScreenIntent(pendingIntent, true)
            .build()

        // Posting with an ID that is already shown replaces that notification instead of adding a
        // second one.
        manager.notify(notificationId, mNotification)
    }

    /**
     * Posts the blood reminder whose text counts the days since the time stored under
     * KEY_LAST_TIME_CLEAN_APP_REMIND.
     */
    fun showNotificationRemindNote(mContext: Context, notificationId: Int) {
        val timeLastNotify = PreferenceUtils.getInstance().getLong("KEY_LAST_TIME_NOTIFY_CLEAN_APP")
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        cancelAllNotify(manager)

        val intent = Intent(mContext, ActSplash::class.java)
        intent.putExtra(EXTRA_BUTTON_CLICKED, 2)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val remoteViews = RemoteViews(mContext.packageName, R.layout.ee)
        val lastTimeOpen =
            PreferenceUtils.getInstance().getLong("KEY_LAST_TIME_CLEAN_APP_REMIND")
        // Integer division truncates: an elapsed time of 3.5 times Config.TIME_ONE_DAY gives 3.
        val datePassed = (System.currentTimeMillis() - lastTimeOpen) / Config.TIME_ONE_DAY
        var date = datePassed
        // Less than one full day gives 0, which is shown as 1.
        if (date == 0L) date += 1L
        // When no time was stored (0), the count would be measured from the epoch, so it is forced
        // to 1.
        if (lastTimeOpen == 0L) date = 1L

        // A count of exactly 1 picks R.string.act, and anything else picks R.string.acp. The
        // formatted count is wrapped in coloured bold HTML and then inserted into R.string.rk.
        val message = "<font color='#FF623D'><b>" + String.format(
            mContext.getString(if (date == 1L) R.string.act else R.string.acp),
            date
        ) + "</b></font >"
        val messageFormat = String.format(mContext.getString(R.string.rk), message)
        // The flagged fromHtml overload exists only from Android 7; older versions use the
        // single-argument form.
        val finalMessage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                messageFormat,
                Html.FROM_HTML_MODE_COMPACT
            ) else Html.fromHtml(messageFormat)
        remoteViews.setTextViewText(R.id.z8, finalMessage)

        // Tracked as remind_blood, matching the EXTRA_BUTTON_CLICKED value 2 set above.
        SDKTrackingController.trackingAllApp(
            mContext,
            "reminder",
            Pair("remind_type", "notify"),
            Pair("remind_position", "notify_screen_hour"),
            Pair("remind_function", "remind_blood"),
            Pair("action_name", "show")
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mContext.getString(R.string.app_name)
            val mChannel = NotificationChannel(
                "" + notificationId,
                name,
                NotificationManager.IMPORTANCE_HIGH
            ) // The user-visible name of the channel.

            mChannel.description = "NOTIFICATION_HOUR" // The user-visible description of the channel.
            manager.createNotificationChannel(mChannel)
        }

        // The post time is saved before the notification is built, so it is recorded even if a
        // later step throws.
        PreferenceUtils.getInstance().putLong("KEY_LAST_TIME_NOTIFY_CLEAN_APP", System.currentTimeMillis())
        val pendingIntent = getActivityIntent(mContext, notificationId, intent)
        val builder = NotificationCompat.Builder(mContext, "" + notificationId)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }

        val mNotification = builder.setCustomContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.l3)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setFullScreenIntent(pendingIntent, true)
            .build()

        manager.notify(notificationId, mNotification)
    }

    /**
     * Posts the heart reminder with the same flow as the blood one, using the ef layout. No text
     * or image is set, so the layout's own content is shown. The tap extra is 1.
     */
    fun showNotificationRemindNoteHeart(mContext: Context, notificationId: Int) {
        val manager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        cancelAllNotify(manager)

        val intent = Intent(mContext, ActSplash::class.java)
        intent.putExtra(EXTRA_BUTTON_CLICKED, 1)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val remoteViews = RemoteViews(mContext.packageName, R.layout.ef)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = mContext.getString(R.string.app_name)
            val mChannel = NotificationChannel(
                "" + notificationId,
                name,
                NotificationManager.IMPORTANCE_HIGH
            ) // The user-visible name of the channel.

            mChannel.description = "NOTIFICATION_HOUR" // The user-visible description of the channel.

            // Add the channels to the notification manager - ONLY if
            // IMPORTANCE_HIGH is set will heads-up notifications pop up.
            manager.createNotificationChannel(mChannel)
        }

        SDKTrackingController.trackingAllApp(
            mContext,
            "reminder",
            Pair("remind_type", "notify"),
            Pair("remind_position", "notify_screen_hour"),
            Pair("remind_function", "remind_heart"),
            Pair("action_name", "show")
        )

        val pendingIntent = getActivityIntent(mContext, notificationId, intent)
        val builder = NotificationCompat.Builder(mContext, notificationId.toString())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setPriority(NotificationCompat.PRIORITY_HIGH)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }

        val mNotification = builder.setCustomContentView(remoteViews)
            .setContentIntent(pendingIntent)
            .setSmallIcon(R.drawable.l3)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setFullScreenIntent(pendingIntent, true)
            .build()

        manager.notify(notificationId, mNotification)
    }
}
