/*
 * Starts the app, taps the home BMI tile and passes once a BmiMainFragment is among the main
 * screen's fragments.
 */
package com.meltato.android.sdk

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A screen's interstitial finds no ad, the listener's fail callback runs and the screen goes on. */
@RunWith(RobolectricTestRunner::class)
class InterstitialAdsTest {

    @Test
    fun interstitialWithoutAdLetsTheHomeTileOpenItsScreen() {
        val main = start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        (home.mBinding as HomeFeatureFragmentBinding).fmHomeFeatureBmi2.performClick()
        // The fragment list is the wait's description; the condition asks the fragment manager
        // afresh each time rather than reading a saved list.
        waitUntil({ main.supportFragmentManager.fragments }) { main.supportFragmentManager.fragments.any { it is BmiMainFragment } }
    }
}
