package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Leaves the measure screen once the exit interstitial is dismissed or fails to show, as
 * HeartMeasureFragment.handleOnBackPress does.
 */
class HeartMeasureFragmentHandleOnBackPress1(private val fragment: HeartMeasureFragment) :
    CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        fragment.popBackStack()
    }

    override fun onAdsShowFail(errCode: Int) {
        fragment.popBackStack()
    }
}
