/*
 * Turns a date picker selection, given as milliseconds, into the fragment's working date. The
 * milliseconds are read in UTC, so the day does not shift in other time zones, and the result is
 * handed to setDate.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import java.util.Calendar
import java.util.TimeZone

internal class DatePickedAction(private val fragment: EditBloodFragment) : (Long) -> Unit {
    override fun invoke(selection: Long) {
        val dateSelected = Calendar.getInstance()
        dateSelected.timeZone = TimeZone.getTimeZone("UTC")
        dateSelected.timeInMillis = selection
        fragment.date.set(
            dateSelected.get(Calendar.YEAR),
            dateSelected.get(Calendar.MONTH),
            dateSelected.get(Calendar.DAY_OF_MONTH)
        )
        fragment.setDate(dateSelected)
    }
}
