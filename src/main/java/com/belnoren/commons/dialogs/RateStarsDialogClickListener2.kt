/*
 * Routes clicks from twelve unrelated screens through one View.OnClickListener. Each constructor
 * stores its argument in target and fixes classId to a value from 0 to 11, and onClick switches on
 * classId and casts target back to that constructor's type. Each cast holds only because exactly
 * one constructor sets each id, so a new case needs both a new constructor and a matching branch;
 * the else branch serves id 11. Many branches log a tracking event first, and some hand the rest
 * of the action to an ad listener passed to showInterstitialAds.
 */
package com.belnoren.commons.dialogs

import android.view.View
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.extension.createNewAlarm
import com.ik.bm.bloodpressure.base.extension.tomorrowBit
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.dialog.ActGuildPermission
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.fragmentAlarm.AlarmFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainHeartMainAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartDetailAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.SelectFirstAnswerAction

// Shared click listener; classId selects which screen's action runs.
class RateStarsDialogClickListener2 : View.OnClickListener {
    /**
     * Never changes after construction. Ids 0 to 10 have their own branch, and 11 falls to else.
     */
    private val classId: Int
    /**
     * Held as Any so one field can serve every constructor.
     */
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

    constructor(fragment: AlarmFragment) {
        classId = 3
        target = fragment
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

    constructor(fragment: HeartMainFragment) {
        classId = 9
        target = fragment
    }

    constructor(fragment: StressResultFragment) {
        classId = 10
        target = fragment
    }

    constructor(fragment: StressTestFragment) {
        classId = 11
        target = fragment
    }

    /**
     * Only the animated branches use v. Id 6 dereferences it with !! and throws if it is null,
     * while the else branch uses ?. and then does nothing.
     */
    override fun onClick(v: View?) {
        when (classId) {
            // Same result as tapping one of the first four stars: the rating is recorded without
            // calling redirectToRateUs.
            0 -> {
                val dialog = target as RateStarsDialog
                dialog.dialogCancelled(true)
            }
            1 -> {
                val permission = target as ActGuildPermission
                permission.finish()
            }
            // Tab switch. The sibling listeners pair loadShowAdsFull with 0 for the home button, 2
            // for alarm and 3 for settings, so 1 goes with the info button here.
            2 -> {
                val fragment = target as MainFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", " open_info_fm")
                )
                // If mBinding or the button is null, view!! below throws before any ad loads.
                val view = fragment.mBinding?.btnInforFragment
                fragment.setSelected(view!!)
                fragment.loadShowAdsFull(1)
            }
            3 -> {
                val fragment = target as AlarmFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "remind",
                    Pair("action_type", "action"),
                    Pair("action_name", "alarm_blood"),
                    Pair("from", "fm_alarm")
                )

                // The first argument is 8 * 60 = 480. alarmNew is null when the fragment has no
                // context; the menu still closes, but no editor opens.
                val alarmNew = fragment.context?.createNewAlarm(
                    8 * 60, 0
                )

                alarmNew?.isEnabled = true
                alarmNew?.days = tomorrowBit

                fragment.closeFABMenu()

                // Passing false here, against true in the alarm_heart branch of
                // RateStarsDialogClickListener5, and the tracked action name are the only
                // differences between the two new-alarm paths.
                alarmNew?.let {
                    fragment.openEditAlarm(alarmNew, false)
                }
            }
            4 -> {
                val bloodMainFragment = target as BloodMainFragment
                SDKTrackingController.trackingAllApp(
                    bloodMainFragment.context,
                    "blood_pressure",
                    Pair("action_type", "action"),
                    Pair("action_name", "export_file_pressure"),
                    Pair("from", "fm_tracker_blood_pressure")
                )
                // The tracking event fires first. The export itself runs in
                // BloodMainHeartMainAdsListener, which is handed to showInterstitialAds.
                SDKBaseController.getInstance().showInterstitialAds(
                    bloodMainFragment.activity,
                    "act_export_file_blood",
                    "act_export_file_blood",
                    BloodMainHeartMainAdsListener(bloodMainFragment)
                )
            }
            // Flips the unit mode. The choice is read from unit_height alone, but both keys are
            // then written with the same value; for example, unit_height true with unit_weight
            // false ends with both false. INVISIBLE keeps the height field's space while the
            // fit-in view shows, whereas GONE on the other side removes the fit-in view from
            // layout. checkInputChange runs after the labels change in both cases.
            5 -> {
                val fragment = target as AddCalculateBMIFragment
                if (PreferenceUtils.getInstance().getBoolean("unit_height")) {
                    PreferenceUtils.getInstance().putBoolean("unit_height", false)
                    PreferenceUtils.getInstance().putBoolean("unit_weight", false)
                    fragment.mBinding?.fmAddCalHeightFitIn?.setVisibility(View.VISIBLE)
                    fragment.mBinding?.fmAddCalEdtHeight?.setVisibility(View.INVISIBLE)
                    fragment.mBinding?.fmAddCalTvHeight?.text = fragment.getStringRes(R.string.amp)
                    fragment.mBinding?.fmAddCalTvWeight?.text = fragment.getStringRes(R.string.amv)
                    fragment.checkInputChange()
                } else {
                    PreferenceUtils.getInstance().putBoolean("unit_height", true)
                    fragment.mBinding?.fmAddCalHeightFitIn?.setVisibility(View.GONE)
                    fragment.mBinding?.fmAddCalEdtHeight?.setVisibility(View.VISIBLE)

                    PreferenceUtils.getInstance().putBoolean("unit_weight", true)
                    fragment.mBinding?.fmAddCalTvHeight?.text = fragment.getStringRes(R.string.amo)
                    fragment.mBinding?.fmAddCalTvWeight?.text = fragment.getStringRes(R.string.amu)
                    fragment.checkInputChange()
                }
            }
            6 -> {
                val dialog = target as GenderDialogDialog
                // selectGender(1) is handed to playAnimatorButtonTouch as onDone.
                // RateStarsDialogClickListener3 and 4 use 2 and 3 for the dialog's other buttons.
                v!!.playAnimatorButtonTouch(onDone = { dialog.selectGender(1) })
            }
            7 -> {
                val fragment = target as AddHeartFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "open_dlg_detail_info_act_heart")
                )
                // The tracked event fires before the ad is requested. Whatever follows the ad is
                // left to HeartDetailAdsListener.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_add_heart_rate",
                    "act_add_heart_rate",
                    HeartDetailAdsListener(fragment)
                )
            }
            8 -> {
                val fragment = target as EditHeartFragment
                // Opens the picker directly, with no tracking or ad.
                fragment.showDateTimePicker()
            }
            9 -> {
                val fragment = target as HeartMainFragment
                fragment.handleOnBackPress()
            }
            10 -> {
                val fragment = target as StressResultFragment
                fragment.handleOnBackPress()
            }
            else -> {
                val fragment = target as StressTestFragment
                // A null view skips both the animation and SelectFirstAnswerAction.
                // RateStarsDialogClickListener4 passes SelectSecondAnswerAction in the same way.
                v?.playAnimatorButtonTouch(onDone = SelectFirstAnswerAction(fragment))
            }
        }
    }

}
