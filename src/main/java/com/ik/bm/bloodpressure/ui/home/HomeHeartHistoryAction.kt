/*
 * Invoking it makes the held HomeFragment push an animated HistoryHeartFragment from
 * newInstance(), tagged with that fragment's class name.
 */
package com.ik.bm.bloodpressure.ui.home

import com.ik.bm.bloodpressure.ui.homefragment.heart.view.HistoryHeartFragment

class HomeHeartHistoryAction(private val homeFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        homeFragment.pushScreenWithAnimate(
            HistoryHeartFragment.newInstance(),
            HistoryHeartFragment::class.java.name
        )
    }
}
