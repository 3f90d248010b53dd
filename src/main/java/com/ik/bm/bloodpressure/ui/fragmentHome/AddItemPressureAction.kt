/*
 * Opens the add-reading screen from the tracker fragment with an animated push, but only while
 * that fragment has a context.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemPressureFragment

class AddItemPressureAction(private val fragment: TrackerFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.context != null) {
            fragment.pushScreenWithAnimate(AddItemPressureFragment.newInstance() , AddItemPressureFragment::class.java.name)
        }
    }
}
