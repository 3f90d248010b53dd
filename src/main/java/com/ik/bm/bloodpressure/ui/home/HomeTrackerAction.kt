/*
 * Invoking it pushes an animated TrackerFragment built directly with an empty Bundle as arguments,
 * tagged by its class name.
 */
package com.ik.bm.bloodpressure.ui.home

import android.os.Bundle
import com.ik.bm.bloodpressure.ui.fragmentHome.TrackerFragment

class HomeTrackerAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        homeFragment.pushScreenWithAnimate(TrackerFragment().apply {
            arguments = Bundle()
        }, TrackerFragment::class.java.name)
    }
}
