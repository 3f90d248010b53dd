package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.BloodMainPressureAction

/**
 * Runs BloodMainPressureAction (opens the add-reading screen) whether the interstitial is dismissed or fails to show, so the
 * flow always continues.
 */
class BloodMainHeartAdsListener(fragment: BloodMainFragment) :
    CommonAdsListenerAdapter() {

    private val onAdsDismissAction = BloodMainPressureAction(fragment)
    override fun onAdsShowFail(errorCode: Int) {
        onAdsDismissAction.invoke()
    }

    override fun onAdsDismiss() {
        onAdsDismissAction.invoke()
    }

}
