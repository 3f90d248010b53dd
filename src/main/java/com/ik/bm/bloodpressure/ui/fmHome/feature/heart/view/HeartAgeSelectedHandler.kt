/*
 * Applies an age picked as a number to the AddHeartFragment: it shows the description view, hides
 * the detail text, displays and saves the age, then refreshes the suggestion title and result.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils

class HeartAgeSelectedHandler(private val fragment: AddHeartFragment) : (Number) -> Unit {
    override fun invoke(int: Number) {
        // Any Number is cut to an Int toward zero, so 34.9 becomes 34.
        val item = int.toInt()
        fragment.mBinding?.fmEditHeartViewDes?.visible()
        fragment.mBinding?.fmEditHeartTvOverviewDesDetail?.gone()
        fragment.mBinding?.fmEditHeartTvAge?.text = item.toString()
        fragment.mValueAge = item
        fragment.setTitleSuggest()
        PreferenceUtils.getInstance().putInt("unit_user_age", item)
        fragment.setResult()
    }
}
