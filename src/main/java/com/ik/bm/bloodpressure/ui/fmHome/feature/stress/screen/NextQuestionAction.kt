/*
 * Moves to the next question only after an answer has been chosen, and pushes that answer's point
 * before rendering the next question.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

class NextQuestionAction(private val fragment: StressTestFragment, private val answer: StressTestAnswer) : () -> Unit {
    override fun invoke() {
        if (fragment.isAnswered) {
            fragment.curQuestIndex += 1
            fragment.stackPoint.push(answer.point)
            fragment.changeContentQuestion()
        }
    }
}
