/*
 * Runs the screen for entering one blood-pressure reading: three number wheels for systolic,
 * diastolic and pulse, a set of note tags, and date and hour labels. A change on the systolic or
 * diastolic wheel writes its mValue field and re-runs updateChangeState, which shows one of six
 * category panels. setDate and setHour update a label together with the matching mTime fields;
 * both run at start and from the picker callbacks. Leaving by the back key or the toolbar arrow
 * first requests an interstitial ad. The screen is popped once that ad is dismissed or fails to
 * show.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.base.views.tagview.TagView
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentClickListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.GuideStatePressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentLambda2
import java.text.SimpleDateFormat
import java.util.Calendar

class AddItemPressureFragment: BaseFragment<FragmentAddInforPressureBinding>() {

    /**
     * Scoped to the host activity through activityViewModels, so the factory runs only when that
     * activity has no TransactionViewModel yet.
     */
    val viewModel : TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(),
            ExportCsvService(MyApp.context())
        )
    }
    /**
     * Holds the chosen day; AddItemPressureDateCallback sets its year, month and day in place and
     * leaves its time of day as it was.
     */
    internal var date: Calendar = Calendar.getInstance()
    /**
     * Taken when the fragment is created; initActions reads year, hour and minute from it.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    private var dateSave: Long = 0L

    /**
     * Starting values only: initActions replaces them with the wheel defaults 90, 70 and 80.
     */
    var mValueSystolic: Int = 90
    var mValueDiastolic: Int = 60
    var mValuePulse: Int = 90
    var mItemNote: String = ""
    /**
     * Titles of the selected note tags in click order, added and removed by the tag click
     * listener.
     */
    var arrItemNote: ArrayList<String> = arrayListOf()

    /**
     * Day and month stay 0 until setDate runs, and the month is stored 1-based.
     */
    var mTimeDayAdd: Int = 0
    var mTimeMonthAdd: Int = 0
    var mTimeYearAdd: Int = 2022
    var mTimeHourAdd: Int = 0
    var mTimeMinute: Int = 0

    init {
        mIsInitBackAction = false
    }

    override fun initData() {

    }

    /**
     * Returns true so the back key is consumed here. The pop happens later in the ad callback,
     * after the ad is dismissed or when it fails to show, so the screen closes in both cases.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingFlowApp(context, Pair("action_name", "back_add_blood_fm"))
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_add_blood",
            "act_out_add_blood",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    popBackStack()
                }

                override fun onAdsShowFail(error: Int) {
                    popBackStack()
                }
            })
        return true
    }

    override fun initActions() {
        // Systolic wheel covers 20..200 and starts at 90; with wrapping on, scrolling past 200
        // continues at 20.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = mValueSystolic
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = 90
        // Kept equal to the shown wheel value because the listener fires only on a change.
        mValueSystolic = 90
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValueSystolic = newVal
            // Diastolic is passed first, matching updateChangeState's parameter order.
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        // Diastolic wheel covers 40..200 and starts at 70.
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.minValue = 40
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = 70
        mValueDiastolic = 70
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValueDiastolic = newVal
            updateChangeState(mValueDiastolic, mValueSystolic)
        }
        // Pulse covers 40..200 and starts at 80; it is only stored and never affects the category
        // panel.
        mBinding?.actTrackerItemPressure?.actTimePulse?.minValue = 40
        mBinding?.actTrackerItemPressure?.actTimePulse?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimePulse?.value = 80
        mValuePulse = 80
        mBinding?.actTrackerItemPressure?.actTimePulse?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimePulse?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValuePulse = newVal
        }

        // Month and day are not set here; they come from setDate.
        mTimeYearAdd = mCalendar.get(Calendar.YEAR)
        mTimeHourAdd = mCalendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = mCalendar.get(Calendar.MINUTE)

        // Eight tags with ids 1 to 8, all unselected at first; a tag's title is the text that goes
        // into arrItemNote.
        val listNote = arrayListOf(
            SurveyDto(1, getStringRes(R.string.ac3), false),
            SurveyDto(2, getStringRes(R.string.ac0), false),
            SurveyDto(3, getStringRes(R.string.abz), false),
            SurveyDto(4, getStringRes(R.string.ac7), false),
            SurveyDto(5, getStringRes(R.string.ac6), false),
            SurveyDto(6, getStringRes(R.string.ac5), false),
            SurveyDto(7, getStringRes(R.string.ac2), false),
            SurveyDto(8, getStringRes(R.string.ac4), false)
        )
        mBinding?.actAddDataTagView?.setTags(
            SurveyProvider.getListEncounter(listNote),
            object : DataTransform<SurveyDto> {
                override fun transfer(item: SurveyDto): String {
                    return item.title
                }
            })

        mBinding?.actAddDataTagView?.setClickListener(object : TagView.TagClickListener {
            override fun onTagClick(item: SurveyDto, view: TextView) {
                // Toggles the tag. A first click adds its title and applies the selected drawable
                // and color; a second click removes the title and restores the other drawable and
                // color. The DTO's isSelect flag records which state the tag is in, so the flag
                // and the list must change together.
                if (item.isSelect == false) {
                    arrItemNote.add(item.title)
                    view.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.f8) }
                    activity?.let { ContextCompat.getColor(it, R.color.a7w) }?.let { view.setTextColor(it) }
                    item.isSelect = true
                } else {
                    if (arrItemNote.isNotEmpty()) {
                        // remove drops only the first equal title; the isNotEmpty check just skips
                        // the call when the list is empty.
                        arrItemNote.remove(item.title)
                    }
                    activity?.let { ContextCompat.getColor(it, R.color.e2) }?.let { view.setTextColor(it) }
                    view.background = activity?.let { ContextCompat.getDrawable(it, R.drawable.fe) }
                    item.isSelect = false
                }
            }
        })

        mBinding?.fmInforBloodTvDate?.setOnClickListener {
            HomeFragmentLambda2(this).onClick(it)
        }

        // Opens a 24-hour picker at the current time of date; the picked hour and minute go
        // through setHour.
        mBinding?.fmInforBloodTvHour?.setOnClickListener(HomeFragmentClickListener(this))

        // HomeFragmentClickListener.saveReading validates, folds the tags into the note, inserts
        // the reading and plays the completion animation, after which the screen closes.
        mBinding?.actTrackerAddPressureData?.setOnClickListener(HomeFragmentClickListener.saveReading(this))
        mBinding?.actTrackerStatePressure?.actAddDataStateTitle?.setOnClickListener {
            SDKTrackingController.trackingFlowApp(context, Pair("action_name", "action_open_guide_fm"))
            activity?.let {
                // The dialog's confirm action is a GuideStateAdsAction bound to this fragment, so
                // confirming requests the guide-state interstitial.
                GuideStatePressureDialog().apply { actionOke = GuideStateAdsAction(this@AddItemPressureFragment) }.show(it.supportFragmentManager)
            }
        }

    }

    /**
     * Logs the screen opening along with current connectivity and fills the date and hour labels
     * with the present time. It loads a banner that becomes visible only after it loads and is
     * hidden if loading fails. It also styles the toolbar, whose back arrow repeats the
     * ad-then-pop flow.
     */
    override fun initViews() {
        setStatusBarColor(R.color.ca)
        SDKTrackingController.trackingAllApp(
            context,
            "blood_pressure",
            Pair("action_name", "fm_add_new_blood"),
            Pair("status_internet", UtilsAds.isConnectionAvailable(context).toString())
        )
        setShowHeader(false)
        val calendarAdd = Calendar.getInstance()
        setDate(calendarAdd)
        val hourCalendar = Calendar.getInstance()
        setHour(hourCalendar)

        activity?.let {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.actTrackerBanner as? ViewGroup,
                "act_addnew_banner",
                "act_addnew_banner",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoadFail() {
                        mBinding?.actTrackerBanner?.visibility = View.GONE
                    }

                    override fun onAdsLoaded() {
                        mBinding?.actTrackerBanner?.visibility = View.VISIBLE
                    }
                })
        }

        mBinding?.llToolbarHeader?.imBackToolbar?.setImageResource(R.drawable.ix)
        context?.let {
            mBinding?.llToolbarHeader?.llToolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    it,
                    R.color.ca
                )
            )
        }
        mBinding?.llToolbarHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.llToolbarHeader?.tvToolbar?.text = getStringRes(R.string.a03)

        mBinding?.llToolbarHeader?.idMenuToolbar?.visibility = View.GONE
        // Same tracking, ad and pop sequence as handleOnBackPress.
        mBinding?.llToolbarHeader?.imBackToolbar?.setOnClickListener {
            SDKTrackingController.trackingFlowApp(context, Pair("action_name", "back_add_blood_fm"))
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "act_out_add_blood",
                "act_out_add_blood",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        popBackStack()
                    }

                    override fun onAdsShowFail(error: Int) {
                        popBackStack()
                    }
                })
        }
    }

    /**
     * Formats the label as abbreviated month, day and four-digit year in the default locale and
     * zone, for example Mar 5 followed by the year. It then copies year, month and day into the
     * mTime fields, shifting the month to 1-based: Calendar.MONTH 2 is stored as 3.
     */
    fun setDate(calendar: Calendar) {
        val dateFormat = SimpleDateFormat("MMM d yyyy")
        val sdfTime = SimpleDateFormat("HH:mm")
        val strDate = dateFormat.format(calendar.time)
        mBinding?.fmInforBloodTvDate?.text = strDate
        mTimeYearAdd = calendar.get(Calendar.YEAR)
        mTimeMonthAdd = calendar.get(Calendar.MONTH) + 1
        mTimeDayAdd = calendar.get(Calendar.DAY_OF_MONTH)

    }
    /**
     * Shows the time as 24-hour HH:mm, so 9:05 pm reads 21:05, and stores the hour of day and
     * minute; the date fields are left alone.
     */
    fun setHour(calendar: Calendar) {
        val sdfTime = SimpleDateFormat("HH:mm")
        mBinding?.fmInforBloodTvHour?.text = sdfTime.format(calendar.time)
        mTimeHourAdd = calendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = calendar.get(Calendar.MINUTE)
    }

    override fun getContentViewResId(): Int {
        return R.layout.c6
    }

    /**
     * Hides all six category views. Each branch of updateChangeState calls this before showing its
     * own view, so only one indicator is visible at a time.
     */
    fun setSelectState() {
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.INVISIBLE
    }

    /**
     * Picks a category and sets the guide text, title, description, color strip and indicator for
     * it. Nothing happens when the fragment has no context. A reading above 180 systolic or above
     * 120 diastolic skips the rules and goes to the else branch, for example 190/80.
     */
    fun updateChangeState(mValueDiastolic: Int, mValueSystolic: Int) {
        context?.let { itContext ->
            if (mValueSystolic <= 180 && mValueDiastolic <= 120) {
                // The first matching rule wins, and the ranges overlap at their edges: 140/85 fits
                // both the first and second rules and gets the first. More examples: 150/70 goes
                // to the first rule, 135/70 and 110/85 to the second, 125/70 to the third, 110/70
                // to the fourth, and 85/70 and 125/50 to the fifth. Within 180/120 every pair
                // matches some rule, because once the first two fail, systolic is below 130 and
                // diastolic below 80.
                when {
                    mValueSystolic in 140..180 || mValueDiastolic in 90..120 -> {
                        mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kp)
                        mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.s2)
                        mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.ke)
                        setSelectState()
                        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility = View.VISIBLE
                        mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                            ContextCompat.getDrawable(itContext, R.drawable.cn)
                    }

                    mValueSystolic in 130..140 || mValueDiastolic in 80..90 -> {
                        mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ko)
                        mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.s1)
                        mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.kd)
                        setSelectState()
                        mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                            ContextCompat.getDrawable(itContext, R.drawable.cr)
                        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility = View.VISIBLE
                    }

                    // The upper bounds 130 and 80 never match here, since the rule above already
                    // takes those values.
                    mValueSystolic in 120..130 && mValueDiastolic in 60..80 -> {
                        mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kn)
                        mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.mh)
                        mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.kc)
                        mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                            ContextCompat.getDrawable(itContext, R.drawable.cq)
                        setSelectState()
                        mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.VISIBLE
                    }

                    // Only pairs with systolic 90..119 and diastolic 60..79 reach this rule.
                    mValueSystolic in 90..119 && mValueDiastolic in 60..79 -> {
                        mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ks)
                        mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.aft)
                        mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.kg)
                        setSelectState()
                        mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                            ContextCompat.getDrawable(itContext, R.drawable.cl)
                        mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.VISIBLE
                    }

                    mValueSystolic < 90 || mValueDiastolic < 60 -> {
                        mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kr)
                        mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.sb)
                        mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.km)
                        setSelectState()
                        mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                            ContextCompat.getDrawable(itContext, R.drawable.ck)
                        mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility = View.VISIBLE
                    }
                }
            } else {
                // Reached when systolic is above 180 or diastolic is above 120, whatever the other
                // value is.
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kq)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.s_)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.kf)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(itContext, R.drawable.co)
                mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
            }
        }
    }
}
