package com.ik.bm.bloodpressure.base.extension

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.text.format.DateFormat
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.core.app.NotificationCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.helpers.AlarmConfig
import com.ik.bm.bloodpressure.base.helpers.DBHelper
import com.ik.bm.bloodpressure.base.model.Alarm
import com.ik.bm.bloodpressure.base.service.SnoozeService
import com.ik.bm.bloodpressure.base.service.receiver.AlarmReceiver
import java.util.Calendar

const val ALARM_ID = "alarm_id"
const val ALARM_CHANNEL_ID = "Alarm"

/** days value of a one-time alarm that rings at its next occurrence (today or tomorrow). */
const val TODAY_BIT = -1

/** days value of a one-time alarm that rings tomorrow. */
const val TOMORROW_BIT = -2

private const val DAY_SECONDS = 24 * 60 * 60

/** The ringing alarm's vibration: its notification's, and its channel's (the channel decides on Android 8+). */
private val ALARM_VIBRATION = longArrayOf(0, 500, 500, 500, 500, 500)

/**
 * The weekday bit (Monday = bit 0 ... Sunday = bit 6) of tomorrow.
 */
val tomorrowBit: Int
    get() {
        val tomorrow = Calendar.getInstance()
        tomorrow.add(Calendar.DAY_OF_WEEK, 1)
        return 1 shl mondayBasedDayIndex(tomorrow)
    }

/** Monday = 0 ... Sunday = 6. */
private fun mondayBasedDayIndex(calendar: Calendar): Int =
    (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7

val Context.config: AlarmConfig
    @JvmName("getConfigProperty") get() = AlarmConfig.newInstance(applicationContext)

fun Context.getConfig(): AlarmConfig = config

val Context.dbHelper: DBHelper
    @JvmName("getDbHelperProperty") get() = DBHelper.newInstance(applicationContext)

fun Context.getDbHelper(): DBHelper = dbHelper

/**
 * A new, disabled alarm at the given minute of the day, ringing the default alarm sound.
 */
fun Context.createNewAlarm(timeInMinutes: Int, weekDays: Int): Alarm {
    val soundUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM)
        ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    val soundTitle = try {
        soundUri?.let { RingtoneManager.getRingtone(this, it)?.getTitle(this) } ?: ""
    } catch (e: Exception) {
        ""
    }
    return Alarm(0, timeInMinutes, weekDays, false, false, soundTitle, soundUri?.toString() ?: "", "")
}

/**
 * The current minute of the day (8:30 = 510).
 */
fun Context.getCurrentDayMinutes(): Int {
    val calendar = Calendar.getInstance()
    return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
}

/**
 * Seconds from now to the alarm's next ring, or null when its days select no day.
 */
fun getSecondsUntilAlarm(alarm: Alarm, now: Calendar = Calendar.getInstance()): Int? {
    val nowSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 +
        now.get(Calendar.SECOND)
    val alarmSeconds = alarm.timeInMinutes * 60
    return when {
        alarm.days == TODAY_BIT -> {
            val diff = alarmSeconds - nowSeconds
            if (diff > 0) diff else diff + DAY_SECONDS
        }
        alarm.days == TOMORROW_BIT -> alarmSeconds - nowSeconds + DAY_SECONDS
        alarm.days > 0 -> {
            val today = mondayBasedDayIndex(now)
            (0..7).firstNotNullOfOrNull { offset ->
                val day = (today + offset) % 7
                val diff = alarmSeconds - nowSeconds + offset * DAY_SECONDS
                if (alarm.days and (1 shl day) != 0 && diff > 0) diff else null
            }
        }
        else -> null
    }
}

/**
 * Arms the alarm for its next ring. showToast tells the user when it will ring.
 */
fun Context.scheduleNextAlarm(alarm: Alarm, showToast: Boolean) {
    val seconds = getSecondsUntilAlarm(alarm) ?: return
    setupAlarmClock(alarm, seconds)
    if (showToast) {
        val ringAt = Calendar.getInstance().apply { add(Calendar.SECOND, seconds) }
        val text = getString(R.string.alarm_set_for, DateFormat.getTimeFormat(this).format(ringAt.time))
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }
}

/**
 * The broadcast AlarmReceiver gets when the alarm rings; one per alarm id.
 */
fun Context.getAlarmIntent(alarm: Alarm): PendingIntent {
    val intent = Intent(this, AlarmReceiver::class.java)
    intent.putExtra(ALARM_ID, alarm.id)
    return PendingIntent.getBroadcast(
        this, alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * Opens the app's launcher screen carrying the alarm id.
 */
private fun Context.getOpenAppIntent(alarm: Alarm): PendingIntent? {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return null
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra(ALARM_ID, alarm.id)
    return getActivityIntent(this, alarm.id, intent)
}

/**
 * Schedules a broadcast to AlarmReceiver triggerInSeconds from now. Without the exact-alarm
 * permission (API 31+) the alarm is set inexactly instead.
 */
fun Context.setupAlarmClock(alarm: Alarm, triggerInSeconds: Int) {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val triggerAtMillis = System.currentTimeMillis() + triggerInSeconds * 1000L
    val alarmIntent = getAlarmIntent(alarm)
    try {
        val showIntent = getOpenAppIntent(alarm) ?: alarmIntent
        AlarmManagerCompat.setAlarmClock(alarmManager, triggerAtMillis, showIntent, alarmIntent)
    } catch (e: SecurityException) {
        AlarmManagerCompat.setAndAllowWhileIdle(
            alarmManager, AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent
        )
    }
}

fun Context.cancelAlarmClock(alarm: Alarm) {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(getAlarmIntent(alarm))
}

/**
 * The next alarm clock the system knows of, as a time text, or "" when there is none.
 */
fun Context.getNextAlarm(): String {
    val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
    val next = alarmManager.nextAlarmClock ?: return ""
    return DateFormat.getTimeFormat(this).format(next.triggerTime)
}

fun Context.isScreenOn(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isInteractive
}

fun Context.hideNotification(id: Int) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.cancel(id)
}

/**
 * Posts the ringing alarm's notification (id = alarm id) with a snooze action, then re-arms a
 * repeating alarm or switches a one-time alarm off.
 */
fun Context.showAlarmNotification(alarm: Alarm) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val soundUri = if (alarm.soundUri.isNotEmpty()) Uri.parse(alarm.soundUri) else null
    // On Android 8+ the channel decides whether it vibrates and which sound it plays: each vibration setting and sound rings on a channel of its own.
    val channelName = if (alarm.vibrate) ALARM_CHANNEL_ID else "$ALARM_CHANNEL_ID, no vibration"
    val channelId = "$channelName:${alarm.soundUri}"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        manager.getNotificationChannel(channelId) == null
    ) {
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ALARM)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val channel = NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setBypassDnd(true)
            setSound(soundUri, attributes)
            if (alarm.vibrate) vibrationPattern = ALARM_VIBRATION
        }
        manager.createNotificationChannel(channel)
    }

    val snoozeIntent = Intent(this, SnoozeService::class.java).putExtra(ALARM_ID, alarm.id)
    val snoozePendingIntent = PendingIntent.getService(
        this, alarm.id, snoozeIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val time = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, alarm.timeInMinutes / 60)
        set(Calendar.MINUTE, alarm.timeInMinutes % 60)
    }
    val text = listOf(DateFormat.getTimeFormat(this).format(time.time), alarm.label)
        .filter { it.isNotEmpty() }.joinToString(" ")

    val builder = NotificationCompat.Builder(this, channelId)
        .setSmallIcon(R.drawable.hl)
        .setContentTitle(getString(R.string.b0))
        .setContentText(text)
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .setCategory(NotificationCompat.CATEGORY_ALARM)
        .setAutoCancel(true)
        .addAction(0, getString(R.string.alarm_snooze), snoozePendingIntent)
    getOpenAppIntent(alarm)?.let { builder.setContentIntent(it) }
    soundUri?.let { builder.setSound(it, android.media.AudioManager.STREAM_ALARM) }
    if (alarm.vibrate) {
        builder.setVibrate(ALARM_VIBRATION)
    }
    manager.notify(alarm.id, builder.build())

    if (alarm.days > 0) {
        scheduleNextAlarm(alarm, false)
    } else {
        alarm.isEnabled = false
        dbHelper.updateAlarmEnabledState(alarm.id, false)
    }
}

/**
 * Asks the app's home-screen widgets, if any are placed, to redraw.
 */
fun Context.updateWidgets() {
    val widgetManager = AppWidgetManager.getInstance(this) ?: return
    widgetManager.installedProviders
        .filter { it.provider.packageName == packageName }
        .forEach { info ->
            val ids = widgetManager.getAppWidgetIds(ComponentName(this, info.provider.className))
            if (ids.isNotEmpty()) {
                val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                intent.component = info.provider
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                sendBroadcast(intent)
            }
        }
}

/**
 * An activity PendingIntent; a live intent with the same reqCode gets its extras replaced.
 */
fun getActivityIntent(context: Context?, reqCode: Int, intent: Intent): PendingIntent =
    PendingIntent.getActivity(
        context, reqCode, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
