/*
 * Acts as a plain () -> Unit callback that performs one navigation step, picked by which fragment
 * type was passed in. Each constructor stores the fragment as Any together with a matching
 * classId, and run casts it back by that id. From home it logs an analytics event and opens the
 * BMI main screen. From the blood main screen it adds the add-pressure screen. From the BMI
 * calculator it pops back, and from the stress test it runs the fragment's back action.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimationDelay
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment

class BmiMainDismissAction : () -> Unit {

    /**
     * Held untyped; the casts in run depend on this and classId always being assigned together in
     * the same constructor.
     */
    private var fragment: Any? = null
    /**
     * Stays -1 only if no constructor ran; run has no branch for it and would do nothing.
     */
    private var classId = -1

    constructor(fm: HomeFragment) {
        fragment = fm
        classId = 0
    }

    constructor(fm: BloodMainFragment) {
        fragment = fm
        classId = 1
    }

    constructor(fm: AddCalculateBMIFragment) {
        fragment = fm
        classId = 2
    }

    constructor(fm: StressTestFragment) {
        fragment = fm
        classId = 3
    }

    /**
     * Implementing the function type lets an instance be stored directly as a dismissAction in the
     * ad listeners.
     */
    override fun invoke() {
        run()
    }

    fun run() {
        when(classId) {
            0 -> {
                // The start event is logged before the screen is pushed, with the source tagged as
                // the home feature list.
                SDKTrackingController.trackingAllApp(
                    (fragment as HomeFragment).context,
                    "calculate_bmi",
                    "action_type" to "start",
                    "action_name" to "open_cal_bmi",
                    "from" to "fm_home_feature"
                )
                (fragment as HomeFragment).pushScreenWithAnimate(
                    BmiMainFragment().apply { arguments = Bundle() },
                    BmiMainFragment::class.java.name
                )
            }
            1 -> {
                val screenBlood = fragment as BloodMainFragment
                // An empty Bundle is set so the new fragment has non-null arguments.
                val fragmentAdd = AddItemPressureFragment().apply { arguments = Bundle() }
                val tag = AddItemPressureFragment::class.java.name
                // Adds the screen through the hosting activity with a delayed animation
                try {
                    (screenBlood.activity as? AppCompatActivity)?.addFragmentWithAnimationDelay(
                        screenBlood,
                        fragmentAdd,
                        tag,
                        R.id.a1r
                    )
                } catch (e: Exception) {
                    // The failure is logged with its stack trace and swallowed, so the blood
                    // screen simply stays where it is.
                    LoggerUtil.e("pushScreenWithAnimateDelay,2 error=" + e.stackTraceToString())
                }
            }
            // Used by HeartMainAdsListener, so closing the ad returns from the BMI calculator.
            2 -> (fragment as AddCalculateBMIFragment).popBackStack()

            3 -> (fragment as StressTestFragment).onBackAction()
        }
    }

}
