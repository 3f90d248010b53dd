package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.BmiMainDismissAction

/**
 * Runs BmiMainDismissAction (its BloodMainFragment branch adds the add-reading screen) whether the interstitial is dismissed or fails to show, so the flow
 * always continues.
 */
class BloodMainHomeAdsListener(fragment: BloodMainFragment) :
    CommonAdsListenerAdapter() {
    private val onAdsDismissAction = BmiMainDismissAction(fragment)

    override fun onAdsDismiss() {
        onAdsDismissAction.invoke()
    }

    override fun onAdsShowFail(errorCode: Int) {
        onAdsDismissAction.invoke()
    }
}
