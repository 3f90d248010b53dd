package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Runs after the ad closes, or when it fails to show. It opens the result screen, then hides the
 * loading overlay.
 */
class OnAdDismissAction(private val fragment: StressTestFragment, private val gender: Int, private val inputAge: Int) : CommonAdsListenerAdapter(), () -> Unit {
    override fun invoke() {
        fragment.onNavigateToStressResultFragment(gender, inputAge)
        fragment.showLoadingContainer(false)
    }

    override fun onAdsDismiss() {
        invoke()
    }

    override fun onAdsShowFail(error: Int) {
        invoke()
    }
}
