/*
 * Routes every click through one View.OnClickListener that picks one of eleven behaviours by an
 * integer tag. Each public constructor sets that tag alongside the screen, dialog or function it
 * receives. The private constructor stores the tag and keeps the target as Any. onClick branches
 * on the tag, casts target back with as?, and does nothing when the cast yields null. Branches
 * read and write the target's own fields directly, so each depends on that screen's state at click
 * time. Follow-up work goes to small callback objects bound to the same target, such as date, age,
 * ad and animation listeners.
 */
package com.ik.bm.bloodpressure.ui.fmHome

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
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.databinding.FragmentStressResultBinding
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureDateCallback
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.DateSelectListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.SaveAnimationListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartAgeSelectedHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartAgeHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.GuideFingerFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.SaveAnimationListener as StressSaveAnimationListener
import com.ik.bm.bloodpressure.ui.settings.view.RateAppDialogVerNew
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * classId decides which branch of onClick runs, and target holds the object that branch casts to.
 * The primary constructor is private, so in the shown code each tag reaches it paired with a
 * target of the matching type through one of the public constructors.
 */
class HomeFragmentLambda2 private constructor(val classId: Int, val target: Any) : View.OnClickListener {

    constructor(dialog: AddNoteDialog) : this(1, dialog)

    constructor(fragment: AddItemPressureFragment) : this(2, fragment)

    constructor(fragment: EditBloodFragment) : this(3, fragment)

    constructor(dialog: GenderDialogDialog) : this(4, dialog)

    constructor(fragment: AddHeartFragment) : this(5, fragment)

    constructor(fragment: EditHeartFragment) : this(6, fragment)

    constructor(fragment: HeartMainFragment) : this(7, fragment)

    constructor(fragment: HeartMeasureFragment) : this(8, fragment)

    constructor(fragment: StressResultFragment) : this(9, fragment)

    constructor(dialog: RateAppDialogVerNew) : this(10, dialog)

    /**
     * Tag 0 takes a bare function instead of a screen or dialog; onClick runs it after the button
     * touch animation.
     */
    constructor(function: () -> Unit) : this(0, function)

    /**
     * Only branch 0 uses the clicked view; every other branch acts on the stored target alone.
     */
    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                // HomeFragment
                view?.apply {
                    (target as? (() -> Unit))?.let {
                        // A null view or a target that is not a () -> Unit makes the click a
                        // no-op; otherwise the function is wrapped in OpenBloodMainAction and
                        // handed over as onDone.
                        this.playAnimatorButtonTouch(onDone = OpenBloodMainAction(it))
                    }
                }
            }
            1 -> {
                // AddNoteDialog
                val originalClass = target as? AddNoteDialog
                // Hands the selected notes to the dialog's action as one comma-separated string,
                // so notes [a, b] become "a, b", then closes the dialog. When action is null,
                // nothing is passed but the dialog still dismisses.
                if (originalClass != null) {
                    originalClass.action?.invoke(originalClass.mItemNote.joinToString(", "))
                    originalClass.dismiss()
                }
            }
            2 -> {
                // AddItemPressureFragment
                val originalClass = target as? AddItemPressureFragment
                val activity = originalClass?.activity
                // The fragment and its host activity must both be present, because the picker is
                // shown through the activity's supportFragmentManager.
                if (originalClass != null && activity != null) {
                    val nowLong: Long = System.currentTimeMillis()
                    // Earliest selectable date lies 615,000,000,000 ms (about 19.5 years) before now
                    val earliestLong = nowLong - 615000000000L

                    val calendar: Calendar = Calendar.getInstance()
                    val constraintsBuilderRange = CalendarConstraints.Builder()
                    // The forward validator enables dates from earliestLong onward and the
                    // backward validator enables dates up to nowLong. CompositeDateValidator.allOf
                    // needs both to pass, so only days inside that window can be picked.
                    val dateValidatorMin = DateValidatorPointForward.from(earliestLong)
                    val dateValidatorMax = DateValidatorPointBackward.before(nowLong)

                    val listValidators = arrayListOf<CalendarConstraints.DateValidator>()
                    listValidators.add(dateValidatorMin)
                    listValidators.add(dateValidatorMax)
                    val validators = CompositeDateValidator.allOf(listValidators)

                    constraintsBuilderRange.apply {
                        // setStart and setEnd limit which months the picker can page through,
                        // while the validator decides which days inside them are selectable.
                        setStart(earliestLong)
                        setEnd(calendar.timeInMillis)
                        this.setValidator(validators)
                    }

                    // The initial selection is the current time, which falls on the last allowed
                    // day.
                    val datePicker =
                        MaterialDatePicker.Builder.datePicker()
                            .setCalendarConstraints(constraintsBuilderRange.build())
                            .setSelection(
                                Calendar.getInstance().timeInMillis
                            ).build()
                    // The confirmed date is passed on through DateSelectListener to
                    // AddItemPressureDateCallback for this fragment.
                    datePicker.addOnPositiveButtonClickListener(
                        DateSelectListener(
                            AddItemPressureDateCallback(
                                originalClass
                            )
                        )
                    )
                    if (!datePicker.isAdded) {
                        datePicker.show(
                            activity.supportFragmentManager,
                            "datepicker"
                        )
                    }
                }
            }
            3 -> {
                // EditBloodFragment
                val originalClass = target as? EditBloodFragment
                if (originalClass != null) {
                    // The three readings are turned into strings only for the emptiness check; the
                    // comparison and the saved record use the raw values.
                    val systolic: String = originalClass.mValueSystolic.toString()
                    val diastolic: String = originalClass.mValueDiastolic.toString()
                    val pulse: String = originalClass.mValuePulse.toString()

                    if (!(TextUtils.isEmpty(systolic)
                            && TextUtils.isEmpty(diastolic)
                            && pulse.isEmpty())
                    ) {

                        // A reading is saved only when systolic is strictly above diastolic. For
                        // example, 120/80 is saved, while 80/80 or 70/90 opens the validation
                        // dialog with R.string.ap6.
                        if (originalClass.mValueSystolic > originalClass.mValueDiastolic) {
                            // Each selected note is appended to mItemNote as "#item ", on top of
                            // whatever mItemNote already holds. Notes [a, b] therefore add "#a #b
                            // ".
                            for (item: String in originalClass.arrItemNote) {
                                originalClass.mItemNote += ("#" + item + " ")
                            }
                            // The record carries the fragment's mId together with the three
                            // readings, the mTime* date fields and the built note text.
                            val bloodUnit = PressureUnitDto(
                                id = originalClass.mId,
                                systolic = originalClass.mValueSystolic,
                                diastolic = originalClass.mValueDiastolic,
                                pulse = originalClass.mValuePulse,
                                year = originalClass.mTimeYearAdd,
                                month = originalClass.mTimeMonthAdd,
                                day = originalClass.mTimeDayAdd,
                                hour = originalClass.mTimeHourAdd,
                                minute = originalClass.mTimeMinute,
                                noteStage = originalClass.mItemNote
                            )
                            // A failing update is only printed. The note list is still cleared and
                            // the completion animation still plays.
                            try {
                                originalClass.viewModel.updateTransactionBlood(bloodUnit)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Emptying arrItemNote after its notes are copied means the next save
                            // starts with no selected notes left in this list.
                            originalClass.arrItemNote.clear()

                            (originalClass.mBinding as? FragmentAddInforPressureBinding)?.actTrackerFmComplete?.visible()
                            (originalClass.mBinding as? FragmentAddInforPressureBinding)?.actTrackerCompleteAdd?.let {
                                // The completion view is made visible and its animation started
                                // before SaveAnimationListener, bound to this fragment, is
                                // attached to receive the animation's events.
                                it.playAnimation()
                                it.addAnimatorListener(SaveAnimationListener(originalClass))
                            }
                        } else {
                            // The manager is null when the fragment has no activity, and it is
                            // passed to show as it is.
                            val activity = originalClass.activity
                            val manager = activity?.supportFragmentManager
                            val validateAddPressureDialog = ValidateAddPressureDialog()
                            validateAddPressureDialog.contentDes = originalClass.getStringRes(R.string.ap6)
                            validateAddPressureDialog.show(manager)
                        }
                    } else {
                        // Reached only when all three strings are empty; the same dialog then
                        // shows R.string.a38 instead.
                        val activity = originalClass.activity
                        val manager = activity?.supportFragmentManager
                        val validateAddPressureDialog = ValidateAddPressureDialog()
                        validateAddPressureDialog.contentDes = originalClass.getStringRes(R.string.a38)
                        validateAddPressureDialog.show(manager)
                    }
                }
            }
            4 -> {
                // GenderDialogDialog
                val originalClass = target as? GenderDialogDialog
                if (originalClass != null) {
                    // Closes the gender dialog without reading any selection from it.
                    originalClass.dismiss()
                }
            }
            5 -> {
                // AddHeartFragment
                val originalClass = target as? AddHeartFragment
                if (originalClass != null) {
                    val numberAgeDialog = NumberAgeDialog()
                    // The age dialog starts from the fragment's current mValueAge; actionNext is
                    // bound to this fragment through HeartAgeSelectedHandler.
                    numberAgeDialog.age = originalClass.mValueAge
                    numberAgeDialog.actionNext = HeartAgeSelectedHandler(originalClass)
                    // As in the other dialogs, show receives a null manager when the fragment has
                    // no activity.
                    numberAgeDialog.show(originalClass.activity?.supportFragmentManager)
                }
            }
            6 -> {
                val originalClass = target as? EditHeartFragment
                if (originalClass != null) {
                    val numberAgeDialog = NumberAgeDialog()
                    // Same flow as AddHeartFragment, with EditHeartAgeHandler as the next action.
                    numberAgeDialog.age = originalClass.mValueAge
                    numberAgeDialog.actionNext = EditHeartAgeHandler(originalClass)
                    numberAgeDialog.show(originalClass.activity?.supportFragmentManager)
                }
            }
            7 -> {
                val originalClass = target as? HeartMainFragment
                if (originalClass != null) {
                    // Logs the measure_now click under the heart_rate event before the
                    // interstitial is requested, so the event is sent before any ad is attempted.
                    SDKTrackingController.trackingAllApp(
                        originalClass.context,
                        "heart_rate",
                        "action_type" to "action",
                        "action_name" to "add_input_measurement",
                        "button" to "measure_now",
                    )
                    // HeartMeasureAdsListener, bound to this fragment, is the callback given to the ad
                    // call.
                    SDKBaseController.getInstance().showInterstitialAds(
                        originalClass.activity,
                        "act_add_note_heart",
                        "act_add_note_heart",
                        HeartMeasureAdsListener(originalClass)
                    )
                }
            }
            8 -> {
                val originalClass = target as? HeartMeasureFragment
                if (originalClass != null) {
                    val activity = originalClass.activity
                    // Without an activity the click does nothing at all, not even the tracking
                    // event.
                    if (activity != null) {
                        val fm = activity.supportFragmentManager
                        SDKTrackingController.trackingAllApp(
                            originalClass.context,
                            "screen_active",
                            "action_type" to "action",
                            "action_name" to "guide_scan_finger",
                        )
                        // The finger guide opens on the activity's fragment manager after the
                        // guide_scan_finger event is logged.
                        GuideFingerFragment().show(fm)
                    }
                }
            }
            9 -> {
                val originalClass = target as? StressResultFragment
                if (originalClass != null) {
                    (originalClass.mBinding as? FragmentStressResultBinding)?.fmStressResultAddStressRecord?.gone()
                    // The record is built with id 0 from the age, gender, stress point and date
                    // fields as they stand at click time. Here it is only handed to
                    // StressSaveAnimationListener and not stored.
                    val stressUnitDto = StressUnitDto(
                        0,
                        userAge = originalClass.mUserAge.value,
                        userGender = originalClass.mNumberGender.value,
                        stressPoint = originalClass.mStressPoint,
                        year = originalClass.mTimeYearAdd,
                        month = originalClass.mTimeMonthAdd,
                        day = originalClass.mTimeDayAdd,
                        hour = originalClass.mTimeHourAdd,
                        minute = originalClass.mTimeMinute
                    )
                    // The event sends the stress point and age as text, with gender mapped to a
                    // string resource by the when below.
                    SDKTrackingController.trackingAllApp(
                        originalClass.context,
                        "stress_diary",
                        "action_type" to "action",
                        "action_name" to "save_check",
                        "result" to "${originalClass.mStressPoint}",
                        "gender" to when (originalClass.mNumberGender.value) {
                            // Gender 1 maps to R.string.a2q and 2 to R.string.a2p (the gender
                            // dialog's codes); any other value falls back to R.string.a2r.
                            1 -> originalClass.getStringRes(R.string.a2q)
                            2 -> originalClass.getStringRes(R.string.a2p)
                            else -> originalClass.getStringRes(R.string.a2r)
                        },
                        "age" to "${originalClass.mUserAge.value}",
                    )
                    (originalClass.mBinding as? FragmentStressResultBinding)?.fmEditHeartFmComplete?.visible()
                    (originalClass.mBinding as? FragmentStressResultBinding)?.fmEditHeartCompleteAdd?.playAnimation()
                    (originalClass.mBinding as? FragmentStressResultBinding)?.fmEditHeartCompleteAdd?.addAnimatorListener(
                        StressSaveAnimationListener(originalClass, stressUnitDto)
                    )
                }
            }
            else -> {
                // Handles tag 10 and any tag not matched above; unless target is a
                // RateAppDialogVerNew, the click is a no-op.
                val originalClass = target as? RateAppDialogVerNew
                if (originalClass != null) {
                    originalClass.action?.let {
                        // The rating bar value is rounded to the nearest whole number, with halves
                        // going up, so 3.5 becomes 4 and 4.4 becomes 4. If the binding is not a
                        // LayoutRateAppNewDialogBinding, the rating passed is 5.
                        it(
                            (originalClass.mBinding as? LayoutRateAppNewDialogBinding)?.dialogRateRating?.rating?.roundToInt()
                                ?: 5
                        )
                    }
                    // The dialog dismisses whether or not an action was set.
                    originalClass.dismiss()
                }
            }
        }
    }
}
