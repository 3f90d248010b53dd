/*
 * Sends a tap on the second answer row to selectAnswer with SECOND.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

class SelectSecondAnswerAction(private val fragment: StressTestFragment) : ()-> Unit {
    override fun invoke() {
        fragment.selectAnswer(StressTestAnswer.SECOND)
    }
}
