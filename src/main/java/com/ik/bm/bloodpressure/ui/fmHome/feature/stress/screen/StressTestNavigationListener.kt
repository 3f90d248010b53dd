/*
 * Ad listener for the add button of StressMainFragment. When the interstitial is dismissed or
 * fails to show, it pushes a new StressTestFragment with an empty argument bundle, but only if the
 * fragment still has a context.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

class StressTestNavigationListener(private val fragment: StressMainFragment) : CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        // Skips navigation if the fragment is no longer attached when the ad callback arrives.
        if (fragment.context != null) {
            val transaction = Bundle()
            val inputFragment: Fragment =
                StressTestFragment().apply {
                    arguments = transaction
                }
            fragment.pushScreenWithAnimate(inputFragment,StressTestFragment::class.java.name)
        }
    }

    override fun onAdsShowFail(error: Int) {
        //fail too
        if (fragment.context != null) {
            val transaction = Bundle()
            val inputFragment: Fragment =
                StressTestFragment().apply {
                    arguments = transaction
                }
            fragment.pushScreenWithAnimate(inputFragment,StressTestFragment::class.java.name)
        }
    }
}
