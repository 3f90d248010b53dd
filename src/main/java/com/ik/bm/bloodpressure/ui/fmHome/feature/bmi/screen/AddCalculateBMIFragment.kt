/*
 * Collects a height and a weight, in centimetres and kilograms or in feet, inches and pounds, and
 * a date and time, then computes a BMI and stores it. As the user types, checkInputChange turns
 * the fields into a whole-number BMI and hands it to updateChangeState, which fills the guide text
 * and the state panel. funcCalculatorBmi checks the ranges and writes the result to
 * PreferenceUtils. It also passes a BmiUnitDto to the activity-shared TransactionViewModel, then
 * plays a completion animation and an interstitial before popping back. The date comes from a year
 * picker and a snapping list of "month-day" entries, and the time from hour and minute pickers;
 * all of them write into the mTime* fields that the save step reads. The "unit_height" and
 * "unit_weight" preference flags choose which fields are read and which labels and formulas apply.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.belnoren.commons.dialogs.RateStarsDialogClickListener2
import com.belnoren.commons.dialogs.RateStarsDialogClickListener3
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.fmHome.feature.adapter.SnapOnScrollListener
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentAddCalculateBmiBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.DateMonthAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.roundToInt

class AddCalculateBMIFragment : BaseFragment<FragmentAddCalculateBmiBinding>() {

    /**
     * The record time that funcCalculatorBmi saves. The pickers and the date list fill it in;
     * initViews replaces the 2023 default with the current year.
     */
    var mTimeYearAdd = 2023
    /**
     * Month runs from 1 to 12, not Calendar's 0-based value, because initViews adds 1 before
     * storing it.
     */
    var mTimeMonthAdd = 0
    var mTimeDayAdd = 0
    var mTimeHourAdd = 0
    var mTimeMinute = 0
    /**
     * Scoped to the host activity, so it is the same instance other fragments of that activity
     * get; funcCalculatorBmi sends the finished record to it.
     */
    val viewModel: TransactionViewModel by activityViewModels()
    /**
     * Created along with the fragment. initViews reads today's date from it, the year picker
     * writes the chosen year into it, and funcCalculatorBmi reads that year back when saving.
     */
    val mCalendar: Calendar = Calendar.getInstance()
    var mAdapterTimeMonth: DateMonthAdapter? = null
    /**
     * One "M-DD" entry per day of the chosen year, with an empty entry at each end. setDay
     * rebuilds it, and the date adapter gets it through setData.
     */
    var mArrDateMonth: ArrayList<String> = arrayListOf()
    override fun getContentViewResId(): Int {
        return R.layout.fragment_add_calculate_bmi
    }

    /**
     * Builds the whole input screen: the ad banner, the header, unit labels matching the saved
     * unit flags, pickers set to now, and the date list scrolled to today. It also attaches the
     * live-BMI text watcher to all four input fields.
     */
    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context,
            "bmi_calculation",
            "action_name" to "fm_calculator_bmi",
            "status_internet" to UtilsAds.isConnectionAvailable(context).toString()
        )
        setShowHeader(false)
        // With empty fields the weight parse throws, the exception is caught, and nothing on
        // screen changes.
        checkInputChange()
        activity?.let {
            // The native ad goes into the banner container, and the container is hidden if loading
            // fails.
            SDKBaseController.getInstance().loadNativeAds(
                it,
                mBinding?.fmAddCalculateBanner as ViewGroup,
                "act_cal_bmi_native_banner",
                "act_cal_bmi_native_banner",
                AdsLayoutType.NORMAL_LAYOUT, false,
                object : CustomSDKAdsListenerAdapter() {

                    override fun onAdsLoadFail() {
                        mBinding?.fmAddCalculateBanner?.visibility = View.GONE
                    }
                })
        }

        val mAdapterDateMonth = DateMonthAdapter()
        mAdapterTimeMonth = mAdapterDateMonth
        mBinding?.fmEditBmiRecyDateMonth?.adapter = mAdapterDateMonth
        // The default LinearLayoutManager is vertical, so the days scroll up and down like a
        // wheel.
        mBinding?.fmEditBmiRecyDateMonth?.layoutManager = LinearLayoutManager(requireContext())

        mBinding?.fmAddCalculateHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.fmAddCalculateHeader?.tvToolbar?.text = getStringRes(R.string.dj)
        mBinding?.fmAddCalculateHeader?.imBackToolbar?.setOnClickListener {
            handleOnBackPress()
        }
        // In centimetre mode the inches field is hidden. In feet mode the centimetre field is
        // INVISIBLE rather than GONE, so it keeps its place in the layout.
        if (PreferenceUtils.getInstance().getBoolean("unit_height")) {
            mBinding?.fmAddCalTvHeight?.text = getStringRes(R.string.amo)
            mBinding?.fmAddCalHeightFitIn?.visibility = View.GONE
            mBinding?.fmAddCalEdtHeight?.visibility = View.VISIBLE
        } else {
            mBinding?.fmAddCalTvHeight?.text = getStringRes(R.string.amp)
            mBinding?.fmAddCalHeightFitIn?.visibility = View.VISIBLE
            mBinding?.fmAddCalEdtHeight?.visibility = View.INVISIBLE
        }
        // Only the label changes; both weight units use the same field.
        if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
            mBinding?.fmAddCalTvWeight?.text = getStringRes(R.string.amu)
        } else {
            mBinding?.fmAddCalTvWeight?.text = getStringRes(R.string.amv)
        }
        val mYear = mCalendar.get(Calendar.YEAR)
        val mHour = mCalendar.get(Calendar.HOUR_OF_DAY)
        val mMinute = mCalendar.get(Calendar.MINUTE)

        mTimeYearAdd = mYear
        mTimeHourAdd = mHour
        mTimeMinute = mMinute



        // The selectable years run from 2016 up to the current year.
        mBinding?.actTimeAddYear?.minValue = 2016
        mBinding?.actTimeAddYear?.maxValue = mYear
        mBinding?.actTimeAddYear?.wrapSelectorWheel = true
        mBinding?.actTimeAddYear?.value = mYear


        // Rebuilds the whole date list for the picked year, so February gets a 29th only in leap
        // years. The list scroll position is not changed here.
        mBinding?.actTimeAddYear?.setOnValueChangedListener { _, _, newVal ->
            mCalendar.set(Calendar.YEAR, newVal)
            mTimeYearAdd = mCalendar.get(Calendar.YEAR)
            mArrDateMonth.clear()
            for (month in 0..12) {
                if (month > 0) {
                    setDay(month, mCalendar.get(Calendar.YEAR))
                }
            }
            mAdapterTimeMonth?.setData(mArrDateMonth)
        }

        mBinding?.fmEditBmiHour?.minValue = 0
        mBinding?.fmEditBmiHour?.maxValue = 23

        mBinding?.fmEditBmiHour?.wrapSelectorWheel = true
        mBinding?.fmEditBmiHour?.value = mHour
        // Pads single digits, so 7 shows as "07".
        mBinding?.fmEditBmiHour?.setFormatter {
            if (it < 10) {
                "0$it"
            } else "$it"
        }
        mBinding?.fmEditBmiHour?.setOnValueChangedListener { picker, oldVal, newVal ->
            mTimeHourAdd = newVal
        }
        mBinding?.fmEditBmiMinute?.minValue = 0
        mBinding?.fmEditBmiMinute?.maxValue = 59
        mBinding?.fmEditBmiMinute?.value = mMinute
        // This label gets the raw minute, unpadded, so 7 shows as "7".
        mBinding?.fmEditBmiTvMinute?.text = "$mMinute"
        mBinding?.fmEditBmiMinute?.wrapSelectorWheel = true
        mBinding?.fmEditBmiMinute?.setFormatter {
            if (it < 10) {
                "0$it"
            } else "$it"
        }
        mBinding?.fmEditBmiMinute?.setOnValueChangedListener { picker, oldVal, newVal ->
            mTimeMinute = newVal
        }

        val mMonth = mCalendar.get(Calendar.MONTH) + 1
        // The day is kept as the day of month, as the "month-day" list entries and the snap listener
        // hold it.
        val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
        val mYearDate = mCalendar.get(Calendar.YEAR)

        // Calling setDay for months 1 to 12 in order puts the empty entries at both ends. A year
        // such as 2023 gives 365 dates plus 2 blanks, 367 entries.
        mArrDateMonth.clear()
        for (month in 0..12) {
            if (month > 0) {
                setDay(month, mYearDate)
            }
        }


        mTimeMonthAdd = mMonth
        mTimeDayAdd = mDay

        // On 5 March this is "3-05", the list entry for the 5th.
        val day = if (mDay < 10) {
            "$mMonth-0$mDay"
        } else {
            "$mMonth-$mDay"
        }

        val snapHelperRecyDate: SnapHelper = LinearSnapHelper()
        // The snap helper makes a scroll settle with one entry centred, and the scroll listener
        // reads that entry.
        snapHelperRecyDate.attachToRecyclerView(mBinding?.fmEditBmiRecyDateMonth)
        val snapOnScrollListenerRecyDate = SnapOnScrollListener(
            snapHelperRecyDate,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            // Shows the picked "month-day" and stores its month and day as they read.
            AddCalculateBMIFragmentSetDateSnapOnScrollListener(this)
        )
        mBinding?.fmEditBmiRecyDateMonth?.addOnScrollListener(snapOnScrollListenerRecyDate)

        mAdapterTimeMonth?.setData(mArrDateMonth)
        // For 5 March 2023 the index is 64: the blank is at 0, January takes 1 to 31, February 32
        // to 59, and "3-01" is at 60.
        val mSetPositionDate = mArrDateMonth.indexOf(day)
        // The wheel shows three rows and the snap listener takes the middle one, so the row above
        // today's entry goes to the top (the blank first entry for 1 January).
        mBinding?.fmEditBmiRecyDateMonth?.scrollToPosition(mSetPositionDate - 1)

        // The same watcher on all four fields means a change to any of them refreshes the live BMI
        // state.
        mBinding?.fmAddCalEdtHeight?.addTextChangedListener(textWatcher)
        mBinding?.fmAddCalEdtWeight?.addTextChangedListener(textWatcher)

        mBinding?.fmAddCalEdtHeightFit?.addTextChangedListener(textWatcher)
        mBinding?.fmAddCalEdtHeightFitIn?.addTextChangedListener(textWatcher)

    }

    /**
     * Shared by the height, weight, feet and inches fields.
     */
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // count is the number of characters inserted, so only typing or pasting refreshes the
        // state; a pure deletion leaves the panel as it was.
        override fun onTextChanged(height: CharSequence, start: Int, before: Int, count: Int) {
            if (count > 0) {
                checkInputChange()
            }
        }

        override fun afterTextChanged(s: Editable) {

        }

    }

    /**
     * Computes a whole-number BMI from the fields for the live preview and passes it, together
     * with the height in centimetres, to updateChangeState. It saves nothing. Any field that fails
     * to parse ends the call through the caught NumberFormatException.
     */
    fun checkInputChange() {
        try {
            var mCheckValueInput = 0
            // Weight is parsed first, so nothing updates until the weight field holds an integer.
            val mWeight = mBinding?.fmAddCalEdtWeight?.text.toString().toInt()
            // The "unit_weight" flag chooses both how weight is read and which height field is
            // used here.
            if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                if (mBinding?.fmAddCalEdtHeight?.text.toString() != "") {
                    val mHeight = mBinding?.fmAddCalEdtHeight?.text.toString().toInt()
                    val mHeightMeter = mHeight.toDouble() / 100
                    // For example, 70 kg and 175 cm give 70 / 3.0625 = 22.857, which truncates to
                    // 22.
                    mCheckValueInput = (mWeight / (mHeightMeter * mHeightMeter)).toInt()
                    updateChangeState(
                        mCheckValueInput,
                        mHeight
                    )
                }
            } else {
                if (mBinding?.fmAddCalEdtHeightFit?.text.toString() != "") {
                    if (mBinding?.fmAddCalEdtHeightFitIn?.text.toString() != "") {
                        // Pounds become kilograms through Config.KG_TO_POUND, and the fraction is
                        // dropped.
                        val mWeightKg = (mWeight / Config.KG_TO_POUND).toInt()
                        val mHeightFit = mBinding?.fmAddCalEdtHeightFit?.text.toString().toInt()
                        val mHeightIn = mBinding?.fmAddCalEdtHeightFitIn?.text.toString().toInt()
                        // Inches become feet, are added to the feet, and are then converted to
                        // whole centimetres with the Config factors.
                        val mHeightRound =
                            ((mHeightIn.toDouble() / Config.FEET_TO_INCH + mHeightFit) / Config.CM_TO_FEET).toInt()
                        val mHeightMeter = mHeightRound.toDouble() / 100
                        mCheckValueInput =
                            (mWeightKg / (mHeightMeter * mHeightMeter)).toInt()
                        updateChangeState(mCheckValueInput, mHeightRound)
                    }
                }

            }
        } catch (e: java.lang.NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the unit labels, the calculate button, and the Enter key on the height and weight
     * fields.
     */
    override fun initActions() {
        // Either unit label switches both units (metric <-> feet, inches and pounds).
        mBinding?.fmAddCalTvHeight?.setOnClickListener(RateStarsDialogClickListener2(this))
        mBinding?.fmAddCalTvWeight?.setOnClickListener(RateStarsDialogClickListener3(this))
        // Changes the calculate button background by text length. This watcher and the weight
        // watcher each look only at their own field, so whichever field was edited last decides
        // the background.
        mBinding?.fmAddCalEdtHeight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Two or more characters: "7" gives cc, while "70" gives c9.
                if (s.length > 1) {
                    mBinding?.actTrackerCalculationBmi?.setBackgroundResource(R.drawable.c9)
                } else {
                    mBinding?.actTrackerCalculationBmi?.setBackgroundResource(R.drawable.cc)
                }
            }

        })

        mBinding?.fmAddCalEdtWeight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                if (s.length > 1) {
                    mBinding?.actTrackerCalculationBmi?.setBackgroundResource(R.drawable.c9)
                } else {
                    mBinding?.actTrackerCalculationBmi?.setBackgroundResource(R.drawable.cc)
                }
            }

        })
        // Enter on key-down runs the calculation and hides the keyboard.
        mBinding?.fmAddCalEdtHeight?.setOnKeyListener { v, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            funcCalculatorBmi()
                            if (v != null) {
                                hideKeyboard(v)
                            }
                            // Returning true consumes Enter; every other key returns false so the
                            // field handles it as usual.
                            return@setOnKeyListener true
                        }
                        else -> {

                        }
                    }
                }
            }
            false
        }
        mBinding?.fmAddCalEdtWeight?.setOnKeyListener { v, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            funcCalculatorBmi()
                            if (v != null) {
                                hideKeyboard(v)
                            }
                            return@setOnKeyListener true
                        }
                        else -> {

                        }
                    }
                }
            }
            false
        }

        mBinding?.actTrackerCalculationBmi?.setOnClickListener {
            funcCalculatorBmi()
        }
    }

    /**
     * Hides the soft keyboard using the given view's window token; nothing happens when the
     * fragment has no context.
     */
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Validates the input, converts it to centimetres and kilograms, and computes the BMI. Only
     * when both height and weight pass does it save to preferences and the view model, then show
     * the completion animation followed by an interstitial. Each failed range check shows its own
     * dialog, so a bad height and a bad weight can open two.
     */
    fun funcCalculatorBmi() {
        SDKTrackingController.trackingAllApp(
            context,
            "bmi_calculation",
            "action_type" to "action",
            "action_name" to "calculate_bmi",
            "from" to "fm_calculator_bmi"
        )
        // The !! throws if the binding is already null.
        hideKeyboard(mBinding?.fmAddCalEdtHeight!!)
        // The "fill in the fields" dialog appears only when all four fields are empty. If the
        // weight alone is empty, its parse throws, the exception is caught, and no dialog appears.
        if (mBinding?.fmAddCalEdtHeight?.text.isNullOrEmpty() && mBinding?.fmAddCalEdtWeight?.text.isNullOrEmpty() &&
            mBinding?.fmAddCalEdtHeightFit?.text.isNullOrEmpty() && mBinding?.fmAddCalEdtHeightFitIn?.text.isNullOrEmpty()
        ) {
            ValidateAddPressureDialog().apply {
                contentDes = this@AddCalculateBMIFragment.getStringRes(R.string.ap4)
            }.show(this.activity?.supportFragmentManager)
        } else {
            try {
                var mHeight = 0
                var mHeightCheck = false
                var mWeightCheck = false
                val mWeight = mBinding?.fmAddCalEdtWeight?.text.toString().toInt()
                val mWeightKg: Int
                if (PreferenceUtils.getInstance().getBoolean("unit_height")) {
                    mHeight = mBinding?.fmAddCalEdtHeight?.text.toString().toInt()
                    // The dialog shows at once, but the range result is kept so the weight check
                    // still runs.
                    if (mHeight !in 1..250) {
                        ValidateAddPressureDialog().apply {
                            contentDes = this@AddCalculateBMIFragment.getStringRes(R.string.aoi)
                        }.show(this.activity?.supportFragmentManager)
                    }
                    // Heights of 0 cm or above 250 cm fail the check and are never saved.
                    mHeightCheck = mHeight in 1..250
                } else {
                    val mHeightFit =
                        mBinding?.fmAddCalEdtHeightFit?.text?.toString()?.trim()?.toDoubleOrNull()
                    val mHeightIn =
                        mBinding?.fmAddCalEdtHeightFitIn?.text?.toString()?.trim()?.toDoubleOrNull() ?: 0.0
                    // Feet and inches to centimetres; blank inches count as 0, and 0 when feet are missing
                    mHeight = if (mHeightIn != null) {
                        try {
                            // For example, 6 ft 0 in gives 182.88, stored as 182. Missing feet
                            // yields null, the !! throws, the catch returns 0, and the range check
                            // then fails with the aoj dialog.
                            val mHeightCm = if (mHeightFit != null) {
                                (mHeightIn * Config.INCH_TO_CM + mHeightFit * 30.48).toInt()
                            } else {
                                null
                            }
                            mHeightCm!!
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    } else {
                        0
                    }
                    mHeightCheck = mHeight in 1..250
                    if (!mHeightCheck) {
                        ValidateAddPressureDialog().apply {
                            contentDes = this@AddCalculateBMIFragment.getStringRes(R.string.aoj)
                        }.show(this.activity?.supportFragmentManager)
                    }

                }
                // Kilograms must be between 1 and 250.
                if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                    mWeightKg = mWeight
                    mWeightCheck = mWeightKg in 1..250
                    if (!mWeightCheck) {
                        ValidateAddPressureDialog().apply {
                            contentDes = this@AddCalculateBMIFragment.getStringRes(R.string.aol)
                        }.show(this.activity?.supportFragmentManager)
                    }
                } else {
                    // Pounds must be between 3 and 550 and are converted to whole kilograms only
                    // when valid. An invalid value keeps the raw number, but it is never saved
                    // because the check fails.
                    mWeightCheck = mWeight in 3..550
                    if (!mWeightCheck) {
                        ValidateAddPressureDialog().apply {
                            contentDes = this@AddCalculateBMIFragment.getStringRes(R.string.aok)
                        }.show(this.activity?.supportFragmentManager)
                    }
                    mWeightKg = if (mWeightCheck) {
                        (mWeight / Config.KG_TO_POUND).toInt()
                    } else {
                        mWeight
                    }
                }
                // Stays 0 when the height is invalid, which makes the BMI infinite or NaN; that
                // value is used only when both checks pass.
                var mHeightResultMeter = 0.0

                if (mHeightCheck) {
                    mHeightResultMeter = (mHeight) / 100.0
                }
                val mBmiRestul =
                    (mWeightKg) / (mHeightResultMeter * mHeightResultMeter)

                if (mHeightCheck && mWeightCheck) {
                    // Rounded to two decimals, so 22.857 is stored as 22.86.
                    PreferenceUtils.getInstance().putFloat(
                        "value_bmi",
                        (((mBmiRestul * 100.0).roundToInt() / 100.0).toFloat())
                    )
                    PreferenceUtils.getInstance().putInt(
                        "value_height_bmi",
                        mHeight
                    )
                    PreferenceUtils.getInstance()
                        .putInt("value_weight_bmi_kg", mWeightKg)

                    SDKTrackingController.trackingFlowApp(
                        context,
                        "action_name" to "open_result_calculator_fm"
                    )
                    SDKTrackingController.trackingAllApp(
                        context,
                        "calculate_bmi",
                        "action_type" to "action",
                        "from" to "calculate"
                    )

                    // The year comes from mCalendar, which the year picker updates; the hour and
                    // minute are the ones their pickers set.
                    val mCTYear = mCalendar.get(Calendar.YEAR)
                    // Metric input leaves the feet and inch fields empty; they read as null here.
                    val mSizeFit =
                        "${mBinding?.fmAddCalEdtHeightFit?.text?.toString()?.trim()?.toDoubleOrNull()} fit - ${mBinding?.fmAddCalEdtHeightFitIn?.text?.toString()?.trim()?.toDoubleOrNull()} in"
                    mTimeYearAdd = mCTYear
                    // The record holds the BMI truncated (22.86 becomes 22), the height in
                    // centimetres, the feet and inches text (for example "5.0 fit - 9.0 in"), the
                    // weight in kilograms in metric mode or as entered in pounds, the height-unit
                    // flag, and the chosen date and time.
                    val mBmiDto = BmiUnitDto(
                        0,
                        mBmiRestul.toInt(),
                        mHeight,
                        mSizeFit,
                        if (PreferenceUtils.getInstance()
                                .getBoolean("unit_weight")
                        ) mWeightKg
                        else mWeight, PreferenceUtils.getInstance()
                            .getBoolean("unit_height"),
                        mTimeYearAdd, mTimeMonthAdd, mTimeDayAdd, mTimeHourAdd, mTimeMinute
                    )
                    // A failed insert is only printed, and the completion flow continues anyway.
                    try {
                        viewModel.insertTransactionBmi(mBmiDto)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The overlay becomes visible and the animation starts. When it ends, the
                    // interstitial is requested, and the screen pops whether the ad is dismissed
                    // or fails to show.
                    mBinding?.fmAddCalculateFmComplete?.visible()
                    mBinding?.fmAddCalculateCompleteAdd?.apply {
                        this.playAnimation()
                        this.addAnimatorListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                SDKBaseController.getInstance().showInterstitialAds(
                                    activity,
                                    "act_calculate_bmi",
                                    "act_calculate_bmi",
                                    object : CommonAdsListenerAdapter() {
                                        override fun onAdsDismiss() {
                                            popBackStack()
                                        }

                                        override fun onAdsShowFail(errorCode: Int) {
                                            popBackStack()
                                        }
                                    }
                                )
                            }
                        })
                    }

                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
     */
    fun isLeapYear(year: Int): Boolean {
        return (year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))
    }

    /**
     * Pads to two digits, so 5 becomes "05" and 12 stays "12".
     */
    fun formatTimeDigit(numberFormat: Int): String {
        return if (numberFormat < 10) {
            "0$numberFormat"
        } else "$numberFormat"
    }


    /**
     * Appends the "M-DD" entries of one month to mArrDateMonth without clearing it. Callers clear
     * the list first and call months 1 to 12 in order, so January's leading blank and December's
     * trailing blank end up at the two ends.
     */
    fun setDay(month: Int, year: Int) {
        val isLeapYear = isLeapYear(year)
        if (month == 1) mArrDateMonth.add("")
        when (month) {
            2 -> {
                // The loop runs to 31, but only days 1 to 28 are always added, day 29 only in leap
                // years, and 30 and 31 never; 2-29 appears only in leap years.
                for (i in 1..31) {

                    if (i < 29) mArrDateMonth.add(
                        month.toString() + "-" + formatTimeDigit(i)
                    )
                    if (isLeapYear && i == 29) {
                        mArrDateMonth.add(
                            month.toString() + "-" + formatTimeDigit(i)
                        )
                    }
                }
            }
            // Months with 30 days.
            4, 6, 9, 11 -> {
                for (j in 1..30) {
                    mArrDateMonth.add(month.toString() + "-" + formatTimeDigit(j))
                }
            }
            else -> {
                // All other months, 1, 3, 5, 7, 8, 10 and 12, get 31 entries.
                for (k in 1..31) {
                    if (k <= 31) {
                        mArrDateMonth.add(month.toString() + "-" + formatTimeDigit(k))
                    }
                }
            }
        }
        if (month == 12) mArrDateMonth.add("")
    }

    /**
     * Hides all three state indicators; each branch of updateChangeState then shows exactly one.
     */
    fun setSelectState() {
        mBinding?.fmEditBmiStatePressure?.actAddItemStateHypertension?.visibility = View.INVISIBLE
        mBinding?.fmEditBmiStatePressure?.actAddItemStateNormal?.visibility = View.INVISIBLE
        mBinding?.fmEditBmiStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.INVISIBLE
    }

    /**
     * Fills the guide text and the state panel for a whole-number BMI. In the healthy range the
     * range description is hidden; otherwise it shows a target weight range worked out from the
     * height, in kilograms or pounds according to "unit_weight". The colour, title and indicator
     * are then chosen by BMI bands.
     */
    fun updateChangeState(mBMIChange: Int, mHeight: Int) {
        // A BMI of 18 to 25 counts as healthy here, so no target range is shown.
        if (abs(mBMIChange) in 18..25) {
            mBinding?.fmResultCalDesBmi?.gone()
            mBinding?.actAddDataDesGuideState?.text = getString(R.string.g9)
            mBinding?.actAddDataDesGuideState?.setTextColor(resources.getColor(R.color.d3))
        } else {
            mBinding?.fmResultCalDesBmi?.visible()
            val mHMinW: Double
            val mHMaxW: Double
            // Above 100 cm the range comes from height minus 100. For 175 cm: 75, times 0.9 gives
            // 67 for the guide text, and times 0.8 gives 60, which the description shows together
            // with 75.
            if (mHeight > 100) {
                val mHeightKg = mHeight - 100
                mHMinW = mHeightKg.toDouble() * 0.9
                mHMaxW = mHeightKg.toDouble() * 0.8
                if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                    mBinding?.actAddDataDesGuideState?.text =
                        String.format(getStringRes(R.string.ad5), mHMinW.toInt())
                    mBinding?.fmResultCalDesBmi?.text =
                        String.format(getStringRes(R.string.qt), mHMaxW.toInt(), mHeightKg)
                } else {
                    mBinding?.actAddDataDesGuideState?.text =
                        String.format(getStringRes(R.string.ad6), getPoundFromKg(mHMinW.toInt()))
                    mBinding?.fmResultCalDesBmi?.text = String.format(
                        getStringRes(R.string.qu),
                        getPoundFromKg(mHMaxW.toInt()),
                        getPoundFromKg(mHeightKg)
                    )
                }
            } else {
                // At 100 cm or less the range comes from the squared height in metres. For 90 cm:
                // 0.81 times 18, 25 and 20 gives 14, 20 and 16.
                val mHeightSquare = mHeight.toDouble() / 100 * mHeight.toDouble() / 100
                mHMinW = mHeightSquare * 18
                mHMaxW = mHeightSquare * 25
                val mHTinW = mHeightSquare * 20
                if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                    mBinding?.actAddDataDesGuideState?.text =
                        String.format(getStringRes(R.string.ad5), mHTinW.toInt())
                    mBinding?.fmResultCalDesBmi?.text = String.format(
                        getStringRes(R.string.qt),
                        mHMinW.toInt(),
                        mHMaxW.toInt()
                    )
                } else {
                    // In pounds each kilogram value is converted before truncating, unlike the
                    // branch above.
                    mBinding?.actAddDataDesGuideState?.text = String.format(
                        getStringRes(R.string.ad6),
                        (mHTinW * Config.KG_TO_POUND)
                            .toInt()
                    )
                    mBinding?.fmResultCalDesBmi?.text = String.format(
                        getStringRes(R.string.qu),
                        (mHMinW * Config.KG_TO_POUND).toInt(),
                        (mHMaxW * Config.KG_TO_POUND).toInt()
                    )
                }

            }

        }
        // Runs only with a context attached. The guide colour set here replaces the one set above,
        // so a BMI of 22 ends with b8, not d3.
        context?.let {
            when {
                // Above 25: the HypertensiveRed indicator with the cn background.
                mBMIChange > 25 -> {
                    mBinding?.actAddDataDesGuideState?.setTextColor(resources.getColor(R.color.dk))
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.amq)
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.setTextColor(
                        ContextCompat.getColor(it, R.color.dk)
                    )
                    mBinding?.fmEditBmiStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.d1)
                    setSelectState()
                    mBinding?.fmEditBmiStatePressure?.actHistoryColorStatePres?.background =
                        ContextCompat.getDrawable(it, R.drawable.cn)
                    mBinding?.fmEditBmiStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
                }
                // 18 to 25: the Normal indicator with the cl background.
                mBMIChange in 18..25 -> {
                    mBinding?.actAddDataDesGuideState?.setTextColor(resources.getColor(R.color.b8))
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.text =
                        getStringRes(R.string.aft)
                    mBinding?.fmEditBmiStatePressure?.actAddDataStateDesSellect?.text =
                        getStringRes(R.string.cx)
                    setSelectState()
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.setTextColor(
                        ContextCompat.getColor(it, R.color.d4)
                    )
                    mBinding?.fmEditBmiStatePressure?.actHistoryColorStatePres?.background =
                        ContextCompat.getDrawable(it, R.drawable.cl)
                    mBinding?.fmEditBmiStatePressure?.actAddItemStateNormal?.visibility = View.VISIBLE
                }
                else -> {
                    mBinding?.actAddDataDesGuideState?.setTextColor(resources.getColor(R.color.b6))
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.amr)
                    mBinding?.fmEditBmiStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.d4)
                    setSelectState()
                    mBinding?.fmEditBmiStatePressure?.actAddDataVtStateTitle?.setTextColor(
                        ContextCompat.getColor(it, R.color.ct)
                    )
                    mBinding?.fmEditBmiStatePressure?.actHistoryColorStatePres?.background =
                        ContextCompat.getDrawable(it, R.drawable.ck)
                    mBinding?.fmEditBmiStatePressure?.actAddItemStateHypertension?.visibility = View.VISIBLE
                }
            }
        }


    }

    /**
     * Multiplies by Config.KG_TO_POUND and drops the fraction.
     */
    fun getPoundFromKg(kg: Int): Int {
        return (kg * Config.KG_TO_POUND).toInt()
    }

    /**
     * Logs the back action and requests an interstitial. The fragment pops only when the ad is
     * dismissed or fails to show.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingFlowApp(
            context,
            "action_name" to "back_calculator_bmi_fm"
        )
        SDKBaseController.getInstance().showInterstitialAds(activity,
            "act_out_add_bmi",
            "act_out_add_bmi",object: CommonAdsListenerAdapter(){
                override fun onAdsDismiss() {
                    popBackStack()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    popBackStack()
                }
            })

        // Always true, whatever happens with the ad.
        return true
    }

    override fun initData() {
    }

}
