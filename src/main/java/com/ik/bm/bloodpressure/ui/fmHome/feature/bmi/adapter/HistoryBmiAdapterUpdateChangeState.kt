/*
 * Runs one of two deferred actions chosen by the constructor: opening a BMI history entry, or
 * pushing a stress result screen. Each constructor stores its two arguments in untyped fields and
 * sets classId, and invoke casts them back by that id, so the fields hold meaning only for the
 * pairing their constructor set. invoke returns Unit when its branch completes and returns null
 * only when the stress record is null.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.adapter

import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressHistoryFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment

class HistoryBmiAdapterUpdateChangeState {
    private val currentItem: Any?
    private val thisValue: Any?
    private val classId: Int

    constructor(adapter: HistoryBmiAdapter, bmiUnit: BmiUnitDto) {
        thisValue = adapter
        currentItem = bmiUnit
        classId = 0
    }

    /**
     * Here thisValue holds the stress record and currentItem the fragment, whereas the BMI
     * constructor puts the host adapter in thisValue.
     */
    constructor(stressUnit: StressUnitDto?, stressHistoryFragment: StressHistoryFragment) {

        thisValue = stressUnit
        currentItem = stressHistoryFragment
        classId = 1
    }

    operator fun invoke(): Any? {
        when (classId) {
            0 -> {
                val adapter = thisValue as HistoryBmiAdapter
                // Without a click listener, nothing is tracked or forwarded, but Unit is still
                // returned.
                if (adapter.mItemClickListener != null) {
                    SDKTrackingController.trackingAllApp(
                        adapter.context,
                        "bmi_calculation",
                        "action_type" to "action",
                        "action_name" to "view_detail_info_bmi",
                        "from" to "fm_bmi_main",
                    )
                    if (adapter.mItemClickListener != null) {
                        (adapter.mItemClickListener as ItemClickListener).onClick(
                            currentItem as BmiUnitDto,
                            adapter.userList.indexOf(currentItem)
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Both preferences are read with 0 as the fallback.
                val age = PreferenceUtils.getInstance().getInt("unit_user_age", 0)
                val gender = PreferenceUtils.getInstance().getInt("unit_gender_sex", 0)
                val stressUnit = thisValue as StressUnitDto?
                return if (stressUnit != null) {
                    // The result screen is built from the saved gender and age plus this record's
                    // stress point. It is then pushed on the history fragment under
                    // EditItemStressFragment's class name.
                    StressResultFragment.newInstance(
                        gender,
                        age,
                        stressUnit.stressPoint,
                        true
                    ).also {
                        (currentItem as StressHistoryFragment).pushScreenWithAnimate(
                            it,
                            EditItemStressFragment::class.java.name
                        )
                    }
                    Unit
                } else {
                    null
                }
            }
        }
    }
}
