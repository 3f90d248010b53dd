/*
 * Holds one of three fragments and runs a fixed action for it when invoked; the constructor that
 * was used sets both the stored target and the branch that invoke takes.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragment

// Shared callback; classId selects which fragment's action runs
class BackActionCallback: () -> Unit {
    private val classId: Int
    private val target: Any


    constructor(fragment: HomeFragment) {
        classId = 1
        target = fragment

    }

    constructor(fragment: StressTestFragment) {
        classId = 0
        target = fragment
    }

    constructor(fragment: HeartMeasureFragment) {
        classId = 2
        target = fragment
    }

    /**
     * The casts in the lambdas below are valid only because each classId is set together with its
     * matching target type: 0 goes with StressTestFragment, 1 with HomeFragment, and any other
     * value with HeartMeasureFragment.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                updateFragment()
            }
            1 -> {
                updateStressTestModel()
            }
            else -> {
                updateBioAge()
            }
        }
    }

    private val updateStressTestModel = {
        val fragment = target as HomeFragment
        fragment.pushScreenWithAnimate(BloodMainFragment.newInstance(), BloodMainFragment::class.java.name)
    }

    private val updateBioAge = {
        val fragment = target as HeartMeasureFragment
        fragment.updateCameraUi()
        fragment.setUpCamera()
    }

    private val updateFragment = {
        val fragment = target as StressTestFragment
        if (!fragment.isStateSaved) {
            // This is skipped once state is saved, because popBackStackImmediate throws
            // IllegalStateException after that point.
            fragment.activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }
}
