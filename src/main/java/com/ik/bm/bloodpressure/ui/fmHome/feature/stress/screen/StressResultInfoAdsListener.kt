package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Opens the picked info topic once the interstitial closes, or when it fails to show.
 */
class StressResultInfoAdsListener(private val openTopic: () -> Unit) : CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        openTopic()
    }

    override fun onAdsShowFail(error: Int) {
        openTopic()
    }
}
