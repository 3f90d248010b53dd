/*
 * A no-argument callback: invoking it has the given BloodMainFragment push a new
 * AddItemPressureFragment, with an empty argument Bundle, through pushScreenWithAnimate, passing
 * the class name alongside.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.os.Bundle
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment

class BloodMainPressureAction(val fragment: BloodMainFragment) :Function0<Unit>{
    override fun invoke() {
        fragment.pushScreenWithAnimate(AddItemPressureFragment().apply {
            arguments = Bundle()
        },AddItemPressureFragment::class.java.name)
    }

}
