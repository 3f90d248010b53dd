/*
 * Invoking it makes the held HomeFragment push a new BMIFragment, animated, with the fragment's
 * class name as tag.
 */
package com.ik.bm.bloodpressure.ui.home

import com.ik.bm.bloodpressure.ui.fragmentHome.BMIFragment

class HomeBmiAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        homeFragment.pushScreenWithAnimate(
            BMIFragment.newInstance(),
            BMIFragment::class.java.name
        )
    }
}
