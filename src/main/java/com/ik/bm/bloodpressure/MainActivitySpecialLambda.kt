/*
 * Packs three unrelated callbacks into one Function0, chosen by an integer kind, and casts target
 * to the type that kind expects. Kind 0 returns a ComponentActivity's viewModelStore. Kind 1 logs
 * a stress-diary tracking event and opens StressMainFragment from a HomeFragment. Any other kind
 * asks BmiMainFragment's launcher to create a CSV file and logs the export. A target of the wrong
 * type throws ClassCastException, except in the last branch, where the exception is caught and
 * printed.
 */
package com.ik.bm.bloodpressure

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressMainFragment

class MainActivitySpecialLambda(
    private val kind: Int,
    private val target: Any
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (target as ComponentActivity).viewModelStore
            1 -> {
                SDKTrackingController.trackingAllApp(
                    ((target as HomeFragment).context),
                    "stress_diary",
                    Pair("action_type",
                        "start"),
                    Pair("from",
                        "fm_home_feature"))
                (target as HomeFragment).pushScreenWithAnimate(
                    fragment = StressMainFragment().apply {
                        var bundle = Bundle()

                        arguments  = bundle
                    },
                    tag = StressMainFragment::class.java.name
                )
            }
            else -> {
                try {
                    // get file name
                    val fileName = "My_calculator_bmi_${System.currentTimeMillis()}"
                    (target as BmiMainFragment).csvCreateRequestLauncher?.launch(
                        fileName
                    )
                    SDKTrackingController.trackingAllApp(
                        (target as BmiMainFragment).context,
                        "heart_rate",
                        Pair("action_type",
                            "action"),
                        Pair("action_name",
                            "export_cvs_bmi"),
                        Pair("button",
                            "export_now")
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Only kind 0 returns a value; every other kind returns Unit.
        return Unit
    }
}
