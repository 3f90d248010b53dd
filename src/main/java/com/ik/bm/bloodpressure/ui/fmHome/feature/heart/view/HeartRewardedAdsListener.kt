/*
 * Sets the fragment's isCheckShowDetail flag from the rewarded ad's outcome. A dismissal also
 * swaps the short description for the detailed overview, a reward only sets the flag, and a failed
 * show clears it.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible

class HeartRewardedAdsListener(private val fragment: AddHeartFragment) : CustomSDKRewardedAdsListener {
    override fun onAdsDismiss() {
        fragment.isCheckShowDetail = true
        fragment.mBinding?.fmEditHeartViewDes?.gone()
        fragment.mBinding?.fmEditHeartTvOverviewDesDetail?.visible()
    }

    override fun onAdsRewarded() {
        fragment.isCheckShowDetail = true
    }

    override fun onAdsShowFail() {
        fragment.isCheckShowDetail = false
    }
}
