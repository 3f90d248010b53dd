package com.ik.bm.bloodpressure.base.extension

import com.ik.bm.bloodpressure.base.model.Alarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The next ring of an alarm from its minute of the day and its days (weekday bits, Monday = bit 0). */
@RunWith(RobolectricTestRunner::class)
class AlarmTimeTest {
    @Test
    fun secondsUntilTheNextRing() {
        // Wednesday 2026-12-16, 10:00:00
        val now = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 16, 10, 0, 0) }
        fun at(hour: Int, days: Int) = getSecondsUntilAlarm(Alarm(1, hour * 60, days, true, false, "", "", ""), now)
        val hour = 3600
        assertEquals(hour, at(11, TODAY_BIT))
        assertEquals(23 * hour, at(9, TODAY_BIT))
        assertEquals(23 * hour, at(9, TOMORROW_BIT))
        assertEquals(2 * 24 * hour, at(10, 1 shl 4)) // Friday
        assertEquals(7 * 24 * hour - hour, at(9, 1 shl 2)) // Wednesday, passed today: next week
        assertEquals(hour, at(11, 0b1111111))
        assertNull(at(9, 0))
    }
}
