/*
 * Sends a tap on the third answer row to selectAnswer with THIRD.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

class SelectThirdAnswerAction(private val fragment: StressTestFragment) : ()-> Unit {
    override fun invoke() {
        fragment.selectAnswer(StressTestAnswer.THIRD)
    }
}
