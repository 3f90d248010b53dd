/*
 * Handles the rewarded-ad callbacks for the heart edit screen. Only a dismissal acts: it marks the
 * detail as shown and swaps the description placeholder for the full overview text.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBinding

internal class EditHeartAdsDismissListener(private val fragment: EditHeartFragment) : CustomSDKRewardedAdsListener {

    override fun onAdsRewarded() {
        // No rewarded callback for this listener
    }

    override fun onAdsShowFail() {
        //no action on ad show fail
    }

    override fun onAdsDismiss() {
        fragment.isCheckShowDetail = true
        (fragment.mBinding as? FragmentEditInfoHeartBinding)?.apply {
            fmEditHeartViewDes.gone()
            fmEditHeartTvOverviewDesDetail.visible()
        }
    }
}
