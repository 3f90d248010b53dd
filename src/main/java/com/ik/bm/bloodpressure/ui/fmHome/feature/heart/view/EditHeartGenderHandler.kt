/*
 * Turns a numeric gender choice into display text, stores both forms on the fragment, then
 * refreshes the label, suggestion title and result and swaps the description views.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible

class EditHeartGenderHandler(private val fragment: EditHeartFragment) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val res = (it as Number).toInt()
        // 1 and 2 each map to their own string; every other value, including 0 or negatives, falls
        // back to the third.
        fragment.mUserGender = when (res) {
            1 -> fragment.getStringRes(R.string.a2q)
            2 -> fragment.getStringRes(R.string.a2p)
            else -> fragment.getStringRes(R.string.a2r)
        }
        fragment.setTitleSuggest()
        fragment.mNumberGender = res
        fragment.mBinding?.fmEditHeartTvGender?.text = fragment.mUserGender
        fragment.setTitleSuggest()
        fragment.setResult()
        fragment.mBinding?.fmEditHeartViewDes?.visible()
        fragment.mBinding?.fmEditHeartTvOverviewDesDetail?.gone()

    }
}
