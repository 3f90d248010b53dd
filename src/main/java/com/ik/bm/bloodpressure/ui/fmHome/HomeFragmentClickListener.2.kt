package com.ik.bm.bloodpressure.ui.fmHome

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.ui.actmain.dialog.ExitAppDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddPressureAnimatorListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagSortComparator
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodPositiveListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodDateListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartRewardCallback
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartNeutralListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartPositiveListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.GuideFingerFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressMainFragment
import com.ik.bm.bloodpressure.ui.settings.view.RateAppDialogVerNew
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment
import com.ik.bm.bloodpressure.ui.settings.view.SettingsRateListener
import kotlin.Pair
import java.util.Calendar

// Shared click listener; classId selects which screen's handler runs.
class HomeFragmentClickListener : View.OnClickListener {
    constructor(action: () -> Unit) {
        classId = 0
        target = action
    }

    constructor(dialog: ExitAppDialog) {
        classId = 1
        target = dialog
    }

    constructor(dialog: AddNoteDialog) {
        classId = 2
        target = dialog
    }

    constructor(fragment: AddItemPressureFragment) {
        classId = 3
        target = fragment
    }

    constructor(fragment: AddItemTagFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: EditBloodFragment) {
        classId = 5
        target = fragment
    }

    constructor(fragment: AddCalculateBMIFragment) {
        classId = 6
        target = fragment
    }

    constructor(fragment: BmiMainFragment) {
        classId = 7
        target = fragment
    }

    constructor(fragment: AddHeartFragment) {
        classId = 8
        target = fragment
    }

    constructor(fragment: EditHeartFragment) {
        classId = 9
        target = fragment
    }

    constructor(fragment: GuideFingerFragment) {
        classId = 10
        target = fragment
    }

    constructor(fragment: StressMainFragment) {
        classId = 11
        target = fragment
    }

    constructor(fragment: SettingsFragment) {
        classId = 12
        target = fragment
    }

    /**
     * Every constructor pairs a classId with the matching target type, and onClick casts target on
     * that id alone. A new constructor needs its own branch before else, or its clicks fall into
     * the SettingsFragment cast and throw ClassCastException.
     */
    private val classId: Int
    private val target: Any

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val action = target as () -> Unit

                // The action runs through playAnimatorButtonTouch's callback rather than directly
                // on the click.
                v.playAnimatorButtonTouch { action.invoke() }
            }
            1 -> {
                val dialog = target as ExitAppDialog

                dialog.action?.invoke()
            }
            2 -> {
                val dialog = target as AddNoteDialog

                dialog.dismiss()
            }
            3 -> {
                val fragment = target as AddItemPressureFragment

                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "blood_pressure",
                    Pair("action_type", "action"),
                    Pair("action_name", "add_pressure_new"),
                    Pair("from", "fm_add_new_blood")
                )
                // Add pressure
                val mStrSystolic = fragment.mValueSystolic.toString()
                val mStrDiastolic = fragment.mValueDiastolic.toString()
                val pulse = fragment.mValuePulse.toString()
                // The check is false only when all three strings are empty; any one filled value
                // goes on to the systolic/diastolic test.
                val checkEdtNullOrEmpty =
                    if (TextUtils.isEmpty(mStrSystolic) && TextUtils.isEmpty(mStrDiastolic) && pulse.isEmpty()) {
                        false
                    } else {
                        true
                    }
                if (checkEdtNullOrEmpty) {
                    // Systolic must be strictly above diastolic. Equal values, such as 80/80, get
                    // the ap6 dialog and save nothing.
                    if (fragment.mValueSystolic > fragment.mValueDiastolic) {
                        if (fragment.activity != null) {
                            try {
                                // Each selected tag is appended as "#tag " with a trailing space.
                                // For example, tags ["a", "b"] on an empty note give "#a #b ".
                                for (item in fragment.arrItemNote) {
                                    fragment.mItemNote = "${fragment.mItemNote}#$item "
                                }
                                val data = PressureUnitDto(
                                    id = 0,
                                    hightBlood = fragment.mValueSystolic,
                                    lowBlood = fragment.mValueDiastolic,
                                    pulse = fragment.mValuePulse,
                                    year = fragment.mTimeYearAdd,
                                    month = fragment.mTimeMonthAdd,
                                    day = fragment.mTimeDayAdd,
                                    hour = fragment.mTimeHourAdd,
                                    minus = fragment.mTimeMinute,
                                    itemNote = fragment.mItemNote
                                )
                                //add
                                fragment.viewModel.run {
                                    // An insert failure is only printed. The tag list is still
                                    // cleared and the completion animation still plays.
                                    try {
                                        insertTransactionBlood(data)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Clearing after the tags are folded into mItemNote keeps them
                                // from being appended a second time on a later click.
                                fragment.arrItemNote.clear()
                                fragment.mBinding?.run {
                                    actTrackerFmComplete?.visible()
                                }
                                fragment.mBinding?.run {
                                    actTrackerCompleteAdd?.run {
                                        playAnimation()
                                        // The listener is attached after playAnimation starts.
                                        // AddPressureAnimatorListener handles what follows the
                                        // animation.
                                        addAnimatorListener(AddPressureAnimatorListener(fragment = fragment))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        fragment.run {
                            if (context != null) {
                                val msg = getStringRes(R.string.ap6)
                                val dialog = ValidateAddPressureDialog()
                                dialog.contentDes = msg
                                dialog.show(activity?.supportFragmentManager)
                            }
                        }
                    }
                } else {
                    // Reached only when systolic, diastolic and pulse are all empty strings.
                    fragment.run {
                        val msg = getStringRes(R.string.a38)
                        val dialog = ValidateAddPressureDialog()
                        dialog.contentDes = msg
                        dialog.show(activity?.supportFragmentManager)
                    }
                }
            }
            4 -> {
                val fragment = target as AddItemTagFragment

                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "back_add_item_tag_fm")
                )
                // A single-item or empty list is saved as is. Longer lists are saved in
                // AddItemTagSortComparator order.
                if (fragment.listEncounter.size > 1) {
                    fragment.listEncounter.sortWith(AddItemTagSortComparator())
                }
                // The list is saved before popBackStack, so whatever reads the survey notes next
                // sees the updated order.
                CommonSharedPreferences.getInstance()
                    .setListItemSurveyNote(fragment.listEncounter)
                fragment.popBackStack()
            }
            5 -> {
                val fragment = target as EditBloodFragment

                fragment.activity?.run {
                    val currentDate = System.currentTimeMillis()
                    // 615000000000 ms is about 7,118 days, roughly 19.5 years. The earliest
                    // selectable date is that far before now.
                    val start = currentDate - 615000000000L
                    val calendar = Calendar.getInstance()

                    // The bounds and the validators both use the window from start to now. The
                    // validators disable days outside it, so future dates cannot be picked.
                    val constraintBuilder =
                        CalendarConstraints.Builder()
                            .setStart(start)
                            .setEnd(calendar.timeInMillis)
                            .setValidator(
                                CompositeDateValidator.allOf(
                                    listOf<CalendarConstraints.DateValidator>(
                                        DateValidatorPointForward.from(start),
                                        DateValidatorPointBackward.before(currentDate)
                                    )
                                )
                            )
                    // The picker opens on today's date, which always lies inside the allowed
                    // window.
                    val builder = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintBuilder.build())
                        .setSelection(Calendar.getInstance().timeInMillis)

                    val picker = builder.build()

                    // The chosen date goes through EditBloodPositiveListener to
                    // EditBloodDateListener, which applies it to the fragment.
                    val listener = EditBloodDateListener(fragment = fragment)

                    picker.addOnPositiveButtonClickListener(EditBloodPositiveListener(listener, 0))
                    if (!picker.isAdded)
                        picker.show(
                            this.supportFragmentManager,
                            "datepicker"
                        )
                }
            }
            6 -> {
                val fragment = target as AddCalculateBMIFragment

                fragment.handleOnBackPress()
            }
            7 -> {
                val fragment = target as BmiMainFragment

                fragment.handleOnBackPress()
            }
            8 -> {
                val fragment = target as AddHeartFragment

                // The rewarded-ad result is handled in AddHeartRewardCallback, not here.
                SDKBaseController.getInstance()
                    .showRewardedAds(
                        fragment.activity,
                        "in_app",
                        "in_app",
                        AddHeartRewardCallback(fragment = fragment)
                    )
            }
            9 -> {
                val fragment = target as EditHeartFragment

                // When currentData is null, a click does nothing.
                fragment.currentData?.run {
                    val builder: AlertDialog? = AlertDialog.Builder(fragment.context)
                        .setMessage(fragment.getStringRes(R.string.c0))
                        .setNeutralButton(
                            fragment.getStringRes(R.string.an1),
                            EditHeartNeutralListener.INSTANCE
                        )
                        .setPositiveButton(
                            fragment.getStringRes(R.string.a1q),
                            EditHeartPositiveListener(fragment = fragment, data = this)
                        )
                        .show()
                    val activity = fragment.activity
                    if (!(activity == null || activity.isFinishing)) builder!!.show()
                }
            }
            10 -> {
                val fragment = target as GuideFingerFragment

                fragment.dismiss()
            }
            11 -> {
                val fragment = target as StressMainFragment

                fragment.handleOnBackPress()
            }
            else -> {
                val fragment = target as SettingsFragment

                // The tracking event is sent even when no activity is available and no dialog is
                // shown.
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "settings",
                    Pair("action_type", "action"),
                    Pair("action_name", "rate_dialog"),
                    Pair("from", "fm_settings_fm")
                )
                // The rate dialog appears only while the fragment is attached to an activity. It
                // is shown without a tag.
                fragment.activity?.supportFragmentManager?.let { fm ->
                    RateAppDialogVerNew()
                        .apply { action = SettingsRateListener(fragment) }
                        .show(fm, null)
                }
            }
        }
    }

}
