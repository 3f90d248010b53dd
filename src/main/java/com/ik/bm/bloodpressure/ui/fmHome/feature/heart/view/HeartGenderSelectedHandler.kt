/*
 * Applies a gender picked as a number to the AddHeartFragment. The number is mapped to a display
 * string, and both forms are stored. The views are updated, then the suggestion title and result
 * are refreshed.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible

class HeartGenderSelectedHandler(private val fragment: AddHeartFragment) : (Number) -> Unit {
    override fun invoke(it: Number) {
        val value = it.toInt()
        fragment.mUserGender = when (value) {
            1 -> {
                fragment.getStringRes(R.string.a2q)
            }
            2 -> {
                fragment.getStringRes(R.string.a2p)
            }
            else -> {
                fragment.getStringRes(R.string.a2r)
            }
        }
        // setTitleSuggest runs after mUserGender is set but before mNumberGender holds the new
        // value.
        fragment.setTitleSuggest()
        fragment.mBinding?.fmEditHeartViewDes?.visible()
        fragment.mBinding?.fmEditHeartTvOverviewDesDetail?.gone()
        fragment.mNumberGender = value
        fragment.mBinding?.fmEditHeartTvGender?.text = fragment.mUserGender
        fragment.setResult()
    }
}
