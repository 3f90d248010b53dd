/*
 * Routes clicks from thirteen targets through one View.OnClickListener, like
 * RateStarsDialogClickListener2, with classId 0 to 12 and else serving 12. One constructor takes a
 * plain () -> Unit, so a caller can attach any action behind the shared touch animation. Other
 * branches switch to the home tab, create a new alarm, start ad flows whose listeners carry the
 * action on, snapshot a stress record before an animation, and open a fixed address.
 */
package com.belnoren.commons.dialogs

import android.view.View
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.extension.createNewAlarm
import com.ik.bm.bloodpressure.base.extension.tomorrowBit
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.fragmentAlarm.AlarmFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainHomeAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment_initViews_6_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment

// Shared click listener; classId selects which screen's action runs.
class RateStarsDialogClickListener5 : View.OnClickListener {
    /**
     * Fixed per constructor and matched one to one by the when below.
     */
    private val classId: Int
    private val target: Any

    constructor(dialog: RateStarsDialog) {
        classId = 0
        target = dialog
    }

    constructor(fragment: MainFragment) {
        classId = 1
        target = fragment
    }

    constructor(fragment: AlarmFragment) {
        classId = 2
        target = fragment
    }

    /**
     * The target is a function here. onClick casts it back with an unchecked cast, which holds
     * because only this constructor sets id 3.
     */
    constructor(function: () -> Unit) {
        classId = 3
        target = function
    }

    constructor(fragment: AddItemPressureFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: BloodMainFragment) {
        classId = 5
        target = fragment
    }

    constructor(fragment: EditBloodFragment) {
        classId = 6
        target = fragment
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

    constructor(fragment: StressTestFragment) {
        classId = 11
        target = fragment
    }

    constructor(fragment: SettingsFragment) {
        classId = 12
        target = fragment
    }

    override fun onClick(v: View?) {
        when (classId) {
            0 -> {
                val dialog = target as RateStarsDialog
                dialog.dialogCancelled(true)
            }
            1 -> {
                val fragment = target as MainFragment
                // Home tab. Unlike the other tab branches, setSelected runs before the tracking
                // call. Index 0 goes with btnHomeFragment, and view!! throws if that button is not
                // bound.
                val view = fragment.mBinding?.btnHomeFragment
                fragment.setSelected(view!!)
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", " open_tracker_fm")
                )
                fragment.loadShowAdsFull(0)
            }
            2 -> {
                val fragment = target as AlarmFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "remind",
                    Pair("action_type", "action"),
                    Pair("action_name", "alarm_heart"),
                    Pair("from", "fm_alarm")
                )

                // Same new-alarm path as the alarm_blood branch of RateStarsDialogClickListener2
                // (first argument 8 * 60 = 480), but openEditAlarm gets true. With no context,
                // alarmNew is null: the menu closes and no editor opens.
                val alarmNew = fragment.context?.createNewAlarm(
                    8 * 60, 0
                )

                alarmNew?.isEnabled = true
                alarmNew?.days = tomorrowBit

                fragment.closeFABMenu()

                alarmNew?.let {
                    fragment.openEditAlarm(alarmNew, true)
                }

            }
            3 -> {
                val function = target as () -> Unit
                // Runs the stored function as onDone of the touch animation. v!! throws when the
                // view is null.
                v!!.playAnimatorButtonTouch(onDone = function)
            }
            4 -> {
                val fragment = target as AddItemPressureFragment
                fragment.handleOnBackPress()
            }
            5 -> {
                val fragment = target as BloodMainFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "blood_pressure",
                    Pair("action_type", "action"),
                    Pair("action_name", "add_pressure_new"),
                    Pair("from", "fm_tracker_blood_pressure")
                )
                // Its event and placement names differ from the add_pressure_first path in
                // RateStarsDialogClickListener6. This one continues in
                // BloodMainHomeAdsListener, as the fragment's own add-pressure button does.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_manually_new_blood",
                    "act_manually_new_blood",
                    BloodMainHomeAdsListener(fragment)
                )
            }
            6 -> {
                // Mirrors the AddItemPressureFragment branch: both only call handleOnBackPress.
                val fragment = target as EditBloodFragment
                fragment.handleOnBackPress()
            }
            7 -> {
                val fragment = target as AddHeartFragment
                // Both heart screens only open the date-time picker here, as they do in the
                // sibling listeners.
                fragment.showDateTimePicker()
            }
            8 -> {
                val fragment = target as EditHeartFragment
                fragment.showDateTimePicker()
            }
            9 -> {
                val fragment = target as HeartMainFragment
                // Unlike the blood export in RateStarsDialogClickListener2, no event is tracked
                // before the ad. HeartMainFragment_initViews_6_1 takes over afterwards.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_export_file_heart",
                    "act_export_file_heart",
                    HeartMainFragment_initViews_6_1(fragment)
                )
            }

            10 -> {
                val fragment = target as EditItemStressFragment
                // The record is built from the fragment's fields at click time, so it keeps these
                // values whatever changes during the animation. mUserAge and mNumberGender are
                // read through .value.
                val historyStressUnit = StressUnitDto(
                    id = fragment.mId,
                    userAge = fragment.mUserAge.value,
                    userGender = fragment.mNumberGender.value,
                    stressPoint = fragment.userStressPoint,
                    year = fragment.mTimeYearAdd,
                    month = fragment.mTimeMonthAdd,
                    day = fragment.mTimeDayAdd,
                    hour = fragment.mTimeHourAdd,
                    minute = fragment.mTimeMinute
                )

                // fmEditHeartFmComplete is shown and fmEditHeartCompleteAdd's animation started.
                // fragment.AnimationListener is then attached with the snapshot, so the record is
                // handed on only through that listener.
                fragment.mBinding?.fmEditHeartFmComplete?.visible()
                fragment.mBinding?.fmEditHeartCompleteAdd?.playAnimation()

                fragment.mBinding?.fmEditHeartCompleteAdd?.addAnimatorListener(
                    fragment.AnimationListener(historyStressUnit)
                )

            }
            11 -> {
                val fragment = target as StressTestFragment
                // Invokes the fragment's own onBackAction rather than handleOnBackPress.
                fragment.onBackAction.invoke()
            }
            else -> {
                // Tracks the privacy event, then opens the fixed address below through
                // UtilsAds.openBrowser.
                val fragment = target as SettingsFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "settings",
                    Pair("action_type", "action"),
                    Pair("action_name", "export_file_privacy"),
                    Pair("from", "fm_settings_fm")
                )
                UtilsAds.openBrowser(
                    fragment.context,
                    "https://policy.example/privacy.html"
                )
            }
        }
    }

}
