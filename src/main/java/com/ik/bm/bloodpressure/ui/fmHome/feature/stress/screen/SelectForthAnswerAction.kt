/*
 * Sends a tap on the fourth answer row to selectAnswer with FORTH.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

class SelectForthAnswerAction(private val fragment: StressTestFragment) : ()-> Unit {
    override fun invoke() {
        fragment.selectAnswer(StressTestAnswer.FORTH)
    }
}
