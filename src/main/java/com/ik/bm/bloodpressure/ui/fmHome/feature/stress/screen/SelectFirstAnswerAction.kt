/*
 * Sends a tap on the first answer row to selectAnswer with FIRST.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

class SelectFirstAnswerAction(private val fragment: StressTestFragment) : ()-> Unit {
    override fun invoke() {
        fragment.selectAnswer(StressTestAnswer.FIRST)
    }
}
