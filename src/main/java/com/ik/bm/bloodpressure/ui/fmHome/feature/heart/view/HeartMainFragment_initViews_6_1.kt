package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Asks for the CSV file to export the heart readings to once the export interstitial is dismissed
 * or fails to show; the current-millis suffix gives each export a distinct file name.
 */
class HeartMainFragment_initViews_6_1(private val fragment: HeartMainFragment) :
    CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        fragment.csvCreateRequestLauncher.launch("My_Heart_" + System.currentTimeMillis())
    }

    override fun onAdsShowFail(errCode: Int) {
        fragment.csvCreateRequestLauncher.launch("My_Heart_" + System.currentTimeMillis())
    }
}
