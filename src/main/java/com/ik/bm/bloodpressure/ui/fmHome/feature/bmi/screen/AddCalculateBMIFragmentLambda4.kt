/*
 * Handles a year picker change by saving the new year. When the year moves between leap and
 * non-leap, it rebuilds the fragment's month-day list, updates the adapter and scrolls back to the
 * current month and day.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.widget.NumberPicker

class AddCalculateBMIFragmentLambda4(private val fragment: AddCalculateBMIFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldYear: Int, newYear: Int) {
        fragment.mTimeYearAdd = newYear
        val oldLeap = fragment.isLeapYear(oldYear)
        val newLeap = fragment.isLeapYear(newYear)
        // Lookup key built from the current selection, e.g. month 2, day 5 gives "2-05"; only the
        // day is zero-padded.
        val modifiedDate = "${fragment.mTimeMonthAdd}-${if (fragment.mTimeDayAdd < 10) "0${fragment.mTimeDayAdd}" else fragment.mTimeDayAdd}"
        // Rebuild the month-day list only when switching between leap and non-leap years
        if (oldLeap != newLeap) {
            fragment.mArrDateMonth.clear()
            // repeat(13) yields 0 through 12, so skipping 0 calls setDay once for each month from
            // 1 to 12.
            repeat(13) { month ->
                if (month > 0){
                    fragment.setDay(month, newYear)
                }
            }
            fragment.mAdapterTimeMonth?.let { adapter ->
                if (fragment.mArrDateMonth.size != adapter.userList.size){
                    adapter.setData(fragment.mArrDateMonth)
                }
            }
            fragment.mBinding?.let {
                // If the key is not in the rebuilt list, indexOf returns -1.
                it.fmEditBmiRecyDateMonth?.scrollToPosition(fragment.mArrDateMonth.indexOf(modifiedDate))
            }
        }
    }

}
