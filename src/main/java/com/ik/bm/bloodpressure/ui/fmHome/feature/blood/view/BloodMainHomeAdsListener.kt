package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.HomeOpenBmiMainAction

/**
 * Runs HomeOpenBmiMainAction whether the interstitial is dismissed or fails to show, so the flow
 * always continues.
 */
class BloodMainHomeAdsListener(fragment: BloodMainFragment) :
    CommonAdsListenerAdapter() {
    private val onAdsDismissAction = HomeOpenBmiMainAction(fragment)

    override fun onAdsDismiss() {
        onAdsDismissAction.invoke()
    }

    override fun onAdsShowFail(errorCode: Int) {
        onAdsDismissAction.invoke()
    }
}
