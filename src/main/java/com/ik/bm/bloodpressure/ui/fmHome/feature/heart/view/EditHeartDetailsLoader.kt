/*
 * Copies a stored heart-rate record into the edit fragment's fields on the main thread, then
 * refreshes the age, gender, date, pulse and result views from them. The record's view_detail flag
 * decides whether the full overview text or its placeholder is visible.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

internal suspend fun EditHeartFragment.loadDetails(heartDto: HeartUnitDto) =
    withContext(Dispatchers.Main) {
        mValueAge = heartDto.age
        mUserGender = heartDto.gender
        mPulseHeart = heartDto.pulse
        mTimeYearAdd = heartDto.year
        mTimeMonthAdd = heartDto.month
        mTimeDayAdd = heartDto.day
        mTimeMinute = heartDto.minute
        mTimeHourAdd = heartDto.hour
        // A null note becomes an empty string, so mItemNote is never null.
        mItemNote = heartDto.noteStage ?: ""
        isCheckShowDetail = heartDto.view_detail
        mBinding?.fmEditHeartTvAge?.text = "${getStringRes(R.string.af_)}: $mValueAge"
        mBinding?.fmEditHeartTvGender?.text = mUserGender
        // The gender text is mapped to a code by comparing it with two string resources; any other
        // text, including an empty one, gives 3.
        mNumberGender = when (mUserGender) {
            getStringRes(R.string.a2q) -> 1
            getStringRes(R.string.a2p) -> 2
            else -> 3
        }
        val calendar = Calendar.getInstance()
        // Calendar months are zero-based, so a stored month of 3 is set as 2.
        calendar.set(
            mTimeYearAdd,
            mTimeMonthAdd - 1,
            mTimeDayAdd,
            mTimeHourAdd,
            mTimeMinute
        )
        setDate(calendar)
        setPulseHeart()
        setResult()
        mBinding?.apply {
            if (isCheckShowDetail) {
                fmEditHeartViewDes.gone()
                fmEditHeartTvOverviewDesDetail.visible()
            } else {
                fmEditHeartTvOverviewDesDetail.gone()
                fmEditHeartViewDes.visible()
            }
        }

        // A null or blank note leaves the note view's existing text unchanged.
        if (!heartDto.noteStage.isNullOrBlank()) {
            mBinding?.fmEditHeartTvNote?.text = heartDto.noteStage
        }
    }
