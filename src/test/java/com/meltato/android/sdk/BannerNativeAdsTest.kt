/*
 * Starts the app, opens the Settings tab, and waits until the settings banner, the settings native
 * banner and the home native container are all GONE.
 */
package com.meltato.android.sdk

import android.view.View
import com.ik.bm.bloodpressure.StartedApp.mainFragment
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.databinding.FragmentSettingsBinding
import com.ik.bm.bloodpressure.databinding.HomeFragmentBinding
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The banner and native containers of the started app's screens are hidden after the failed load. */
@RunWith(RobolectricTestRunner::class)
class BannerNativeAdsTest {

    @Test
    fun bannerAndNativeContainersHiddenAfterFailedLoad() {
        val main = start()
        (mainFragment(main).mBinding as HomeFragmentBinding).btnSettingsFragment.performClick()
        // Both fragments come from this one list, so the home fragment must still be held while
        // Settings shows; single() fails on none or on more than one.
        val fragments = main.supportFragmentManager.fragments
        val settings = fragments.filterIsInstance<SettingsFragment>().single().mBinding as FragmentSettingsBinding
        val home = fragments.filterIsInstance<HomeFragment>().single().mBinding as HomeFeatureFragmentBinding
        // The first lambda describes the three visibilities; the second is the condition waited
        // for.
        waitUntil({ "banner ${settings.fmSettingsBanner.visibility}, native banner " +
                "${settings.fmPersonalNativeBanner.visibility}, native ${home.fmHomeNativeAds.visibility}" }) {
            settings.fmSettingsBanner.visibility == View.GONE &&
                settings.fmPersonalNativeBanner.visibility == View.GONE &&
                home.fmHomeNativeAds.visibility == View.GONE
        }
    }
}
