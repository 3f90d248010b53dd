/*
 * Schedules reminders through AlarmUtils on the Robolectric application and reads them back from
 * the shadow AlarmManager. The first test groups alarms by the receiver class in their
 * PendingIntent, to show that the daily and the one-off alarms live side by side on each receiver.
 * The second moves the default time zone so the daily alarms are set late in the evening, then
 * checks when they first fire.
 */
package com.ik.bm.bloodpressure.base.utils

import android.app.AlarmManager
import com.ik.bm.bloodpressure.base.receiver.AlarmBloodRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmHeartRvr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The daily reminders and the 8-hour / 6-hour ones each keep their own alarm, on their own receiver. */
@RunWith(RobolectricTestRunner::class)
class AlarmUtilsTest {
    @Test
    fun dailyAndPeriodicRemindersDoNotReplaceEachOther() {
        val app = RuntimeEnvironment.getApplication()
        AlarmUtils.setAlarmRemindBlood(app)
        AlarmUtils.setAlarmRemindHeart(app)
        // These calls schedule alarms that do not repeat (interval 0), next to the daily ones set
        // above.
        AlarmUtils.setAlarmBlood(app, AlarmUtils.ALARM_PHONE_REMIND_BLOOD, AlarmUtils.TIME_REMIND_BLOOD)
        AlarmUtils.setAlarmHeart(app, AlarmUtils.ALARM_PHONE_REMIND_HEART, AlarmUtils.TIME_REMIND_HEART)
        // Keys are receiver class names and values are intervals; sorted descending, each receiver
        // must hold exactly TIME_HALF_DAY and then 0, so neither call replaced the other.
        val byReceiver = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .groupBy({ shadowOf(it.operation).savedIntent.component!!.className }, { it.interval })
        assertEquals(listOf(AlarmUtils.TIME_HALF_DAY, 0L), byReceiver[AlarmBloodRvr::class.java.name]!!.sortedDescending())
        assertEquals(listOf(AlarmUtils.TIME_HALF_DAY, 0L), byReceiver[AlarmHeartRvr::class.java.name]!!.sortedDescending())
    }

    @Test
    fun aReminderSetLateInTheEveningFirstRingsLaterNotAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        val zone = TimeZone.getDefault()
        val now = Calendar.getInstance().timeInMillis
        val hour = 3_600_000L
        // A time zone in which it is now 22:30, after both reminders' evening slots (21:00, 19:00).
        val offset = Math.floorMod(22 * hour + hour / 2 - now % (24 * hour), 24 * hour).let { if (it > 12 * hour) it - 24 * hour else it }
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "late"))
        // The zone is restored in finally, so a failing call cannot leak it into later tests.
        try {
            AlarmUtils.setAlarmRemindBlood(app)
            AlarmUtils.setAlarmRemindHeart(app)
        } finally {
            TimeZone.setDefault(zone)
        }
        val first = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.map { it.triggerAtTime }
        assertEquals(2, first.size)
        // Both first triggers must be in the future and at most 12 hours away; a time in the past
        // would make the alarm ring at once.
        assertTrue(first.toString(), first.all { it > now && it <= now + 12 * hour })
    }
}
