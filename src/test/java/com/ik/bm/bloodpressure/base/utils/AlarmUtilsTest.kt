package com.ik.bm.bloodpressure.base.utils

import android.app.AlarmManager
import com.ik.bm.bloodpressure.base.receiver.AlarmBloodRvr
import com.ik.bm.bloodpressure.base.receiver.AlarmHeartRvr
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The daily reminders and the 8-hour / 6-hour ones each keep their own alarm, on their own receiver. */
@RunWith(RobolectricTestRunner::class)
class AlarmUtilsTest {
    @Test
    fun dailyAndPeriodicRemindersDoNotReplaceEachOther() {
        val app = RuntimeEnvironment.getApplication()
        AlarmUtils.setAlarmRemindBlood(app)
        AlarmUtils.setAlarmRemindHeart(app)
        AlarmUtils.setAlarmBlood(app, AlarmUtils.ALARM_PHONE_REMIND_BLOOD, AlarmUtils.TIME_REMIND_BLOOD)
        AlarmUtils.setAlarmHeart(app, AlarmUtils.ALARM_PHONE_REMIND_HEART, AlarmUtils.TIME_REMIND_HEART)
        val byReceiver = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .groupBy({ shadowOf(it.operation).savedIntent.component!!.className }, { it.interval })
        assertEquals(listOf(AlarmUtils.TIME_HALF_DAY, 0L), byReceiver[AlarmBloodRvr::class.java.name]!!.sortedDescending())
        assertEquals(listOf(AlarmUtils.TIME_HALF_DAY, 0L), byReceiver[AlarmHeartRvr::class.java.name]!!.sortedDescending())
    }
}
