/*
 * Routes clicks from many home, health and settings screens through one View.OnClickListener. Each
 * constructor or companion factory stores an integer id and the screen object, and onClick
 * switches on that id to cast the object back and run that screen's action. Actions do one or more
 * of these: open a time or date picker, dialog or fragment; log an event through
 * SDKTrackingController; show an ad through SDKBaseController with a callback object; or call the
 * fragment's own back handler. The listener holds nothing beyond the id and target, so each click
 * reads the fragment's fields as they are at that moment. Ids and target types must stay paired,
 * since a mismatched pair fails at the cast inside onClick.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ik.bm.bloodpressure.ui.fragmentAlarm.adapter.AlarmsAdapter
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.GuideStatePressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.BmiMainFragmentInitViews6_1
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartNoteHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragmentHandleOnBackPress1
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.SelectThirdAnswerAction
import com.ik.bm.bloodpressure.ui.settings.view.LanguageDialog
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment
import java.util.Calendar
import kotlin.Pair
import android.app.AlertDialog
import android.text.TextUtils
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.ui.actmain.dialog.ExitAppDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartRewardedAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartDeleteClickListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.GuideFingerFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressMainFragment
import com.ik.bm.bloodpressure.ui.settings.view.RateAppDialogVerNew
import com.ik.bm.bloodpressure.ui.settings.view.SettingsRateListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragmentInitActionsSortBy
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.DatePickedAction
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.GuideStateAction
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.DateSelectListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.SaveAnimationListener

/**
 * Shared click listener; [classId] selects which screen action runs on [target].
 */
class HomeFragmentClickListener private constructor(
    val classId: Int,
    val target: Any
) : View.OnClickListener {

    /**
     * Each secondary constructor fixes the id for its parameter type, so Kotlin's overload
     * resolution on the argument's static type picks the action.
     */
    constructor(adapter: AlarmsAdapter) : this(1, adapter)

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

    /**
     * Id 0 accepts any no-argument lambda. afterTouch builds id 12 with the same behaviour,
     * because a second constructor taking a function parameter would clash with this one on the
     * JVM.
     */
    constructor(openHeartMain: () -> Unit) : this(0, openHeartMain)

    // Ids 12-24 come from the second half of this class; their target types that the ids 0-11
    // already take are built through the named factories below.
    constructor(dialog: ExitAppDialog) : this(13, dialog)

    constructor(fragment: AddItemTagFragment) : this(16, fragment)

    constructor(fragment: AddCalculateBMIFragment) : this(18, fragment)

    constructor(fragment: GuideFingerFragment) : this(22, fragment)

    constructor(fragment: StressMainFragment) : this(23, fragment)

    /**
     * The named factories give ids to target types that already have a constructor. Callers must
     * pick the factory, because passing the same object to the constructor yields the other id and
     * so a different action.
     */
    companion object {
        /** Runs [action] after the button-touch animation. */
        fun afterTouch(action: () -> Unit) = HomeFragmentClickListener(12, action)

        /** Closes the note dialog. */
        fun closeNoteDialog(dialog: AddNoteDialog) = HomeFragmentClickListener(14, dialog)

        /** Validates and saves the new reading. */
        fun saveReading(fragment: AddItemPressureFragment) = HomeFragmentClickListener(15, fragment)

        /** Opens the date picker of the edit screen. */
        fun pickEditDate(fragment: EditBloodFragment) = HomeFragmentClickListener(17, fragment)

        /** Back from the BMI main screen. */
        fun bmiMainBack(fragment: BmiMainFragment) = HomeFragmentClickListener(19, fragment)

        /** Rewarded ad that unlocks the heart detail. */
        fun heartRewarded(fragment: AddHeartFragment) = HomeFragmentClickListener(20, fragment)

        /** Asks to delete the heart record. */
        fun deleteHeart(fragment: EditHeartFragment) = HomeFragmentClickListener(21, fragment)

        /** Opens the rate dialog from settings. */
        fun settingsRate(fragment: SettingsFragment) = HomeFragmentClickListener(24, fragment)
    }

    /**
     * The view argument is read only by ids 0, 10 and 12, which use it for the touch animation.
     * Every other id ignores it.
     */
    override fun onClick(view: View?) {
        // Every id from 0 to 24 has its own constructor or factory and the constructor taking the
        // id is private, so the else branch only ever receives id 24 and each cast below matches
        // the target's type.
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val function = target as () -> Unit
                // The lambda runs from the animation's callback rather than at once. Because of
                // the !!, a null view throws NullPointerException before the lambda runs.
                view!!.playAnimatorButtonTouch { function.invoke() }
            }
            1 -> {
                val adapter = target as AlarmsAdapter
                // The alarm list keeps no multi-selection; its action mode is the pending delete
                // question, which this click closes.
                adapter.finishActMode()
            }
            2 -> {
                val dialog = target as AddNoteDialog
                val bundle = Bundle()
                // AddItemTagFragment opens with an empty argument bundle and is added by
                // addFragmentWithAnimation into the R.id.a1r container of the host activity.
                val fragment: Fragment = AddItemTagFragment()
                fragment.arguments = bundle
                val name = AddItemTagFragment::class.java.name
                // If the dialog's activity is not an AppCompatActivity, the safe cast gives null
                // and no fragment is added, but the dialog is still dismissed.
                val activity = dialog.activity as? AppCompatActivity
                activity?.addFragmentWithAnimation(dialog, fragment, name, R.id.a1r)
                dialog.dismiss()
            }
            3 -> {
                val fragment = target as AddItemPressureFragment
                // The 24-hour picker starts at the hour and minute currently held in
                // fragment.date.
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(fragment.date.get(Calendar.HOUR_OF_DAY))
                    .setMinute(fragment.date.get(Calendar.MINUTE))
                    .build()
                // On OK, the chosen time is written back into the same Calendar object, which
                // keeps its date fields, and that Calendar is then passed to setHour.
                picker.addOnPositiveButtonClickListener {
                    fragment.date.set(Calendar.HOUR_OF_DAY, picker.hour)
                    fragment.date.set(Calendar.MINUTE, picker.minute)
                    fragment.setHour(fragment.date)
                }
                // Without an activity the picker is built but never shown, so fragment.date stays
                // unchanged.
                fragment.activity?.supportFragmentManager?.let {
                    picker.show(it, "materialTimePicker")
                }
            }
            4 -> {
                val fragment = target as EditBloodFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "open_detail_info_from_update_blood")
                )
                // The guide dialog opens only while the fragment has an activity. Its OK press
                // goes to GuideStateAction through actionOke, and the event above is logged in
                // either case.
                if (fragment.activity?.supportFragmentManager != null) {
                    val manager = fragment.activity?.supportFragmentManager
                    val action = GuideStateAction(fragment)
                    val dialog = GuideStatePressureDialog()
                    dialog.actionOke = action
                    dialog.show(manager)
                }
            }
            5 -> {
                val fragment = target as BmiMainFragment
                // The same string is passed as both placement arguments. What runs after the ad is
                // left to the BmiMainFragmentInitViews6_1 callback.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_export_file_cal_bmi",
                    "act_export_file_cal_bmi",
                    BmiMainFragmentInitViews6_1(fragment)
                )
            }
            6 -> {
                val dialog = target as GenderDialogDialog
                // actionOk is optional. When set, it receives the value held in mNumberGender, and
                // the dialog closes either way.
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
                // mItemNote is reset before the note dialog opens, while arrItemNote is kept and
                // handed to the dialog as arrNoteStage. EditHeartNoteHandler is set as the
                // dialog's action.
                fragment.mItemNote = ""
                if (fragment.activity?.supportFragmentManager != null) {
                    val manager = fragment.activity?.supportFragmentManager
                    val arrItemNote = fragment.arrItemNote
                    val action = EditHeartNoteHandler(fragment)
                    val dialog = AddNoteDialog()
                    dialog.show(manager)
                    dialog.action = action
                    dialog.arrNoteStage = arrItemNote
                }
            }
            9 -> {
                val fragment = target as HeartMeasureFragment
                // Leaving the measure screen goes through an interstitial, and
                // HeartMeasureFragmentHandleOnBackPress1 is the callback handed to the SDK.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_out_heart_measure",
                    "act_out_heart_measure",
                    HeartMeasureFragmentHandleOnBackPress1(fragment)
                )
            }
            10 -> {
                val fragment = target as StressTestFragment
                // Unlike ids 0 and 12, a null view here is skipped without error, and the answer
                // action does not run.
                if (view != null) {
                    view.playAnimatorButtonTouch { SelectThirdAnswerAction(fragment).invoke() }
                }
            }
            11 -> {
                val fragment = target as SettingsFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context, "settings",
                    Pair("action_type", "action"),
                    Pair("action_name", "change_language_fm"),
                    Pair("from", "fm_settings_fm")
                )
                // The index chosen in LanguageDialog is passed unchanged to changeLanguage.
                val action: (Int) -> Unit = { i -> fragment.changeLanguage(i) }
                val dialog = LanguageDialog()
                dialog.actionExit = action
                dialog.show(fragment.activity?.supportFragmentManager)
            }
            12 -> {
                val action = target as () -> Unit

                view!!.playAnimatorButtonTouch { action.invoke() }
            }
            13 -> {
                val dialog = target as ExitAppDialog

                // The dialog's action runs only if one is set, and this branch does not dismiss
                // the dialog.
                dialog.action?.invoke()
            }
            14 -> {
                val dialog = target as AddNoteDialog

                dialog.dismiss()
            }
            15 -> {
                val fragment = target as AddItemPressureFragment

                // The add event is logged on every tap, before any validation, so rejected
                // attempts are logged too.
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
                // The "empty" message appears only when all three texts are empty. Any non-empty
                // text moves on to the systolic check.
                val checkEdtNullOrEmpty =
                    if (TextUtils.isEmpty(mStrSystolic) && TextUtils.isEmpty(mStrDiastolic) && pulse.isEmpty()) {
                        false
                    } else {
                        true
                    }
                if (checkEdtNullOrEmpty) {
                    // Systolic must be strictly greater than diastolic. For example, 120 over 80
                    // is saved, while 80 over 80 or 70 over 90 shows the R.string.ap6 message.
                    if (fragment.mValueSystolic > fragment.mValueDiastolic) {
                        // When the fragment has no activity, nothing is saved and no message is
                        // shown.
                        if (fragment.activity != null) {
                            try {
                                // Each tag is appended as "#tag " after whatever mItemNote already
                                // holds. With tags a and b and an empty note, the result is "#a #b
                                // ".
                                for (item in fragment.arrItemNote) {
                                    fragment.mItemNote = "${fragment.mItemNote}#$item "
                                }
                                // The id is passed as 0. The date and time come from the separate
                                // mTime fields of the fragment, not from its Calendar.
                                val data = PressureUnitDto(
                                    id = 0,
                                    systolic = fragment.mValueSystolic,
                                    diastolic = fragment.mValueDiastolic,
                                    pulse = fragment.mValuePulse,
                                    year = fragment.mTimeYearAdd,
                                    month = fragment.mTimeMonthAdd,
                                    day = fragment.mTimeDayAdd,
                                    hour = fragment.mTimeHourAdd,
                                    minute = fragment.mTimeMinute,
                                    noteStage = fragment.mItemNote
                                )
                                //add
                                fragment.viewModel.run {
                                    // An insert failure is only printed. The tags are still
                                    // cleared, and the completion view and animation still run.
                                    try {
                                        insertTransactionBlood(data)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Clearing the tags after they are folded into the note keeps them
                                // out of the next save from this screen.
                                fragment.arrItemNote.clear()
                                fragment.mBinding?.run {
                                    actTrackerFmComplete?.visible()
                                }
                                fragment.mBinding?.run {
                                    actTrackerCompleteAdd?.run {
                                        playAnimation()
                                        // The listener is attached after playAnimation starts.
                                        // SaveAnimationListener handles what follows the
                                        // animation.
                                        addAnimatorListener(SaveAnimationListener(fragment))
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        fragment.run {
                            // The string lookup needs a context, so without one no validation
                            // dialog is shown.
                            if (context != null) {
                                val msg = getStringRes(R.string.ap6)
                                val dialog = ValidateAddPressureDialog()
                                dialog.contentDes = msg
                                dialog.show(activity?.supportFragmentManager)
                            }
                        }
                    }
                } else {
                    fragment.run {
                        // This is reached only when all three value texts are empty, and unlike
                        // the systolic branch it does not check the context first.
                        val msg = getStringRes(R.string.a38)
                        val dialog = ValidateAddPressureDialog()
                        dialog.contentDes = msg
                        dialog.show(activity?.supportFragmentManager)
                    }
                }
            }
            16 -> {
                val fragment = target as AddItemTagFragment

                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "back_add_item_tag_fm")
                )
                // A single-item or empty list is saved as is. Longer lists are saved in
                // ascending id order.
                if (fragment.listEncounter.size > 1) {
                    fragment.listEncounter.sortWith(AddItemTagFragmentInitActionsSortBy())
                }
                // The sorted list replaces the stored listItemSurveyNote value before the tag
                // screen is popped, so the saved order is the sorted order.
                CommonSharedPreferences.getInstance().listItemSurveyNote = fragment.listEncounter
                fragment.popBackStack()
            }
            17 -> {
                val fragment = target as EditBloodFragment

                fragment.activity?.run {
                    // The allowed range runs from a fixed 615000000000 milliseconds before now up
                    // to the current time. The composite validator repeats the same two bounds, so
                    // the picker rejects days outside them.
                    val currentDate = System.currentTimeMillis()
                    val start = currentDate - 615000000000L
                    val calendar = Calendar.getInstance()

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
                    // The picker opens with today preselected.
                    val builder = MaterialDatePicker.Builder.datePicker()
                        .setCalendarConstraints(constraintBuilder.build())
                        .setSelection(Calendar.getInstance().timeInMillis)

                    val picker = builder.build()

                    // The chosen date goes through DateSelectListener to DatePickedAction, which
                    // applies it to the fragment.
                    val listener = DatePickedAction(fragment = fragment)

                    // DateSelectListener wraps DatePickedAction, which is built with this
                    // fragment.
                    picker.addOnPositiveButtonClickListener(DateSelectListener(listener))
                    if (!picker.isAdded)
                        picker.show(
                            this.supportFragmentManager,
                            "datepicker"
                        )
                }
            }
            // The back control on the BMI add screen, and the one on the BMI main screen below,
            // both hand over to the fragment's own handleOnBackPress.
            18 -> {
                val fragment = target as AddCalculateBMIFragment

                fragment.handleOnBackPress()
            }
            19 -> {
                val fragment = target as BmiMainFragment

                fragment.handleOnBackPress()
            }
            20 -> {
                val fragment = target as AddHeartFragment

                // The rewarded-ad result is handled in HeartRewardedAdsListener, not here.
                SDKBaseController.getInstance()
                    .showRewardedAds(
                        fragment.activity,
                        "in_app",
                        "in_app",
                        HeartRewardedAdsListener(fragment)
                    )
            }
            21 -> {
                val fragment = target as EditHeartFragment

                // Nothing happens when no record is loaded. Inside run, this is the current
                // record, and it is passed to EditHeartDeleteClickListener.
                fragment.currentData?.run {
                    val builder: AlertDialog? = AlertDialog.Builder(fragment.context)
                        .setMessage(fragment.getStringRes(R.string.c0))
                        .setNeutralButton(
                            fragment.getStringRes(R.string.an1),
                            null
                        )
                        .setPositiveButton(
                            fragment.getStringRes(R.string.a1q),
                            EditHeartDeleteClickListener(fragment, this)
                        )
                        .create()
                    val activity = fragment.activity
                    // The dialog is shown only while the activity exists and is not finishing.
                    if (!(activity == null || activity.isFinishing)) builder!!.show()
                }
            }
            // The guide screen is closed by dismissing it, and no other step runs for this id.
            22 -> {
                val fragment = target as GuideFingerFragment

                fragment.dismiss()
            }
            // Back on the stress main screen is handed to the fragment's own handleOnBackPress.
            23 -> {
                val fragment = target as StressMainFragment

                fragment.handleOnBackPress()
            }
            else -> {
                val fragment = target as SettingsFragment

                // The rate-dialog event is logged before the dialog is shown, even when no
                // activity is available.
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "settings",
                    Pair("action_type", "action"),
                    Pair("action_name", "rate_dialog"),
                    Pair("from", "fm_settings_fm")
                )
                // The rate dialog opens with no tag and only when an activity is present, and its
                // action is a SettingsRateListener bound to this fragment.
                fragment.activity?.supportFragmentManager?.let { fm ->
                    RateAppDialogVerNew()
                        .apply { action = SettingsRateListener(fragment) }
                        .show(fm, null)
                }
            }
        }
    }
}
