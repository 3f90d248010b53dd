/*
 * Schedules and cancels broadcast alarms through AlarmManager for AlarmRvr, AlarmBloodRvr and
 * AlarmHeartRvr. One-shot alarms fire at the current wall-clock time plus a delay, exact even
 * while idle, and carry the caller's action as a boolean extra key. The two repeating reminders
 * fire every 12 hours from a fixed hour of day. Each scheduler builds its PendingIntent through
 * getBroadcastIntent and first cancels any alarm on that same PendingIntent, so calling again
 * replaces rather than adds. Failures inside the schedulers, including a null context, are caught
 * and only printed.
 */
package com.ik.bm.bloodpressure.base.utils

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import com.ik.bm.bloodpressure.base.receiver.AlarmBloodRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmHeartRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmRvr
import java.util.Calendar

@SuppressLint("ServiceCast")
object AlarmUtils {

    const val ACTION_REPEAT_SERVICE:String = "action_repeat_service"
    const val ALARM_PHONE_REMIND_BLOOD = "alarm phone remind blood"
    const val ALARM_PHONE_CPU_COOLER = "alarm cpu cooler"
    const val ALARM_PHONE_REMIND_HEART = "alarm phone blood heart"
    const val REPREAT_SERVICE_CODE = 1001
    const val ALARM_REQ_PHONE_BOOST = 123
    const val ALARM_REQ_CPU_COOLER = 124
    const val ALARM_REQ_REMIND_HEART = 125


    /**
     * Delays in milliseconds; the multiplications end in a Long literal, so TIME_A_DAY is
     * 86,400,000 as a Long. TIME_HALF_DAY (43,200,000) is the interval both repeating reminders
     * use.
     */
    const val TIME_REMIND_BLOOD = 1000 * 60 * 60 * 8L
    const val TIME_REMIND_HEART = 1000 * 60 * 60 * 6L
    const val TIME_3_HOUR = 1000 * 60 * 60 * 3L
    const val TIME_HALF_DAY = 1000 * 60 * 60 * 12L
    const val TIME_A_DAY = 1000 * 60 * 60 * 24L
    const val TIME_10_HOUR = 1649084400000L
    const val TIME_24_HOUR = 1653238800000L
    /**
     * Used both as the intent action and as the extra key for the repeating blood reminder;
     * ACTION_AUTOSTART_ALARM_HEART plays the same role for AlarmHeartRvr.
     */
    const val ACTION_AUTOSTART_ALARM_BLOOD: String = ".base.receiver.AlarmBloodRvr"

    const val ACTION_AUTOSTART_ALARM = "com.app.action.alarmmanager"
    const val ACTION_AUTOSTART_ALARM_HEART: String = ".base.receiver.AlarmHeartRvr"

    /**
     * Targets AlarmRvr with the fixed ACTION_AUTOSTART_ALARM and takes the request code as given.
     * Two calls with the same code therefore replace each other even with different action extras,
     * because extras do not take part in PendingIntent matching.
     */
    fun setAlarm(
        context: Context?, requestCode: Int, action: String?, timer: Long
    ) {
        try {
            val intent = Intent(context, AlarmRvr::class.java)
            intent.action = ACTION_AUTOSTART_ALARM
            // The caller's action becomes the extra's name, set to true; the intent action itself
            // stays fixed.
            intent.putExtra(action, true)
            val pendingIntent = getBroadcastIntent(context, requestCode, intent)
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            // RTC_WAKEUP (type 0) makes timeSet wall-clock time, e.g. now + TIME_3_HOUR is
            // 10,800,000 ms ahead.
            val timeSet = System.currentTimeMillis() + timer
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                timeSet,
                pendingIntent
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Starts from today at 09:00:00 and steps forward 12 hours until the trigger is not before
     * now, then repeats every TIME_HALF_DAY, so it fires at 09:00 and 21:00. For example, at 14:30
     * one step gives 21:00 today, and at 22:00 two steps give 09:00 tomorrow. Milliseconds keep
     * their current value, since only hour, minute and second are set.
     */
    @JvmStatic
    fun setAlarmRemindBlood(context: Context?) {
        try {
            val firstTrigger = Calendar.getInstance()
            firstTrigger.timeInMillis = System.currentTimeMillis()
            firstTrigger[Calendar.HOUR_OF_DAY] = 9
            firstTrigger[Calendar.MINUTE] = 0
            firstTrigger[Calendar.SECOND] = 0
            val intent = Intent(context, AlarmBloodRvr::class.java)
            val current = Calendar.getInstance()
            while (current.after(firstTrigger)) {
                firstTrigger.add(Calendar.HOUR_OF_DAY, 12)
            }

            intent.action = ACTION_AUTOSTART_ALARM_BLOOD
            intent.putExtra(ACTION_AUTOSTART_ALARM_BLOOD, true)
            // getRequestCode maps this action to 0. A setAlarmBlood or cancel call whose action
            // also maps to 0 therefore hits this same PendingIntent and cancels or replaces this
            // reminder.
            val pendingIntent = getBroadcastIntent(context, getRequestCode(ACTION_AUTOSTART_ALARM_BLOOD), intent)
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            try {
                // The inner catch covers only setRepeating; the cancel has already run, so a
                // failure here leaves the reminder unset.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger.timeInMillis, TIME_HALF_DAY, pendingIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same scheme as the blood reminder but anchored at 07:00, so it fires at 07:00 and 19:00; for
     * example, at 20:00 two steps give 07:00 tomorrow.
     */
    @JvmStatic
    fun setAlarmRemindHeart(context: Context?) {
        try {
            val firstTrigger = Calendar.getInstance()
            firstTrigger.timeInMillis = System.currentTimeMillis()
            firstTrigger[Calendar.HOUR_OF_DAY] = 7
            firstTrigger[Calendar.MINUTE] = 0
            firstTrigger[Calendar.SECOND] = 0

            val intent = Intent(context, AlarmHeartRvr::class.java)

            val current = Calendar.getInstance()
            while (current.after(firstTrigger)) {
                firstTrigger.add(Calendar.HOUR_OF_DAY, 12)
            }

            intent.action = ACTION_AUTOSTART_ALARM_HEART
            intent.putExtra(ACTION_AUTOSTART_ALARM_HEART, true)
            // The request code is 0 again, but the component and action differ from the blood
            // reminder, so neither matches the other's PendingIntent.
            val pendingIntent = getBroadcastIntent(context, getRequestCode(ACTION_AUTOSTART_ALARM_HEART), intent)
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            try {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTrigger.timeInMillis, TIME_HALF_DAY, pendingIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * FLAG_IMMUTABLE is passed only from API 23, where it exists. FLAG_UPDATE_CURRENT keeps a
     * matching PendingIntent and swaps in this intent's extras, so an earlier extra key is
     * replaced by the new one.
     */
    fun getBroadcastIntent(context: Context?, requestCode: Int, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                context,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else PendingIntent.getBroadcast(
            context,
            requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * One-shot heart alarm at now + timer, with the same component and action as the repeating
     * heart reminder, so only the request code from action keeps them apart. An action that maps
     * to 0 makes the cancel below remove the repeating heart reminder, and this alarm takes over
     * its PendingIntent.
     */
    @JvmStatic
    fun setAlarmHeart(
        context: Context?, action: String?, timer: Long
    ) {
        try {
            val intent = Intent(context, AlarmHeartRvr::class.java)
            intent.action = ACTION_AUTOSTART_ALARM_HEART
            intent.putExtra(action, true)
            val pendingIntent = getBroadcastIntent(context, getRequestCode(action), intent)
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            val timeSet = System.currentTimeMillis() + timer
            try {
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timeSet, pendingIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Blood counterpart of setAlarmHeart. ALARM_PHONE_REMIND_BLOOD maps to 123
     * (ALARM_REQ_PHONE_BOOST) and leaves the 09:00/21:00 reminder alone, while an action mapping
     * to 0 cancels it and takes over its PendingIntent.
     */
    @JvmStatic
    fun setAlarmBlood(
        context: Context?, action: String?, timer: Long
    ) {
        try {
            val intent = Intent(context, AlarmBloodRvr::class.java)
            intent.action = ACTION_AUTOSTART_ALARM_BLOOD
            intent.putExtra(action, true)
            val pendingIntent = getBroadcastIntent(context, getRequestCode(action), intent)
            val alarmManager =
                context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
            val timeSet = System.currentTimeMillis() + timer
            try {

                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timeSet, pendingIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Actions not listed here, including the autostart actions, share request code 0; the 6-hourly
     * heart alarm has its own, so that it and the daily heart alarm do not replace each other.
     */
    private fun getRequestCode(action: String?): Int {
        return when (action) {
            ALARM_PHONE_REMIND_BLOOD -> ALARM_REQ_PHONE_BOOST
            ALARM_PHONE_REMIND_HEART -> ALARM_REQ_REMIND_HEART
            ALARM_PHONE_CPU_COOLER -> ALARM_REQ_CPU_COOLER
            ACTION_REPEAT_SERVICE -> REPREAT_SERVICE_CODE
            else -> 0
        }
    }

    /**
     * Rebuilds only the blood receiver's intent. It removes a setAlarmBlood alarm whose action
     * maps to the same code, or the repeating blood reminder when the code is 0. Heart and
     * AlarmRvr alarms differ in component or action and are untouched. No extra is needed because
     * extras are ignored in matching. Unlike the schedulers, it has no try, so failures reach the
     * caller.
     */
    @JvmStatic
    fun cancel(context: Context, action: String?) {
        val intent = Intent(context, AlarmBloodRvr::class.java)
        intent.action = ACTION_AUTOSTART_ALARM_BLOOD
        val pending = getBroadcastIntent(context, getRequestCode(action), intent)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pending)
    }


}
