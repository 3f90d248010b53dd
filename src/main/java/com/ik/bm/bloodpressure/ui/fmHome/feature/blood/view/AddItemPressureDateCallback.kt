/*
 * Takes a picked date as epoch milliseconds and reads its year, month and day in UTC. It copies
 * them into the fragment's date calendar, then hands the UTC calendar to setDate to refresh the
 * label and day fields.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import java.util.Calendar
import java.util.TimeZone

class AddItemPressureDateCallback(private val fragment: AddItemPressureFragment) : Function1<Long, Unit> {
    override fun invoke(selectedDate: Long) {
        val calCurrent = Calendar.getInstance().apply {
            timeZone = TimeZone.getTimeZone("UTC")
            timeInMillis = selectedDate
        }
        fragment.date.set(
                calCurrent.get(Calendar.YEAR),
                calCurrent.get(Calendar.MONTH),
                calCurrent.get(Calendar.DAY_OF_MONTH)
        )
        fragment.setDate(calCurrent)
    }
}
