/*
 * Runs a stress questionnaire whose questions are shuffled and shown one at a time; each point
 * passed with Next is pushed onto stackPoint. selectAnswer marks the question answered and rewires
 * the Next and Back buttons. NextQuestionAction and ResetQuestionAction move curQuestIndex and
 * push or pop points before they call changeContentQuestion. When curQuestIndex reaches the list
 * size, onTestDoneAction saves the summed score. It then either asks for an age or opens
 * StressResultFragment with the saved gender and age.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonAction
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.FragmentStressTestBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.DialogConfirm
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import java.util.Collections
import java.util.Stack

class StressTestFragment : BaseFragment<FragmentStressTestBinding>() {
    /**
     * Holds one point for each question passed with Next, and its sum is the score, so answers
     * worth 2, 0 and 3 give 5.
     */
    val stackPoint = Stack<Int>()
    /**
     * There are twenty-one questions, and their order is shuffled in place, so curQuestIndex
     * points to a position in the current order, not to a fixed question.
     */
    val questionList: MutableList<StressTestQuestion> = arrayListOf(
        StressTestQuestion(R.string.aax),
        StressTestQuestion(R.string.ab8),
        StressTestQuestion(R.string.aba),
        StressTestQuestion(R.string.abb),
        StressTestQuestion(R.string.abc),
        StressTestQuestion(R.string.abd),
        StressTestQuestion(R.string.abe),
        StressTestQuestion(R.string.abf),
        StressTestQuestion(R.string.abg),
        StressTestQuestion(R.string.aay),
        StressTestQuestion(R.string.aaz),
        StressTestQuestion(R.string.ab0),
        StressTestQuestion(R.string.ab1),
        StressTestQuestion(R.string.ab2),
        StressTestQuestion(R.string.ab3),
        StressTestQuestion(R.string.ab4),
        StressTestQuestion(R.string.ab5),
        StressTestQuestion(R.string.ab6),
        StressTestQuestion(R.string.ab7),
        StressTestQuestion(R.string.ab9),
        StressTestQuestion(R.string.ab_),
    )
    /**
     * This is a zero-based position in questionList: values 0 to 20 show a question, and 21 (the
     * list size) ends the test in changeContentQuestion.
     */
    var curQuestIndex = 0
    /**
     * selectAnswer sets this and each render clears it; NextQuestionAction ignores taps while it
     * is false.
     */
    var isAnswered = false

    /**
     * Waits 500 ms on the main looper, then reshuffles and renders again, so the question at the
     * current index may change.
     */
    val onCountDownDoneAction = {
        Handler(Looper.getMainLooper()).postDelayed({
            Collections.shuffle(questionList)
            changeContentQuestion()
        }, 500)
    }

    // Created but never started in this class
    private var countDownTimer = object : CountDownTimer(
        4000L
        , 1000L
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows the whole seconds left, cut down to an integer, so 2500 ms remaining shows 2;
            // the safe calls skip the update once the binding is gone.
            mBinding?.fmStressTestCountDownText?.text =
                (millisUntilFinished / 1000).toInt()
                    .toString()
        }

        override fun onFinish() {
            onCountDownDoneAction.invoke()
            SDKTrackingController.trackingAllApp(context, "stress_diary",
                Pair("action_type", "start"), Pair("action_name", "start_check"))
        }
    }

    /**
     * Scores the test as the sum of stackPoint and adds StressResultFragment with the given gender
     * and age into R.id.a1r. OnAdDismissAction and onTestDoneAction both call this. Any exception
     * from the transaction is logged and not rethrown.
     */
    val onNavigateToStressResultFragment: (Int, Int) -> Unit = { gender: Int, age: Int ->
        val userStressPoint = stackPoint.sum()
        val fragment = StressResultFragment.newInstance(gender, age, userStressPoint, false)
        val tag = StressResultFragment::class.java.name
        try {
            (activity as? AppCompatActivity)?.addFragmentWithAnimation(this, fragment, tag, R.id.a1r, true)
        } catch (e: Exception) {
            LoggerUtil.e("pushCleanerScreenWithAnimate,2 error=" + e.stackTraceToString())
        }
    }

    /**
     * The score is stored under unit_stress_point before the branch, so it is saved on both paths.
     * A stored age of 0, which is also the default when no age is saved, leads to the age dialog.
     */
    val onTestDoneAction = {

        val user_age = PreferenceUtils.getInstance().getInt("unit_user_age", 0)
        val user_stress = stackPoint.sum()
        PreferenceUtils.getInstance().putInt("unit_stress_point", user_stress)
        if (user_age == 0) {
            // The picker starts at 25 when the age key is absent.
            val numberAgeDialog = NumberAgeDialog.getInstance(
                PreferenceUtils.getInstance().getInt("unit_user_age", 25),
                NumberAgeSavedAction(this),
                null
            )
            numberAgeDialog.show(activity?.supportFragmentManager)
        } else {
            // Falls back to 1 when no gender is stored; GenderSelectedAction writes this same key.
            val savedUserGender: Int = PreferenceUtils.getInstance().getInt(
                "unit_gender_sex",
                1
            )
            onNavigateToStressResultFragment(
                savedUserGender,
                user_age
            )
        }
    }

    /**
     * Asks for confirmation before leaving the test; the cancel action is built with a label only.
     */
    val onBackAction = {
        val backMessage = getStringRes(R.string.ap5)
        val onCancelBackAction = CommonAction(getStringRes(R.string.el))
        val onConfirmedBackAction = CommonAction(getStringRes(R.string.a1q)) {
            // popBackStackImmediate throws IllegalStateException once state is saved, so the pop
            // is skipped in that case.
            if (!isStateSaved) {
                activity?.supportFragmentManager?.popBackStackImmediate()
            }
        }

        DialogConfirm().apply {
            title = ""
            actionConfirmed = onConfirmedBackAction
            actionEnd = onCancelBackAction
            message = backMessage

        }.show(activity?.supportFragmentManager)
    }

    /**
     * Returning true consumes the system back press and leaves the choice to the confirmation
     * dialog.
     */
    override fun handleOnBackPress(): Boolean {
        onBackAction.invoke()
        return true
    }

    override fun getContentViewResId(): Int {
        return R.layout.cu
    }

    override fun initActions() {
        mBinding?.apply {
            fmStressTestTestAnswer1.setOnClickListener { SelectFirstAnswerAction(this@StressTestFragment).invoke() }
            // The listener reacts only to checking, because changeContentQuestion and selectAnswer
            // uncheck boxes in code, and those resets must not mark a question answered. When
            // selectAnswer checks a box that was unchecked, this calls selectAnswer once more, and
            // that call finds the box already checked.
            firstAnswerCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectAnswer(StressTestAnswer.FIRST)
                }
            }

            fmStressTestTestAnswer2.setOnClickListener { SelectSecondAnswerAction(this@StressTestFragment).invoke() }
            secondAnswerCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectAnswer(StressTestAnswer.SECOND)
                }
            }

            fmStressTestTestAnswer3.setOnClickListener { SelectThirdAnswerAction(this@StressTestFragment).invoke() }
            thirdAnswerCheck.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectAnswer(StressTestAnswer.THIRD)
                }
            }

            fmStressTestTestAnswer4.setOnClickListener { SelectForthAnswerAction(this@StressTestFragment).invoke() }
            forthAnswerCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    selectAnswer(StressTestAnswer.FORTH)
                }
            }

            // The toolbar arrow uses BackActionCallback's StressTestFragment branch, which pops
            // the back stack without the confirmation dialog that system back shows.
            fmStressTestHeader.imBackToolbar.setOnClickListener { BackActionCallback(this@StressTestFragment).invoke() }
        }
    }

    override fun initData() {
        changeContentQuestion()
    }

    override fun initViews() {
        setStatusBarColor(R.color.a7w)
        setShowHeader(false)
        Collections.shuffle(questionList)
        mBinding?.apply {
            fmStressTestHeader.apply {
                imBackToolbar.setImageResource(R.drawable.iv)
                tvToolbar.gone()
                imBackToolbar.visible()
                idMenuToolbar.gone()

                questionaryProgressbar.visible()
                // Progress counts questions from one, against a maximum equal to the list size;
                // changeContentQuestion updates both the bar and the label.
                questionaryProgressbar.progress = 1
                questionaryProgressbar.max = questionList.size
                tvQuestionNumber.visible()

                tvQuestionNumber.text = "${curQuestIndex + 1}/${questionList.size}"
            }
        }
        // Loads a banner into the bottom container; the safe cast passes null if that view is not
        // a ViewGroup.
        SDKBaseController.getInstance()
            .handleShowBannerAdsType(activity, mBinding?.fmStressTestBottomAds as? ViewGroup, "fm_stress_test", "fm_stress_test", AdsLayoutType.CUSTOM_MINI_LAYOUT, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the status bar colour used outside this screen; onResume sets this screen's
        // colour again when the user returns.
        setStatusBarColor(R.color.cg)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.a7w)
    }

    /**
     * There are three outcomes: an index inside questionList shows that question and resets the
     * answer state; an index equal to the size runs onTestDoneAction; any other value, such as -1,
     * does nothing. With 21 questions, index 20 shows 21/21 and index 21 finishes.
     */
    fun changeContentQuestion() {
        if (curQuestIndex in questionList.indices) {
            Log.d("stressPoint", "selectAnswer: ${stackPoint.sum()}")
            isAnswered = false
            val question = questionList[curQuestIndex]
            mBinding?.run {
                firstAnswerCheck.isChecked = false
                secondAnswerCheck.isChecked = false
                thirdAnswerCheck.isChecked = false
                forthAnswerCheck.isChecked = false
                fmStressTestHeader.questionaryProgressbar.progress = curQuestIndex + 1
                fmStressTestHeader.tvQuestionNumber.text = "${curQuestIndex + 1}/${questionList.size}"
                fmStressTestTestQuestion.text = getStringRes(question.questionId)
                // Both Next buttons go back to the d7 background, and selectAnswer switches them
                // to c3 once an answer is picked.
                fmStressTestBtnContinueNext.background = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.d7
                    )
                }
                fmStressTestBtnFirstNext.background = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.d7
                    )
                }
            }
        } else if (curQuestIndex == questionList.size) {
            onTestDoneAction.invoke()
        }
    }

    /**
     * Marks the question answered, logs which answer was chosen, keeps exactly one checkbox
     * checked, and then sets up the navigation buttons for the current index.
     */
    fun selectAnswer(answer: StressTestAnswer) {
        isAnswered = true
        when (answer) {
            StressTestAnswer.FIRST -> {
                mBinding?.run {
                    SDKTrackingController.trackingAllApp(context, "stress_diary", Pair("action_type", "action"), Pair("action_name", "answer_select_1"))
                    firstAnswerCheck.isChecked = true
                    secondAnswerCheck.isChecked = false
                    thirdAnswerCheck.isChecked = false
                    forthAnswerCheck.isChecked = false
                }
            }
            StressTestAnswer.SECOND -> {
                mBinding?.run {
                    SDKTrackingController.trackingAllApp(context, "stress_diary", Pair("action_type", "action"), Pair("action_name", "answer_select_2"))
                    firstAnswerCheck.isChecked = false
                    secondAnswerCheck.isChecked = true
                    thirdAnswerCheck.isChecked = false
                    forthAnswerCheck.isChecked = false
                }
            }
            StressTestAnswer.THIRD -> {
                mBinding?.run {
                    SDKTrackingController.trackingAllApp(context, "stress_diary", Pair("action_type", "action"), Pair("action_name", "answer_select_3"))
                    firstAnswerCheck.isChecked = false
                    secondAnswerCheck.isChecked = false
                    thirdAnswerCheck.isChecked = true
                    forthAnswerCheck.isChecked = false
                }
            }
            StressTestAnswer.FORTH -> {
                mBinding?.run {
                    SDKTrackingController.trackingAllApp(context, "stress_diary", Pair("action_type", "action"), Pair("action_name", "answer_select_4"))
                    firstAnswerCheck.isChecked = false
                    secondAnswerCheck.isChecked = false
                    thirdAnswerCheck.isChecked = false
                    forthAnswerCheck.isChecked = true
                }
            }
        }

        // From the second question on, the Back and Continue pair replaces the single Next button.
        if (curQuestIndex > 0) {
            mBinding?.run {
                fmStressTestBtnContinueNext.background = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.c3
                    )
                }
                fmStressTestBtnFirstNext.gone()
                fmStressTestBtnContinueBack.visible()
                // The listeners are replaced on each selection, so Next pushes the point of the
                // most recent answer only.
                fmStressTestBtnContinueBack.setOnClickListener { ResetQuestionAction(this@StressTestFragment, this).invoke() }
                fmStressTestBtnContinueNext.visible()
                fmStressTestBtnContinueNext.setOnClickListener { NextQuestionAction(this@StressTestFragment, answer).invoke() }
            }
        } else if (curQuestIndex == 0) {
            mBinding?.run {
                fmStressTestBtnFirstNext.visible()
                fmStressTestBtnFirstNext.background = context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.c3
                    )
                }
                fmStressTestBtnFirstNext.setOnClickListener { NextQuestionAction(this@StressTestFragment, answer).invoke() }
                fmStressTestBtnContinueBack.gone()
                fmStressTestBtnContinueNext.gone()
            }
        }
    }
}
