/*
 * Steps the quiz back one question and pops the last pushed point, so stackPoint keeps one entry
 * for each question passed.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.databinding.FragmentStressTestBinding

class ResetQuestionAction(private val fragment: StressTestFragment, private val binding: FragmentStressTestBinding) : () -> Unit {
    override fun invoke() {
        binding.apply {

            // Going back to the first question brings back its single Next button, because
            // selectAnswer shows the Back and Continue pair only for later questions.
            if (fragment.curQuestIndex == 1) {
                fmStressTestBtnFirstNext.visible()
                fmStressTestBtnContinueNext.gone()
                fmStressTestBtnContinueBack.gone()
            }

            fragment.curQuestIndex -= 1
            if (!fragment.stackPoint.isEmpty()) {
                fragment.stackPoint.pop()
            }
            fragment.changeContentQuestion()
        }
    }
}
