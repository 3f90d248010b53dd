package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.belnoren.commons.extensions.StressResultGenderRunnable
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Posts the update to the gender button, so it runs on that view's thread. Nothing is posted when
 * the binding is null.
 */
class StressResultCollector(private val fragment: StressResultFragment) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        fragment.mBinding?.fmStressResultGenderBtn?.run {
            post(StressResultGenderRunnable(this, value, fragment))
        }
    }
}
