/*
 * Shows the month-day entry that the date list snaps to, and parses that entry into the fragment's
 * mTimeMonthAdd and mTimeDayAdd.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.view.View

import com.ik.bm.bloodpressure.base.listener.OnSnapPositionChangeListener

class AddCalculateBMIFragmentSetDateSnapOnScrollListener(private val outer: AddCalculateBMIFragment) :
    OnSnapPositionChangeListener {
    override fun onSnapPositionChange(position: Int) {
        run {
            outer.mBinding?.mEditBmiTvMontDay?.visibility = View.VISIBLE
            outer.mBinding?.mEditBmiTvMontDay?.text = outer.mArrDateMonth[position]
            // "2-05" splits into month 2 and day 5, because toInt drops the leading zero.
            val monthDay: Array<String> = outer.mArrDateMonth[position].split("-").toTypedArray()
            outer.mTimeMonthAdd = monthDay[0].toInt()
            outer.mTimeDayAdd = monthDay[1].toInt()
        }
    }
}
