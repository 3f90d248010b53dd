package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import kotlinx.coroutines.flow.update

/**
 * Gender dialog's Done on the result screen: the chosen code replaces mNumberGender, whose
 * collector relabels the gender button.
 */
class StressResultFragment_initActions_3_1(private val fragment: StressResultFragment) : (Int) -> Unit {
    override fun invoke(gender: Int) {
        fragment.mNumberGender.update { gender }
    }
}
