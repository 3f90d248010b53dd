/*
 * Routes clicks from thirteen screens through one View.OnClickListener, following the pattern of
 * RateStarsDialogClickListener2. Constructors fix classId from 0 to 12, and onClick casts target
 * back by that id, with else serving 12. Three branches build a GenderDialogDialog, seed it with
 * the screen's current gender and a screen-specific handler, and show it on the activity's
 * fragment manager. Branch 6 wires one of that dialog's own buttons.
 */
package com.belnoren.commons.dialogs

import com.ik.bm.bloodpressure.databinding.AddItemNoteDialogBinding
import android.os.Bundle
import android.view.View
import com.belnoren.commons.extensions.redirectToRateUs
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.dialog.EditAlarmDialog
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddItemNoteSurvey
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartGenderSelectedHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartGenderHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.OpenHeartMainAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment_initActions_3_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.SelectSecondAnswerAction

// Shared click listener; classId selects which screen's action runs.
class RateStarsDialogClickListener4 : View.OnClickListener {
    /**
     * Fixed per constructor. The when in onClick must keep the same numbering.
     */
    private val classId: Int
    private val target: Any

    constructor(dialog: RateStarsDialog) {
        classId = 0
        target = dialog
    }

    constructor(dialog: EditAlarmDialog) {
        classId = 1
        target = dialog
    }

    constructor(fragment: MainFragment) {
        classId = 2
        target = fragment
    }

    constructor(survey: AddItemNoteSurvey) {
        classId = 3
        target = survey
    }

    constructor(fragment: AddCalculateBMIFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: BmiMainFragment) {
        classId = 5
        target = fragment
    }

    constructor(dialog: GenderDialogDialog) {
        classId = 6
        target = dialog
    }

    constructor(fragment: AddHeartFragment) {
        classId = 7
        target = fragment
    }

    constructor(fragment: EditHeartFragment) {
        classId = 8
        target = fragment
    }

    constructor(fragment: HeartMainFragment) {
        classId = 9
        target = fragment
    }

    constructor(fragment: EditItemStressFragment) {
        classId = 10
        target = fragment
    }

    constructor(fragment: StressResultFragment) {
        classId = 11
        target = fragment
    }

    constructor(fragment: StressTestFragment) {
        classId = 12
        target = fragment
    }

    /**
     * A null v is handled differently by the two branches that use it: 6 throws through !!, and
     * the else branch skips everything.
     */
    override fun onClick(v: View?) {
        when (classId) {
            // Same effect as tapping the fifth star: redirectToRateUs runs before the rating is
            // recorded and the dialog dismissed.
            0 -> {
                val dialog = target as RateStarsDialog
                dialog.activity.redirectToRateUs()
                dialog.dialogCancelled(true)
            }
            1 -> {
                val dialog = target as EditAlarmDialog
                val alarm = dialog.alarm
                // Copies the switch state into the dialog's alarm right away. If editAlarmVibrate
                // is null, !! throws instead of writing.
                alarm.vibrate = dialog.editAlarmVibrate?.isChecked!!
            }
            // Settings tab: index 3 goes with btnSettingsFragment, and view!! throws if that
            // button is not bound.
            2 -> {
                val fragment = target as MainFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", " open_settings_fm")
                )
                val view = fragment.mBinding?.btnSettingsFragment
                fragment.setSelected(view!!)
                fragment.loadShowAdsFull(3)
            }

            // Passes the typed text to action, then always dismisses. If mBinding is not an
            // AddItemNoteDialogBinding, the field is missing or action is null, nothing is passed;
            // an empty field passes an empty string.
            3 -> {
                val survey = target as AddItemNoteSurvey
                (survey.mBinding as? AddItemNoteDialogBinding)?.dlgAddItemEdtValue?.text?.toString()?.let {
                    survey.action?.invoke(it)
                }
                survey.dismiss()
            }
            4 -> {
                val fragment = target as AddCalculateBMIFragment
                // Delegates entirely to funcCalculatorBmi.
                fragment.funcCalculatorBmi()
            }
            // Pushes a fresh AddCalculateBMIFragment with an empty arguments bundle, tagged with
            // its class name.
            5 -> {
                val fragment = target as BmiMainFragment
                val bundle = Bundle()
                val addFragment = AddCalculateBMIFragment()
                addFragment.arguments = bundle
                fragment.pushScreenWithAnimate(
                    addFragment, AddCalculateBMIFragment::class.java.name
                )
            }
            6 -> {
                val dialog = target as GenderDialogDialog
                // Third gender button: selectGender(3) goes to the touch animation as onDone, and
                // v!! throws on a null view.
                v!!.playAnimatorButtonTouch(onDone = { dialog.selectGender(3) })
            }
            7 -> {
                val fragment = target as AddHeartFragment
                // The dialog is seeded with the fragment's mNumberGender and gets
                // HeartGenderSelectedHandler as actionOk. Both are set before show is called.
                val actionOk = HeartGenderSelectedHandler(fragment)
                val numberGender = fragment.mNumberGender
                val dialog = GenderDialogDialog()
                dialog.actionOk = actionOk
                dialog.mNumberGender = numberGender
                dialog.show(fragment.activity?.supportFragmentManager)
            }

            8 -> {
                val fragment = target as EditHeartFragment
                // Same as the AddHeartFragment branch, with EditHeartGenderHandler as the
                // callback.
                val actionOk = EditHeartGenderHandler(fragment)
                val numberGender = fragment.mNumberGender
                val dialog = GenderDialogDialog()
                dialog.actionOk = actionOk
                dialog.mNumberGender = numberGender
                dialog.show(fragment.activity?.supportFragmentManager)
            }

            9 -> {
                val fragment = target as HeartMainFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "heart_rate",
                    Pair("action_type", "action"),
                    Pair("action_name", "add_scan_measurement"),
                    Pair("button", "measure_now")
                )
                // The tracking event fires first; the rest of the action continues in
                // OpenHeartMainAdsListener.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_scan_heart",
                    "act_scan_heart",
                    OpenHeartMainAdsListener(fragment)
                )
            }

            10 -> {
                val fragment = target as EditItemStressFragment
                fragment.handleOnBackPress()
            }

            11 -> {
                val fragment = target as StressResultFragment
                // Unlike the two heart branches, mNumberGender is read through .value here.
                // StressResultFragment_initActions_3_1 becomes the callback.
                val actionOk = StressResultFragment_initActions_3_1(fragment)
                val numberGender = fragment.mNumberGender.value
                val dialog = GenderDialogDialog()
                dialog.actionOk = actionOk
                dialog.mNumberGender = numberGender
                dialog.show(fragment.activity?.supportFragmentManager)
            }

            else -> {
                val fragment = target as StressTestFragment
                // A null view does nothing. SelectSecondAnswerAction pairs with
                // SelectFirstAnswerAction in RateStarsDialogClickListener2.
                v?.playAnimatorButtonTouch(onDone = SelectSecondAnswerAction(fragment))
            }
        }
    }

}
