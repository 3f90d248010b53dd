package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import kotlinx.coroutines.flow.update

/**
 * Age dialog's Next on the result screen: the chosen age replaces mUserAge, whose collector
 * relabels the age button.
 */
class StressResultFragment_initActions_2_1(private val fragment: StressResultFragment) : (Int) -> Unit {
    override fun invoke(age: Int) {
        fragment.mUserAge.update { age }
    }
}
