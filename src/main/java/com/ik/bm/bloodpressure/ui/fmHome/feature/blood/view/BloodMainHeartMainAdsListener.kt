package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Starts the CSV export whether the interstitial is dismissed or fails to show, so the flow
 * always continues.
 */
class BloodMainHeartMainAdsListener(fragment: BloodMainFragment) :
    CommonAdsListenerAdapter() {

    // Asks for the CSV file to create; BloodMainFragment.csvCreateRequestLauncher exports into it.
    private val onAdsDismissAction = {
        fragment.csvCreateRequestLauncher.launch("My_blood_pressure_${System.currentTimeMillis()}")
    }
    override fun onAdsShowFail(errorCode: Int) {
        onAdsDismissAction.invoke()
    }

    override fun onAdsDismiss() {
        onAdsDismissAction.invoke()
    }

}
