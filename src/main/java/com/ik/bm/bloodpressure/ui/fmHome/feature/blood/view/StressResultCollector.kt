package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.google.sdk_bmik.PostedStressResult
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted stress value to the edit screen's gender button.
 */
class StressResultCollector(
    private val fragment: EditItemStressFragment
) : FlowCollector<Int> {
    /**
     * Posting to the button runs the update on its UI thread; with no binding the value is
     * dropped.
     */
    override suspend fun emit(value: Int) {
        fragment.mBinding?.fmStressResultGenderBtn?.let { button ->
            button.post(
                PostedStressResult(
                    button,
                    value,
                    fragment
                )
            )
        }
    }
}
