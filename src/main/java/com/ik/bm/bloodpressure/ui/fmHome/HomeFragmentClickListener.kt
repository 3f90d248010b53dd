package com.ik.bm.bloodpressure.ui.fmHome

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.belnoren.commons.adapters.MyRecyclerViewAdapter
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.dialog.EditAlarmDialogSyntheticLambda
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.GuideStatePressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragmentInitActions5_1_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragmentInitViews6_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragmentInitActions7_1_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragmentHandleOnBackPress1
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragmentInitActions1_5_1
import com.ik.bm.bloodpressure.ui.settings.view.LanguageDialog
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragmentInitActions1_1
import java.util.Calendar
import kotlin.Pair

/**
 * Shared click listener; [classId] selects which screen action runs on [target].
 */
class HomeFragmentClickListener private constructor(
    val classId: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Each constructor fixes the id that onClick uses to pick a branch, so an id must never be
     * reused for a different target type.
     */
    constructor(adapter: MyRecyclerViewAdapter) : this(1, adapter)

    constructor(dialog: AddNoteDialog) : this(2, dialog)

    constructor(fragment: AddItemPressureFragment) : this(3, fragment)

    constructor(fragment: EditBloodFragment) : this(4, fragment)

    constructor(fragment: BmiMainFragment) : this(5, fragment)

    constructor(dialog: GenderDialogDialog) : this(6, dialog)

    constructor(fragment: AddHeartFragment) : this(7, fragment)

    constructor(fragment: EditHeartFragment) : this(8, fragment)

    constructor(fragment: HeartMeasureFragment) : this(9, fragment)

    constructor(fragment: StressTestFragment) : this(10, fragment)

    constructor(fragment: SettingsFragment) : this(11, fragment)

    constructor(openHeartMain: () -> Unit) : this(0, openHeartMain)

    override fun onClick(view: View?) {
        // Every id from 0 to 11 has its own constructor and the constructor taking the id is
        // private, so the else branch only ever receives id 11 and each cast below matches the
        // target's type.
        when (classId) {
            0 -> {
                // Only the lambda constructor assigns id 0, so target is always the function here.
                @Suppress("UNCHECKED_CAST")
                val function = target as () -> Unit
                // Unlike id 10, a null view throws here instead of being skipped.
                view!!.playAnimatorButtonTouch { HomeFragmentInitActions2_1(function).invoke() }
            }
            1 -> {
                val adapter = target as MyRecyclerViewAdapter
                // Toggle: clear the selection when everything is selected, otherwise select all
                if (adapter.getSelectableItemCount() == adapter.selectedKeys.size) {
                    adapter.finishActMode()
                } else {
                    adapter.selectAll()
                }
            }
            2 -> {
                val dialog = target as AddNoteDialog
                val bundle = Bundle()
                val fragment: Fragment = AddItemTagFragment()
                fragment.arguments = bundle
                val name = AddItemTagFragment::class.java.name
                val activity = dialog.activity as? AppCompatActivity
                // If the host is not an AppCompatActivity, no tag screen is added, but the note
                // dialog is still dismissed.
                activity?.addFragmentWithAnimation(dialog, fragment, name, R.id.a1r)
                dialog.dismiss()
            }
            3 -> {
                val fragment = target as AddItemPressureFragment
                // The picker opens at the fragment's current time in 24-hour form; a date of 14:05
                // opens it at hour 14, minute 5.
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(fragment.date.get(Calendar.HOUR_OF_DAY))
                    .setMinute(fragment.date.get(Calendar.MINUTE))
                    .build()
                picker.addOnPositiveButtonClickListener(EditAlarmDialogSyntheticLambda(fragment, picker))
                // Without an attached activity the picker is never shown.
                fragment.activity?.supportFragmentManager?.let {
                    picker.show(it, "materialTimePicker")
                }
            }
            4 -> {
                val fragment = target as EditBloodFragment
                // The event is logged before the manager check, so it is recorded even when no
                // dialog appears.
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "open_detail_info_from_update_blood")
                )
                // The guide dialog is only built and shown while the fragment has an activity.
                if (fragment.activity?.supportFragmentManager != null) {
                    val manager = fragment.activity?.supportFragmentManager
                    val action = EditBloodFragmentInitActions5_1_1(fragment)
                    val dialog = GuideStatePressureDialog()
                    dialog.actionOke = action
                    dialog.show(manager)
                }
            }
            5 -> {
                val fragment = target as BmiMainFragment
                // The follow-up step is passed to the ad call rather than run here.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_export_file_cal_bmi",
                    "act_export_file_cal_bmi",
                    BmiMainFragmentInitViews6_1(fragment)
                )
            }
            6 -> {
                val dialog = target as GenderDialogDialog
                // The dialog closes even when no callback is set.
                dialog.actionOk?.invoke(dialog.mNumberGender)
                dialog.dismiss()
            }
            7 -> {
                val fragment = target as AddHeartFragment
                fragment.handleOnBackPress()
            }
            8 -> {
                val fragment = target as EditHeartFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "add_data_title_heart_note")
                )
                // The pending note is cleared before the manager check, so it is reset even when
                // the dialog cannot be shown.
                fragment.mItemNote = ""
                if (fragment.activity?.supportFragmentManager != null) {
                    val manager = fragment.activity?.supportFragmentManager
                    val arrItemNote = fragment.arrItemNote
                    val action = EditHeartFragmentInitActions7_1_1(fragment)
                    val dialog = AddNoteDialog()
                    // The callback and note list are assigned after show() is called, the reverse
                    // of the order used for the guide dialog above.
                    dialog.show(manager)
                    dialog.action = action
                    dialog.arrNoteStage = arrItemNote
                }
            }
            9 -> {
                val fragment = target as HeartMeasureFragment
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_out_heart_measure",
                    "act_out_heart_measure",
                    HeartMeasureFragmentHandleOnBackPress1(fragment)
                )
            }
            10 -> {
                val fragment = target as StressTestFragment
                // A null view means the click does nothing.
                if (view != null) {
                    view.playAnimatorButtonTouch { StressTestFragmentInitActions1_5_1(fragment).invoke() }
                }
            }
            else -> {
                val fragment = target as SettingsFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context, "settings",
                    Pair("action_type", "action"),
                    Pair("action_name", "change_language_fm"),
                    Pair("from", "fm_settings_fm")
                )
                val action = SettingsFragmentInitActions1_1(fragment)
                val dialog = LanguageDialog()
                dialog.actionExit = action
                dialog.show(fragment.activity?.supportFragmentManager)
            }
        }
    }
}
