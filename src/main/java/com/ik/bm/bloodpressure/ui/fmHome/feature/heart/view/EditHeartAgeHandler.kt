/*
 * Applies an age from an untyped selection callback: it shows the age, stores it on the fragment
 * and in preferences, recomputes the result and swaps the description views.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils

class EditHeartAgeHandler(private val fragment: EditHeartFragment) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // Any Number is accepted and truncated, e.g. 42.9 becomes 42.
        val res = (it as Number).toInt()
        fragment.mBinding?.fmEditHeartTvAge?.text = res.toString()
        fragment.mValueAge = res
        PreferenceUtils.getInstance().putInt("unit_user_age", res)
        fragment.setResult()
        fragment.mBinding?.fmEditHeartViewDes?.visible()
        fragment.mBinding?.fmEditHeartTvOverviewDesDetail?.gone()

    }

}
