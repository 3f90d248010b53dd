package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

/**
 * Runs after the ad closes. It opens the result screen, then hides the loading overlay.
 */
class OnAdDismissAction(private val fragment: StressTestFragment, private val gender: Int, private val inputAge: Int) : () -> Unit {
    override fun invoke() {
        fragment.onNavigateToStressResultFragment(gender, inputAge)
        fragment.showLoadingContainer(false)
    }
}
