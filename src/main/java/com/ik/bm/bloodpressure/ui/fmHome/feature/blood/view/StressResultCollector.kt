package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.belnoren.commons.extensions.StressResultGenderRunnable
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each emitted gender code to the gender button of the stress result screen or of the
 * edit screen. Posting to the button runs the update on its UI thread; with no binding the value
 * is dropped.
 */
class StressResultCollector private constructor(private val fragment: Any) : FlowCollector<Int> {

    constructor(fragment: EditItemStressFragment) : this(fragment as Any)

    constructor(fragment: StressResultFragment) : this(fragment as Any)

    override suspend fun emit(value: Int) {
        when (fragment) {
            is EditItemStressFragment -> fragment.mBinding?.fmStressResultGenderBtn?.let { button ->
                button.post(StressResultGenderRunnable(button, value, fragment))
            }
            is StressResultFragment -> fragment.mBinding?.fmStressResultGenderBtn?.run {
                post(StressResultGenderRunnable(this, value, fragment))
            }
        }
    }
}
