/*
 * Edits one stored blood-pressure reading. It loads the reading by the id passed in the arguments
 * and lets the user change systolic, diastolic and pulse on three number pickers, plus the date,
 * time and tags. The update is then handed to HomeFragmentLambda2. Picker values, date parts and
 * selected tags live in public fields that helpers such as DatePickedAction and TagClickHandler
 * write to directly. Each systolic or diastolic change reruns updateChangeState to highlight a
 * category, and a back press shows an interstitial before leaving.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentClickListener
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentLambda2
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import kotlinx.coroutines.flow.FlattenConcatCollector

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.launch

class EditBloodFragment : BaseFragment<FragmentAddInforPressureBinding>() {
    /**
     * Id of the reading being edited; initViews sets it from the arguments and it is 0 when none
     * was passed.
     */
    var mId = 0
    /**
     * Day of month from setDate; it stays 0 until setDate runs, because initActions does not seed
     * it.
     */
    var mTimeDayAdd = 0
    /**
     * Month as stored by setDate, which is 1-based (January is 1), unlike Calendar.MONTH.
     */
    var mTimeMonthAdd = 0
    /**
     * initActions seeds this from the current date and setDate overwrites it.
     */
    var mTimeYearAdd = 0
    /**
     * Hour of day in 24-hour form; initActions seeds it, setHour updates it, and the time picker
     * opens on it.
     */
    var mTimeHourAdd = 0
    var mTimeMinute = 0
    /**
     * The defaults 90/60/90 lie inside the pickers' 20..200 range and stand until a picker or the
     * loaded reading replaces them.
     */
    var mValueSystolic = 90
    var mValueDiastolic = 60
    var mValuePulse = 90
    /**
     * Scoped to the activity, so fragments of the same activity share this instance and its
     * detailState; the factory runs only when no instance exists yet.
     */
    val viewModel by activityViewModels<TransactionViewModel> {
        TransactionViewModelFactory(
            MyApp.getInstance(),
            ExportCsvService(MyApp.context())
        )
    }

    var mItemNote: String? = ""
    /**
     * Titles of the selected tags; TagClickHandler adds and removes entries as tags toggle.
     */
    var arrItemNote = ArrayList<String>()
    /**
     * Time at fragment creation, used only to seed the year, hour and minute in initActions.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    /**
     * Working date and time. DatePickedAction sets only year, month and day, and the time picker
     * sets only hour and minute, so each edit keeps the other's parts.
     */
    internal var date = Calendar.getInstance()

    override fun getContentViewResId(): Int {
        return R.layout.c6
    }

    override fun initData() {
    }

    /**
     * Returning true consumes the back press; the screen closes only from the ad callbacks below.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingFlowApp(
            context,
            "action_name" to "back_update_blood_fm"
        )
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_edit_blood",
            "act_out_edit_blood",
            object : CommonAdsListenerAdapter() {
                // The fragment pops both when the ad is closed and when it cannot be shown.
                override fun onAdsDismiss() {
                    popBackStack()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    popBackStack()
                }
            }
        )
        return true
    }

    override fun initActions() {
        // Range 20..200 with wrapping, so scrolling past 200 continues at 20 and below 20
        // continues at 200; the other two pickers repeat this setup.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = mValueSystolic
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.wrapSelectorWheel = true
        // Each systolic change stores the new value and recomputes the category from both current
        // values.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.setOnValueChangedListener { _, _, newVal ->
            mValueSystolic = newVal
            // Diastolic goes first to match updateChangeState's parameter order.
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = mValueDiastolic
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.setOnValueChangedListener { _, _, newVal ->
            mValueDiastolic = newVal
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        mBinding?.actTrackerItemPressure?.actTimePulse?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimePulse?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimePulse?.value = mValuePulse
        mBinding?.actTrackerItemPressure?.actTimePulse?.wrapSelectorWheel = true
        // Pulse does not affect the category, so only the field is updated.
        mBinding?.actTrackerItemPressure?.actTimePulse?.setOnValueChangedListener { _, _, newVal ->
            mValuePulse = newVal
        }

        // Month and day are not seeded here and stay 0 until setDate runs.
        mTimeYearAdd = mCalendar.get(Calendar.YEAR)
        mTimeHourAdd = mCalendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = mCalendar.get(Calendar.MINUTE)

        mBinding?.actTrackerAddPressureData?.setOnClickListener { onUpdate(it) }
        // Guide dialog; a tap on a state row opens the numbers guide after an interstitial.
        mBinding?.actTrackerStatePressure?.actAddDataStateTitle?.setOnClickListener(HomeFragmentClickListener(this))
        mBinding?.fmInforBloodTvDate?.setOnClickListener(HomeFragmentClickListener.pickEditDate(this))
        mBinding?.fmInforBloodTvHour?.setOnClickListener {
            // A 24-hour picker opened at the stored hour and minute, so it reopens at the last
            // choice.
            val timePicker = MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_24H)
                .setHour(mTimeHourAdd).setMinute(mTimeMinute).build()
            timePicker.addOnPositiveButtonClickListener {
                // Only the hour and minute of date change, so a day picked earlier is kept;
                // setHour then refreshes the label and the hour fields.
                date.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                date.set(Calendar.MINUTE, timePicker.minute)
                setHour(date)
            }
            // Shown on childFragmentManager, so the dialog belongs to this fragment.
            timePicker.show(childFragmentManager, "timePicker")
        }
    }

    override fun initViews() {
        SDKTrackingController.trackingFlowApp(
            context,
            "action_name" to "init_view_update_item_pressure_fm"
        )

        activity?.let {
            // The banner becomes visible only after an ad loads and is removed from the layout
            // (GONE) if loading fails.
            SDKBaseController.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.actTrackerBanner as? ViewGroup, "act_addnew_banner",
                "act_addnew_banner", object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoadFail() {
                        mBinding?.actTrackerBanner?.visibility = View.GONE
                    }

                    override fun onAdsLoaded() {
                        mBinding?.actTrackerBanner?.visibility = View.VISIBLE
                    }
                }
            )
        }
        // getInt gives 0 for a missing key and the elvis covers missing arguments, so both cases
        // yield id 0.
        mId = arguments?.getInt("tag_id_update_pressure") ?: 0
        // Clearing drops the id from the arguments once it has been read.
        arguments?.clear()
        setShowHeader(false)
        context?.let {
            mBinding?.llToolbarHeader?.llToolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.ca
                )
            )
        }

        mBinding?.llToolbarHeader?.imBackToolbar?.setImageResource(R.drawable.ix)
        mBinding?.llToolbarHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.llToolbarHeader?.tvToolbar?.text = getStringRes(R.string.afh)
        mBinding?.llToolbarHeader?.idMenuToolbar?.visibility = View.GONE
        mBinding?.llToolbarHeader?.imBackToolbar?.setOnClickListener {
            popBackStack()
        }

        // A failure thrown by the lookup call is printed and setup continues, so the collector
        // below still starts.
        try {
            viewModel.getByIDBlood(mId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Collection is suspended while the lifecycle is below CREATED and cancelled with the
        // lifecycle scope.
        lifecycleScope.launchWhenCreated {
            try {
                // FlattenConcatCollector (kind 2) fills the fields, pickers, date, hour, tags and
                // the category from the loaded reading.
                viewModel.detailState.collect(FlattenConcatCollector(this@EditBloodFragment))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes the picker values, then HomeFragmentLambda2 validates, folds the tags into the note,
     * updates the reading and plays the completion animation (SaveAnimationListener leaves).
     */
    private fun onUpdate(view: View) {
        // Reads the pickers directly before saving; each value falls back to its stored field when
        // the binding or picker is null.
        val value = mBinding?.actTrackerItemPressure
        mValueDiastolic = value?.actTimeDiastolic?.value ?: mValueDiastolic
        mValueSystolic = value?.actTimeSystolic?.value ?: mValueSystolic
        mValuePulse = value?.actTimePulse?.value ?: mValuePulse
        HomeFragmentLambda2(this).onClick(view)
    }

    /**
     * Hides all six category indicators with INVISIBLE, which keeps their layout space, so the
     * caller can then show exactly one.
     */
    fun setSelectState() {
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility =
            View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility =
            View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility =
            View.INVISIBLE
    }

    /**
     * Date picker limited to today and earlier. A confirmed pick flows through DateSelectListener
     * and DatePickedAction into date and setDate.
     */
    private fun setupDatePickerMaterialDialog() {
        val constraintBuilder =
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now())

        val builder =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(getStringRes(R.string.adi))
                .setCalendarConstraints(constraintBuilder.build())

        val picker = builder.build()
        picker.addOnPositiveButtonClickListener(DateSelectListener(DatePickedAction(this)))
        picker.show(parentFragmentManager, picker.toString())
    }

    fun setDate(calendar: Calendar) {
        // Formats with the device's default locale and time zone, giving a month abbreviation, the
        // day without padding and a four-digit year.
        val formattedDate: String = SimpleDateFormat(
            "MMM d yyyy",
        ).format(calendar.time)
        mBinding?.fmInforBloodTvDate?.text = formattedDate
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is 0-based, so adding 1 stores January as 1 and December as 12.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        mTimeMonthAdd = month
        mTimeDayAdd = day
        mTimeYearAdd = year
    }

    fun setHour(calendar: Calendar) {
        // HH gives 24-hour output, so 2:05 PM shows as 14:05.
        val formatter = SimpleDateFormat("HH:mm")
        val formattedTime: String = formatter.format(calendar.time)
        mBinding?.fmInforBloodTvHour?.text = formattedTime
        val hourAlarm = calendar.get(Calendar.HOUR_OF_DAY)
        val minuteAlarm = calendar.get(Calendar.MINUTE)
        mTimeHourAdd = hourAlarm
        mTimeMinute = minuteAlarm
    }

    // Picks the blood pressure category from the diastolic and systolic values and highlights it.
    fun updateChangeState(diastolic: Int, pressure: Int) {
        // Returns without changes when the fragment has no context, because the drawables need
        // one.
        val context = context ?: return
        // Branches are tried top to bottom and the first match wins, so shared bounds go to the
        // higher category: systolic 140 with diastolic 70 matches 140..180 before 130..140 and
        // counts as stage 2. Nothing happens if the binding is null.
        mBinding?.actTrackerStatePressure?.let { itemStatePres ->
            when {
                (pressure > 180 || diastolic > 120) -> {
                    // Here pressure is the systolic value; above 180 systolic or above 120
                    // diastolic selects this highest category.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kq)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s_)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kf)
                    // setSelectState must run before the chosen indicator is shown; in the reverse
                    // order it would hide that indicator again.
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.co)
                    itemStatePres.actAddItemStateHypertensiveRed.visibility = View.VISIBLE
                }

                ((pressure in 140..180) || (diastolic in 90..120)) -> {
                    // Either value alone is enough here: systolic 150 with diastolic 70 still
                    // lands in this branch.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kp)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s2)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.ke)
                    setSelectState()
                    itemStatePres.actAddItemStateHypertensionStage2.visibility = View.VISIBLE
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cn)
                }

                ((pressure in 130..140) || (diastolic in 80..90)) -> {
                    // Example: systolic 125 with diastolic 85 skips the first two branches and
                    // stops here because 85 is in 80..90.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ko)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s1)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kd)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cr)
                    itemStatePres.actAddItemStateHypertensionStage1.visibility = View.VISIBLE
                }

                ((pressure in 120..130) && (diastolic in 60..80)) -> {
                    // Both values must fit here: systolic 125 needs diastolic 60..80, and with
                    // diastolic 55 the reading falls through to the last branch.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kn)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.mh)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kc)
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cq)
                    setSelectState()
                    itemStatePres.actAddItemStateElevated.visibility = View.VISIBLE
                }

                ((pressure in 90..119) && (diastolic in 60..79)) -> {
                    // Both values must fit again, e.g. systolic 110 with diastolic 70.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ks)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.aft)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kg)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cl)
                    itemStatePres.actAddItemStateNormal.visibility = View.VISIBLE
                }

                (pressure < 90 || diastolic < 60) -> {
                    // Reached when a value is low and no earlier branch matched, e.g. systolic 85
                    // with diastolic 70.
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kr)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.sb)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.km)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.ck)
                    itemStatePres.actAddItemStateHypertension.visibility = View.VISIBLE
                }
            }
        }
    }
}
