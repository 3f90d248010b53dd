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

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * Edits one saved blood pressure reading, whose id comes in the "tag_id_update_pressure" argument,
 * and writes the changes back through the shared TransactionViewModel.
 */
class EditBloodFragment : BaseFragment<FragmentAddInforPressureBinding>() {
    private var mId = 0
    /**
     * Date fields hold a 1-based month, so 3 means March. They stay 0 until the stored reading
     * arrives or a date is picked.
     */
    private var mTimeDayAdd = 0
    private var mTimeMonthAdd = 0
    private var mTimeYearAdd = 0
    private var mTimeHourAdd = 0
    private var mTimeMinute = 0
    private var mValueSystolic = 90
    private var mValueDiastolic = 60
    private var mValuePulse = 90
    /**
     * Scoped to the activity, so this instance is shared with the other fragments of that
     * activity.
     */
    val viewModel by activityViewModels<TransactionViewModel> {
        TransactionViewModelFactory(
            MyApp.instance,
            ExportCsvService(MyApp.context())
        )
    }

    private var mItemNote: String? = ""
    var arrItemNote = ArrayList<String>()
    private val mCalendar: Calendar = Calendar.getInstance()
    var date = Calendar.getInstance()

    override fun getContentViewResId(): Int {
        return R.layout.c6
    }

    override fun initData() {
    }

    /**
     * Returning true consumes the back press. The screen is only popped after the interstitial is
     * dismissed or fails to show.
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
        // All three pickers allow 20..200 and wrap around, so scrolling past 200 lands on 20.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = mValueSystolic
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.setOnValueChangedListener { _, _, newVal ->
            mValueSystolic = newVal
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
        mBinding?.actTrackerItemPressure?.actTimePulse?.setOnValueChangedListener { _, _, newVal ->
            mValuePulse = newVal
        }

        // Only year, hour and minute are seeded from the current time. Day and month stay 0 until
        // setDate runs.
        mTimeYearAdd = mCalendar.get(Calendar.YEAR)
        mTimeHourAdd = mCalendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = mCalendar.get(Calendar.MINUTE)

        mBinding?.actTrackerAddPressureData?.setOnClickListener { onUpdate() }
        mBinding?.actTrackerStatePressure?.actAddDataStateTitle?.setOnClickListener {
            context?.let {
                GuideStateAction(this).invoke()
            }
        }
        mBinding?.fmInforBloodTvDate?.setOnClickListener { setupDatePickerMaterialDialog() }
        mBinding?.fmInforBloodTvHour?.setOnClickListener {
            val timePickerFragment = TimePickerFragment()
            timePickerFragment.onHourSet = { setHour(it) }
            timePickerFragment.show(childFragmentManager, "timePicker")
        }
    }

    override fun initViews() {
        SDKTrackingController.trackingFlowApp(
            context,
            "action_name" to "init_view_update_item_pressure_fm"
        )

        activity?.let {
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
        // Must be read before getByIDBlood below. The bundle is then cleared, so a later pass
        // through initViews reads the default 0.
        mId = arguments?.getInt("tag_id_update_pressure") ?: 0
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

        try {
            viewModel.getByIDBlood(mId)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each emission of detailState overwrites every field and picker, including edits already
        // made on screen.
        lifecycleScope.launchWhenCreated {
            try {
                viewModel.detailState.collect { item ->
                    mTimeYearAdd = item.dateYear
                    mTimeMonthAdd = item.dateMonth
                    mTimeDayAdd = item.dateDay
                    mTimeHourAdd = item.timeHour
                    mTimeMinute = item.timeMinute
                    mValueSystolic = item.valueSystolic
                    mValueDiastolic = item.valueDiastolic
                    mValuePulse = item.valuePulse
                    mItemNote = item.itemNote
                    // Calendar months are 0-based, so a stored month of 3 becomes 2 here. setDate
                    // adds 1 again when it stores it.
                    date.set(item.dateYear, item.dateMonth - 1, item.dateDay)
                    setDate(date)
                    // The numbers are not zero-padded, unlike in setHour, so 9 and 5 show as
                    // "9:5".
                    mBinding?.fmInforBloodTvHour?.text = "${item.timeHour}:${item.timeMinute}"
                    mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = item.valueSystolic
                    mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = item.valueDiastolic
                    mBinding?.actTrackerItemPressure?.actTimePulse?.value = item.valuePulse
                    setSelectState()
                    updateChangeState(item.valueDiastolic, item.valuePulse)
                    // Rebuilt on every emission so tags from an earlier emission are not kept. A
                    // stored note "a,b" becomes ["a", "b"].
                    arrItemNote = ArrayList()
                    if (item.itemNote == null) item.itemNote = ""
                    else {
                        item.itemNote?.split(",")?.toMutableList()?.let {
                            arrItemNote.addAll(it)
                        }
                    }
                    mBinding?.viewTagNote?.setTags(item.listTagNote)
                    mBinding?.viewTagNote?.setOnTagClickListener(TagClickHandler(this@EditBloodFragment))
                    mBinding?.viewTagNote?.setDataTransform(TagTitleTransform())

                    // Restores the save button and hides the wave, the reverse of what onUpdate
                    // does.
                    mBinding?.actTrackerAddPressureData?.visibility = View.VISIBLE
                    mBinding?.waveAnimation?.visibility = View.GONE
                    mBinding?.actTrackerAddPressureData?.startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.zoom
                        )
                    )

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The wave animation runs while the save happens. Leaving the screen is driven by the
     * animation's end (SaveAnimationListener), not by the save finishing.
     */
    private fun onUpdate() {
        mBinding?.actTrackerAddPressureData?.visibility = View.GONE
        mBinding?.waveAnimation?.visibility = View.VISIBLE
        mBinding?.waveAnimation?.addAnimatorListener(SaveAnimationListener(this))
        mBinding?.waveAnimation?.playAnimation()

        val value = mBinding?.actTrackerItemPressure
        // The picker values take priority. The stored fields are used only when the binding is
        // gone.
        mValueDiastolic = value?.actTimeDiastolic?.value ?: mValueDiastolic
        mValueSystolic = value?.actTimeSystolic?.value ?: mValueSystolic
        mValuePulse = value?.actTimePulse?.value ?: mValuePulse

        // Joins the notes with commas and no trailing comma: ["a", "b"] gives "a,b", and an empty
        // list gives "".
        var arrNote = ""
        arrItemNote.forEachIndexed { index, item ->
            if (index == arrItemNote.size - 1)
                arrNote += item
            else
                arrNote += "$item,"
        }
        lifecycleScope.launch {
            try {
                viewModel.updateBlood(
                    mId,
                    mTimeDayAdd,
                    mTimeMonthAdd,
                    mTimeYearAdd,
                    mTimeHourAdd,
                    mTimeMinute,
                    mValueSystolic,
                    mValueDiastolic,
                    mValuePulse,
                    arrNote
                )
                // Tags are updated after the reading, with the same joined note string.
                viewModel.updateTagsByItemId(arrNote, mId)
            } catch (e: Exception) {
                // The listeners are removed before cancelling, so SaveAnimationListener does not
                // fire on the cancelled animation's end and leave the screen after a failed save.
                mBinding?.waveAnimation?.removeAllAnimatorListeners()
                mBinding?.waveAnimation?.cancelAnimation()
                mBinding?.actTrackerAddPressureData?.visibility = View.VISIBLE
                mBinding?.waveAnimation?.visibility = View.GONE
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides all six category markers. Callers then show exactly one. INVISIBLE keeps their layout
     * space, so the row does not shift.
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

    private fun setupDatePickerMaterialDialog() {
        // Only today or earlier can be picked.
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

    /**
     * Stores the 1-based month. The calendar's time of day is ignored.
     */
    fun setDate(calendar: Calendar) {
        val formattedDate: String = SimpleDateFormat(
            "MMM d yyyy",
        ).format(calendar.time)
        mBinding?.fmInforBloodTvDate?.text = formattedDate
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        mTimeMonthAdd = month
        mTimeDayAdd = day
        mTimeYearAdd = year
    }

    /**
     * Uses 24-hour format, so 9:05 pm shows as "21:05".
     */
    fun setHour(calendar: Calendar) {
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
        // Without a context the drawables cannot be loaded, so the call is skipped.
        val context = context ?: return
        mBinding?.actTrackerStatePressure?.let { itemStatePres ->
            when {
                (pressure > 180 || diastolic > 120) -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kq)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s_)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kf)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.co)
                    itemStatePres.actAddItemStateHypertensiveRed.visibility = View.VISIBLE
                }

                ((pressure in 140..180) || (diastolic in 90..120)) -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kp)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s2)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.ke)
                    setSelectState()
                    itemStatePres.actAddItemStateHypertensionStage2.visibility = View.VISIBLE
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cn)
                }

                ((pressure in 130..140) || (diastolic in 80..90)) -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ko)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.s1)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kd)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cr)
                    itemStatePres.actAddItemStateHypertensionStage1.visibility = View.VISIBLE
                }

                ((pressure in 120..130) && (diastolic in 60..80)) -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kn)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.mh)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kc)
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cq)
                    setSelectState()
                    itemStatePres.actAddItemStateElevated.visibility = View.VISIBLE
                }

                ((pressure in 91..119) && (diastolic in 61..79)) -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ks)
                    itemStatePres.actAddDataVtStateTitle.text = getStringRes(R.string.aft)
                    itemStatePres.actAddDataStateDesSellect.text = getStringRes(R.string.kg)
                    setSelectState()
                    itemStatePres.actHistoryColorStatePres.background =
                        ContextCompat.getDrawable(context, R.drawable.cl)
                    itemStatePres.actAddItemStateNormal.visibility = View.VISIBLE
                }

                (pressure < 90 || diastolic < 60) -> {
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
