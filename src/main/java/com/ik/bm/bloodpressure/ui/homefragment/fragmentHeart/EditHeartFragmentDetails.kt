/*
 * Loads a saved heart reading into the edit screen and wires each control to write its changes
 * back into the fragment's fields. The loaded values are copied into those fields first, because
 * the gender list, the month-day list and every NumberPicker read them for their starting
 * position. The month-day list is rebuilt, handed to its adapter and scrolled, while a snap
 * listener turns the snapped entry back into month and day. The picker listeners keep updating the
 * same fields, so later code reads the user's edits from them.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.utils.SnapOnScrollListener

fun EditHeartFragment.onDetailsLoadedBody(transaction: HeartUnitDto) {
    this.mValueAge = transaction.age
    this.mUserGender = transaction.gender
    this.mPulseHeart = transaction.pulse
    this.mTimeYearAdd = transaction.year
    this.mTimeMonthAdd = transaction.month
    this.mTimeDayAdd = transaction.day
    this.mTimeMinute = transaction.minute
    this.mTimeHourAdd = transaction.hour

    // Runs with the loaded pulse; the bpm picker listener below calls it again on every change.
    this.updateChangeState(this.mPulseHeart)

    this.mArrGender.apply {
        this@onDetailsLoadedBody.mAdapterGender?.apply {
            userList = this@onDetailsLoadedBody.mArrGender
            notifyDataSetChanged()
        }

        mBinding?.fmEditHeartItemPressure?.actTimeAddRecyGender?.scrollToPosition(mArrGender.indexOf(mUserGender) - 1)
    }

    // Cleared first so that loading again does not append a second copy of every date.
    this.mArrDateMonth.clear()

    // "month-day" entries, with an empty padding entry before January and after December
    for (monthIndex in 0..12) {
        // Month 0 is skipped by the check below, so months 1 to 12 are produced: 7×31 + 29 + 4×30
        // = 366 dates, plus 2 padding entries, 368 in all.
        val month = monthIndex
        if (month > 0) {

            if (month == 1) {
                this.mArrDateMonth.add("")
            }

            // Days start at 1, and February stops at 29 entries.
            for (dayIndex in 0..31) {
                val day = dayIndex
                if (day > 0) {
                    when (month) {
                        2 -> {
                            // February always gets days 1 to 29, whatever the year.
                            if (day < 30) {
                                mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                            }
                        }

                        1, 3, 5, 7, 8, 10, 12 -> {
                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                        }

                        else -> {
                            if (day < 31) {
                                mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                            }
                        }
                    }
                }
            }

            if (month == 12) {
                mArrDateMonth.add("")
            }
        }
    }

    // Key for the stored date in the list's "month-day" form, for example month 3, day 7 gives
    // "3-07"; indexOf below finds it only if it matches an entry's text exactly.
    val currentMonthDate =
        if (this.mTimeDayAdd < 10) "${this.mTimeMonthAdd}-0${this.mTimeDayAdd}" else "${this.mTimeMonthAdd}-${this.mTimeDayAdd}"
    val snapOnScrollListener = SnapOnScrollListener(
        startSnapHelperDate, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL
    ) { position ->
        // Padding entries are empty and carry no date
        val snappedDate = mArrDateMonth.getOrNull(position)
        if (!snappedDate.isNullOrEmpty()) {
            // For "3-07" this gives "3" and "07", which toInt turns into 3 and 7.
            val parts = snappedDate.split("-")
            this@onDetailsLoadedBody.mTimeMonthAdd = parts[0].toInt()
            this@onDetailsLoadedBody.mTimeDayAdd = parts[1].toInt()
        }
    }
    mBinding?.fmEditHeartRecyDateMonth?.addOnScrollListener(snapOnScrollListener)

    this.mArrDateMonth
        .also { this.mAdapterTimeMonth?.setData(it) }

    // With the padding entry at index 0, "1-05" sits at index 5, so the list scrolls to position
    // 4, one before the stored date.
    mBinding?.fmEditHeartRecyDateMonth?.scrollToPosition(mArrDateMonth.indexOf(
        currentMonthDate.let {
            it
        }
    ) - 1)

    // Range is set before value because NumberPicker keeps its value inside the current range.
    mBinding?.fmEditHeartItemPressure?.actHeartAge?.minValue = 10
    mBinding?.fmEditHeartItemPressure?.actHeartAge?.maxValue = 130
    mBinding?.fmEditHeartItemPressure?.actHeartAge?.wrapSelectorWheel = true
    mBinding?.fmEditHeartItemPressure?.actHeartAge?.value = this@onDetailsLoadedBody.mValueAge
    mBinding?.fmEditHeartItemPressure?.actHeartAge?.setOnValueChangedListener(
        NumberPicker.OnValueChangeListener { _, _, value ->
            mValueAge = value
        })

    mBinding?.fmEditHeartItemPressure?.actHeartBpm?.minValue = 10
    mBinding?.fmEditHeartItemPressure?.actHeartBpm?.maxValue = 150
    mBinding?.fmEditHeartItemPressure?.actHeartBpm?.wrapSelectorWheel = true
    mBinding?.fmEditHeartItemPressure?.actHeartBpm?.value = this@onDetailsLoadedBody.mPulseHeart
    mBinding?.fmEditHeartItemPressure?.actHeartBpm?.setOnValueChangedListener(
        NumberPicker.OnValueChangeListener { _, _, value ->
            mPulseHeart = value
            this@onDetailsLoadedBody.updateChangeState(mPulseHeart)
        })

    // The highest year offered is the loaded entry's own year, so the range runs from 2016 to that
    // year.
    mBinding?.actTimeAddYear?.minValue = 2016
    mBinding?.actTimeAddYear?.maxValue = this@onDetailsLoadedBody.mTimeYearAdd
    mBinding?.actTimeAddYear?.wrapSelectorWheel = true
    mBinding?.actTimeAddYear?.value = this@onDetailsLoadedBody.mTimeYearAdd
    mBinding?.actTimeAddYear?.setOnValueChangedListener(
        NumberPicker.OnValueChangeListener { _, _, value -> mTimeYearAdd = value })

    mBinding?.fmEditHeartHour?.minValue = 0
    mBinding?.fmEditHeartHour?.maxValue = 23
    mBinding?.fmEditHeartHour?.wrapSelectorWheel = true
    mBinding?.fmEditHeartHour?.value = this@onDetailsLoadedBody.mTimeHourAdd
    // Shows hours below 10 with a leading zero, for example 5 shows as "05"; the stored value
    // stays 5.
    mBinding?.fmEditHeartHour?.setFormatter { i ->
        String.format("%02d", i)
    }
    mBinding?.fmEditHeartHour?.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, value ->
        mTimeHourAdd = value
    })


    mBinding?.fmEditHeartMinute?.minValue = 0
    mBinding?.fmEditHeartMinute?.maxValue = 59
    mBinding?.fmEditHeartMinute?.value = this@onDetailsLoadedBody.mTimeMinute
    // This label shows the minute without padding, for example 5 shows as "5", and no listener
    // here updates it later.
    mBinding?.fmEditHeartTvMinute?.text = "${this.mTimeMinute}"
    mBinding?.fmEditHeartMinute?.wrapSelectorWheel = true
    mBinding?.fmEditHeartMinute?.setFormatter { i ->
        String.format("%02d", i)
    }
    mBinding?.fmEditHeartMinute?.setOnValueChangedListener(NumberPicker.OnValueChangeListener { _, _, value ->
        mTimeMinute = value
    })

    // Shows the loaded gender; nothing in this function changes the label afterwards.
    mBinding?.fmEditHeartItemPressure?.actAddInfoHeartGender?.text = this.mUserGender
}
