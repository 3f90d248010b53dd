package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.HeartMainDismissAction

/**
 * Runs HeartMainDismissAction whether the interstitial is dismissed or fails to show, so the flow
 * always continues.
 */
class BloodMainHeartMainAdsListener(fragment: BloodMainFragment) :
    CommonAdsListenerAdapter() {

    private val onAdsDismissAction = HeartMainDismissAction(fragment)
    override fun onAdsShowFail(errorCode: Int) {
        onAdsDismissAction.invoke()
    }

    override fun onAdsDismiss() {
        onAdsDismissAction.invoke()
    }

}
