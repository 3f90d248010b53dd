package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.MainActivitySpecialLambda
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Export menu of the BMI screen, after the interstitial: whether the ad closes or fails to show,
 * MainActivitySpecialLambda (kind 2) asks for the CSV file to create.
 */
class BmiMainFragmentInitViews6_1(private val fragment: BmiMainFragment) : CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        MainActivitySpecialLambda(2, fragment).invoke()
    }

    override fun onAdsShowFail(error: Int) {
        MainActivitySpecialLambda(2, fragment).invoke()
    }
}
