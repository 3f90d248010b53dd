/*
 * Routes clicks from ten screens through one View.OnClickListener, in the same way as
 * RateStarsDialogClickListener2. Each constructor fixes classId to a value from 0 to 9 and stores
 * its argument, and onClick casts target back to the type that id belongs to; the else branch
 * serves 9. Several branches open a dialog that reports back through a handler object. Two go
 * through showInterstitialAds with a listener that carries the rest of the action.
 */
package com.belnoren.commons.dialogs

import android.view.View
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.dialog.ActGuildPermission
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddItemNoteSurvey
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartNoteSelectedHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment_initActions_2_1

// Shared click listener; classId selects which screen's action runs.
class RateStarsDialogClickListener3 : View.OnClickListener {
    /**
     * Exactly one constructor sets each value, which is what makes each cast in onClick valid.
     */
    private val classId: Int
    private val target: Any

    constructor(dialog: RateStarsDialog) {
        classId = 0
        target = dialog
    }

    constructor(permission: ActGuildPermission) {
        classId = 1
        target = permission
    }

    constructor(fragment: MainFragment) {
        classId = 2
        target = fragment
    }

    constructor(survey: AddItemNoteSurvey) {
        classId = 3
        target = survey
    }

    constructor(fragment: BloodMainFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: AddCalculateBMIFragment) {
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

    constructor(fragment: StressResultFragment) {
        classId = 9
        target = fragment
    }

    override fun onClick(v: View?) {
        when (classId) {
            // Records the rating without calling redirectToRateUs.
            0 -> {
                val dialog = target as RateStarsDialog
                dialog.dialogCancelled(true)
            }
            1 -> {
                val permission = target as ActGuildPermission
                permission.finish()
            }
            // Alarm tab: index 2 goes with btnAlarmFragment, and view!! throws if that button is
            // not bound.
            2 -> {
                val fragment = target as MainFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", " open_alarm_fm")
                )
                val view = fragment.mBinding?.btnAlarmFragment
                fragment.setSelected(view!!)
                fragment.loadShowAdsFull(2)
            }
            // Closes the survey without reading its input. The branch for the same type in
            // RateStarsDialogClickListener4 passes the entered text to survey.action before
            // dismissing.
            3 -> {
                val survey = target as AddItemNoteSurvey
                survey.dismiss()
            }
            4 -> {
                val fragment = target as BloodMainFragment
                // The rest of this back press continues in the listener: the screen pops once the
                // ad is dismissed or fails to show, as BloodMainFragment.handleOnBackPress does.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_out_blood_main",
                    "act_out_blood_main",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsDismiss() = fragment.popBackStack()
                        override fun onAdsShowFail(errorCode: Int) = fragment.popBackStack()
                    }
                )
            }
            // Same unit flip as branch 5 of RateStarsDialogClickListener2, but the choice is read
            // from unit_weight and an event is tracked first. Both keys end equal: unit_weight
            // true gives both false and unit_weight false gives both true, whatever unit_height
            // held.
            5 -> {
                val fragment = target as AddCalculateBMIFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "fm_add_cal_unit_weight")
                )
                if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                    PreferenceUtils.getInstance().putBoolean("unit_weight", false)
                    PreferenceUtils.getInstance().putBoolean("unit_height", false)
                    fragment.mBinding?.fmAddCalTvWeight?.text = fragment.getStringRes(R.string.amv)
                    fragment.mBinding?.fmAddCalTvHeight?.text = fragment.getStringRes(R.string.amp)
                    fragment.mBinding?.fmAddCalHeightFitIn?.setVisibility(View.VISIBLE)
                    fragment.mBinding?.fmAddCalEdtHeight?.setVisibility(View.INVISIBLE)
                    fragment.checkInputChange()

                } else {
                    PreferenceUtils.getInstance().putBoolean("unit_height", true)
                    PreferenceUtils.getInstance().putBoolean("unit_weight", true)
                    fragment.mBinding?.fmAddCalTvWeight?.text = fragment.getStringRes(R.string.amu)
                    fragment.mBinding?.fmAddCalTvHeight?.text = fragment.getStringRes(R.string.amo)
                    fragment.mBinding?.fmAddCalEdtHeight?.setVisibility(View.VISIBLE)
                    fragment.mBinding?.fmAddCalHeightFitIn?.setVisibility(View.GONE)
                    fragment.checkInputChange()
                }
            }
            // Second gender button: selectGender(2) is handed to the touch animation as onDone,
            // and v!! throws on a null view.
            6 -> {
                val dialog = target as GenderDialogDialog
                v!!.playAnimatorButtonTouch(onDone = { dialog.selectGender(2) })
            }
            7 -> {
                val fragment = target as AddHeartFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "add_data_title_heart_note")
                )
                // mItemNote is reset to an empty string even when there is no fragment manager and
                // no dialog opens.
                fragment.mItemNote = ""
                // The null check on supportFragmentManager gates the dialog. The manager is then
                // read again into manager.
                fragment.activity?.supportFragmentManager?.let {
                    val manager = fragment.activity?.supportFragmentManager
                    val listNote = fragment.arrItemNote
                    val action = HeartNoteSelectedHandler(fragment)
                    val dialog = AddNoteDialog()
                    // action and arrNoteStage are assigned only after show(manager) returns, so
                    // AddNoteDialog must not need them during that call.
                    dialog.show(manager)
                    dialog.action = action
                    dialog.arrNoteStage = listNote
                }
            }
            8 -> {
                val fragment = target as EditHeartFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "open_dlg_detail_info_act_heart")
                )
                // What follows the ad is left to EditHeartAdsListener. The tracked action name is
                // the same one sent by the AddHeartFragment branch in
                // RateStarsDialogClickListener2.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_edit_heart_rate",
                    "act_edit_heart_rate",
                    EditHeartAdsListener(fragment)
                )
            }
            else -> {
                // Pre-fills NumberAgeDialog with the current mUserAge value and sets
                // StressResultFragment_initActions_2_1 as its actionNext, both before showing it
                // on the activity's fragment manager.
                val fragment = target as StressResultFragment
                val age = fragment.mUserAge.value
                val actionNext = StressResultFragment_initActions_2_1(fragment)
                val dialog = NumberAgeDialog()
                dialog.age = age
                dialog.actionNext = actionNext
                dialog.show(fragment.activity?.supportFragmentManager)
            }
        }
    }

}
