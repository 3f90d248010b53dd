/*
 * Collects one blood pressure reading (systolic, diastolic and pulse), a date and time, and
 * optional notes, then saves it through TransactionViewModel once a full-screen ad is dismissed.
 * initViews sets up the banner, the toolbar and a snapping list of "month-day" labels that is
 * built on a background dispatcher. initActions sets up the number pickers, the save button, the
 * guide dialog and the note dialog. The picker and snap listeners write into the m* fields, and
 * those fields are read when the saved record is built. Changes to systolic or diastolic also call
 * updateChangeState, which shows the matching pressure category panel.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.listener.OnSnapPositionChangeListener
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.utils.SnapOnScrollListener
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter.DateMonthAdapter
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog.GuideStatePressureDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * Hilt entry point, so viewModel can be supplied by injection; the binding type comes from
 * BaseFragment.
 */
@AndroidEntryPoint
class AddItemPressureFragment : BaseFragment<FragmentAddInforPressureBinding>() {

    /**
     * Scoped to this fragment; it is only used to insert the finished record.
     */
    private val viewModel: TransactionViewModel by viewModels()

    /**
     * Day and month stay 0 until the month-day list finishes building or a row snaps into place.
     */
    private var mTimeDayAdd: Int = 0
    private var mTimeMonthAdd: Int = 0
    /**
     * Replaced by the current calendar year in initActions before any save can happen.
     */
    private var mTimeYearAdd: Int = 2022
    private var mTimeHourAdd: Int = 0
    private var mTimeMinute: Int = 0
    /**
     * Starting readings. initActions overwrites them with the pickers' starting values of 90, 70
     * and 80.
     */
    private var mValueSystolic = 90
    private var mValueDiastolic = 60
    private var mValuePulse = 90
    private var mAdapterTimeMonth: DateMonthAdapter? = null
    /**
     * Labels such as "3-05", with an empty string at each end so the first and last real dates can
     * snap to the centre.
     */
    private var mArrDateMonth = ArrayList<String>()
    /**
     * Taken once when the fragment is created; its month, day, year, hour and minute seed the
     * pickers.
     */
    private val mCalendar: Calendar = Calendar.getInstance()
    /**
     * Hashtag text stored with the record, rebuilt from arrItemNote each time the note dialog
     * returns.
     */
    private var mItemNote = ""
    private var arrItemNote = arrayListOf<String>()

    /**
     * Layout resource that BaseFragment inflates for this screen.
     */
    override fun getContentViewResId(): Int = R.layout.ci

    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(): AddItemPressureFragment {
            val args = Bundle()
            val fragment = AddItemPressureFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
    }

    /**
     * Pads to two digits so labels line up, e.g. 7 gives "07" and 12 gives "12". Only days 1 to 31
     * are passed in.
     */
    private fun formatTimeDigit(mTime: Int): String {
        return if (mTime < 10) "0$mTime" else "$mTime"
    }

    override fun initViews() {
        // Loads the full-screen ad under the same screen name that the save button later shows at
        // showFullAds.
        ConfigAds.instance.loadFullAds(requireActivity(), "act_save_item_blood")
        TrackingManager.trackingFlowApp(
            context,
            Pair("action_name", "init_view_add_blood_fm")
        )
        setShowHeader(false)
        activity?.let {
            // The banner container is made visible only once the ad is ready and is hidden if
            // loading fails.
            ConfigAds.instance.handleShowBannerAdsType(
                it,
                mBinding?.actTrackerBanner as? ViewGroup,
                "act_addnew_banner",
                "act_addnew_banner",
                funOnFail = {
                    mBinding?.actTrackerBanner?.visibility = View.GONE
                }, funOnReady = {
                    mBinding?.actTrackerBanner?.visibility = View.VISIBLE
                })
        }

        mBinding?.llToolbarHeader?.imBackToolbar?.setImageResource(R.drawable.l1)
        mBinding?.llToolbarHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.llToolbarHeader?.tvToolbar?.text = getStringRes(R.string.zg)
        mBinding?.llToolbarHeader?.idMenuToolbar?.visibility = View.GONE

        mBinding?.llToolbarHeader?.imBackToolbar?.setOnClickListener {
            TrackingManager.trackingFlowApp(
                context,
                Pair("action_name", "back_add_blood_fm")
            )
            popBackStack()
        }

        mAdapterTimeMonth = DateMonthAdapter()
        // The adapter is attached empty; setData fills it after the background build finishes.
        mBinding?.actTimeAddRecyDateMonth?.adapter = mAdapterTimeMonth
        mBinding?.actTimeAddRecyDateMonth?.layoutManager = LinearLayoutManager(requireContext())

        // Calendar.MONTH counts from 0, so 1 is added to match the labels, which use 1 to 12.
        val mMonth = mCalendar.get(Calendar.MONTH) + 1
        val mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
        // Runs on Main, so the adapter update and the scroll after withContext happen on the UI
        // thread. Only the list building runs on Default.
        lifecycleScope.launch(Dispatchers.Main) {
            // Build the "month-day" entries off the main thread, padded with an empty item at each end
            withContext(Dispatchers.Default) {
                // Months and days start at 0 and are skipped at 0. February gets days 1 to 29,
                // April, June, September and November get 1 to 30, and the rest get 1 to 31. That
                // gives 366 labels plus the two empty pads, 368 entries in total.
                for (month in 0..12) {
                    if (month > 0) {
                        if (month == 1) {
                            mArrDateMonth.add("")
                        }
                        for (day in 0..31) {
                            if (day > 0) {
                                when (month) {
                                    2 -> {
                                        if (day < 30) {
                                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                                        }
                                    }
                                    4, 6, 9, 11 -> {
                                        if (day < 31) {
                                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                                        }
                                    }
                                    else -> {
                                        mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                                    }
                                }
                            }
                        }
                        if (month == 12) {
                            mArrDateMonth.add("")
                        }
                    }
                }
            }
            // Starts the saved date at today, so a save without scrolling uses the current month
            // and day.
            mTimeMonthAdd = mMonth
            mTimeDayAdd = mDay
            val mDayString = if (mDay < 10) "0$mDay" else "$mDay"
            val mMonthDay = "$mMonth-$mDayString"
            mAdapterTimeMonth?.setData(mArrDateMonth)
            // Worked example for March 5: "3-05" sits at index 1 + 31 + 29 + 4 = 65, because index
            // 0 is the leading pad. February 29 is always present, so today's label is always
            // found.
            mBinding?.actTimeAddRecyDateMonth?.scrollToPosition(mArrDateMonth.indexOf(mMonthDay))
        }

        // Keeps one row centred after each fling, and SnapOnScrollListener reports that row's
        // adapter position.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(mBinding?.actTimeAddRecyDateMonth)

        val snapListener = (SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                // Called whenever the centred row changes while scrolling, not only when scrolling
                // ends.
                override fun onSnapPositionChange(position: Int) {
                    mBinding?.actTimeTvMontDay?.visibility = View.VISIBLE
                    mBinding?.actTimeTvMontDay?.text = "${mArrDateMonth[position]}"
                    // A pad row splits to [""], so toInt throws and the catch leaves month and day
                    // at their previous values.
                    val mArrStr = mArrDateMonth[position].split("-")
                    try {
                        mTimeMonthAdd = mArrStr[0].toInt()
                        mTimeDayAdd = mArrStr[1].toInt()
                    } catch (e: Throwable) {
                    }
                }
            }
        ))
        mBinding?.actTimeAddRecyDateMonth?.addOnScrollListener(snapListener)
    }


    override fun initActions() {
        //---------------------- SET Value Time Start ----------------------
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = mValueSystolic
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = 90
        mValueSystolic = 90
        // Recomputes the category from both current values. Diastolic is passed first, matching
        // updateChangeState's parameter order.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.setOnValueChangedListener { _, _, value ->
            mValueSystolic = value
            if (value < 90 || value > 140) {
                mBinding?.actTrackerItemPressure?.actTrackTvConentSystolic?.text = "$mValueSystolic"
            } else{
                mBinding?.actTrackerItemPressure?.actTrackTvConentSystolic?.text = "$mValueSystolic"
            }
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        // The category panel only changes from these listeners; nothing in initActions calls
        // updateChangeState for the starting 90/70.
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = 70
        mValueDiastolic = 70
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.setOnValueChangedListener { _, _, value ->
            mValueDiastolic = value
            if (value < 60 || value > 90) {
                mBinding?.actTrackerItemPressure?.actTrackTxtvConentOverYellow?.text = "$mValueDiastolic"
            } else{
                mBinding?.actTrackerItemPressure?.actTrackTxtvConentOverYellow?.text = "$mValueDiastolic"
            }
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        mBinding?.actTrackerItemPressure?.actTimePulse?.minValue = 20
        mBinding?.actTrackerItemPressure?.actTimePulse?.maxValue = 200
        mBinding?.actTrackerItemPressure?.actTimePulse?.value = 80
        mValuePulse = 80
        mBinding?.actTrackerItemPressure?.actTimePulse?.wrapSelectorWheel = true
        // Pulse updates only its field and label and plays no part in the category.
        mBinding?.actTrackerItemPressure?.actTimePulse?.setOnValueChangedListener { _, _, value ->
            mValuePulse = value
            if (value < 100 || value > 80) {
                mBinding?.actTrackerItemPressure?.actTimeTxtvConetentPulse?.text = "$mValuePulse"
            } else{
                mBinding?.actTrackerItemPressure?.actTimeTxtvConetentPulse?.text = "$mValuePulse"
            }
        }

        // Set Picker time active
        mTimeYearAdd = mCalendar.get(Calendar.YEAR)
        mTimeHourAdd = mCalendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = mCalendar.get(Calendar.MINUTE)
        // The year can be picked from 2016 up to the current year.
        mBinding?.actTimeAddYear?.minValue = 2016
        mBinding?.actTimeAddYear?.maxValue = mTimeYearAdd
        mBinding?.actTimeAddYear?.wrapSelectorWheel = true
        mBinding?.actTimeAddYear?.value = mTimeYearAdd
        mBinding?.actTimeAddYear?.setOnValueChangedListener { _, _, newYear ->
            mTimeYearAdd = newYear
        }

        mBinding?.actTimeAddHour?.minValue = 0
        mBinding?.actTimeAddHour?.maxValue = 23
        mBinding?.actTimeAddHour?.wrapSelectorWheel = true
        mBinding?.actTimeAddHour?.value = mTimeHourAdd
        // Shows hours as two digits, e.g. 7 displays as "07". The stored value stays the plain
        // Int.
        mBinding?.actTimeAddHour?.setFormatter { i -> String.format("%02d", i) }
        mBinding?.actTimeAddHour?.setOnValueChangedListener { _, _, newHour ->
            mTimeHourAdd = newHour
        }

        mBinding?.actTimeAddMinute?.minValue = 0
        mBinding?.actTimeAddMinute?.maxValue = 59
        mBinding?.actTimeAddMinute?.value = mTimeMinute
        // This label shows the minute unpadded, e.g. 5 displays as "5", unlike the picker's "05".
        mBinding?.actTimeTvMinute?.text = (mTimeMinute).toString()
        mBinding?.actTimeAddMinute?.wrapSelectorWheel = true
        mBinding?.actTimeAddMinute?.setFormatter { i -> String.format("%02d", i) }
        mBinding?.actTimeAddMinute?.setOnValueChangedListener { _, _, newMinute ->
            mTimeMinute = newMinute
        }
        val arrStringState = arrayListOf(
            SurveyDto(1, getStringRes(R.string.a9u), isactive = true),
            SurveyDto(2, getStringRes(R.string.a9v), isactive = true),
            SurveyDto(3, getStringRes(R.string.a9y), isactive = true),
            SurveyDto(4, getStringRes(R.string.a9r), isactive = true),
            SurveyDto(5, getStringRes(R.string.a9s), isactive = true),
            SurveyDto(6, getStringRes(R.string.a9t), isactive = true),
            SurveyDto(7, getStringRes(R.string.a9q), isactive = true),
            SurveyDto(8, getStringRes(R.string.a9z), isactive = true),
            SurveyDto(9, getStringRes(R.string.a9w), isactive = true),
            SurveyDto(10, getStringRes(R.string.a9x), isactive = true)
        )
        // ---------------------- ACTION STATE SELECTOR ITEM ----------------------
        mBinding?.actTrackerBtnAddPressureData?.setOnClickListener {
            TrackingManager.trackingFlowApp(
                context,
                Pair("action_name", "add_data_blood_click")
            )
            if (activity != null && arrItemNote != null && mItemNote != null) {
                // onFullAdsDismiss is a single shared property. The guide dialog also sets it, so
                // each click here sets it again to make the save action the one that runs.
                ConfigAds.instance.onFullAdsDismiss = CommonAdsAction {
                        if (activity != null) {
                            // The record is built inside this callback, so it captures the picker
                            // values as they are when the callback runs, not at the moment of the
                            // click.
                            try {
                                // The record is built inside the dismiss action, so it captures the
                                // picker values as they are when that callback runs. It is not a
                                // snapshot taken at the click.
                                val item = PressureUnitDto(
                                    typeInformation = 0,
                                    statePressureBlood = mValueSystolic,
                                    statePressureDiastolic = mValueDiastolic,
                                    astatePulse = mValuePulse,
                                    absoluteYearNow = mTimeYearAdd,
                                    absolutemonthNow = mTimeMonthAdd,
                                    absolutedayNow = mTimeDayAdd,
                                    absolutehourNow = mTimeHourAdd,
                                    absoluteminuteNow = mTimeMinute,
                                    absolutTagNameNote = mItemNote
                                )
                                try {
                                    // A failed insert is caught and ignored, and the notes are
                                    // still cleared and the screen still closed afterwards.
                                    viewModel.insertTransactionBlood(blodPressure = item)
                                } catch (e: Exception) {
                                }
                                arrItemNote.clear()
                                popBackStack()
                            } catch (e: Exception) {
                            }
                        }
                }
                // Uses the same screen name that initViews loaded.
                ConfigAds.instance.showFullAds(requireActivity(), "act_save_item_blood")
            }
        }

        // Opens the guide dialog. Confirming it shows a full-screen ad, and the dismiss action it
        // registers asks for the same ad once more after the first one closes.
        mBinding?.actTrackerStatePressure?.actAddDataStateTitle?.setOnClickListener {
            TrackingManager.trackingFlowApp(
                context,
                Pair("action_name", "open_dlg_detail_info_act_blood")
            )
            if (activity != null && activity?.supportFragmentManager != null) {
                val guideStatePressureDialog = GuideStatePressureDialog()
                guideStatePressureDialog.actionOke = {
                    try {
                        // This replaces any dismiss action set earlier, including the save action.
                        // A later save click registers its own action again.
                        ConfigAds.instance.onFullAdsDismiss = CommonAdsAction {
                            ConfigAds.instance.showFullAds(
                                context = requireActivity(),
                                screenAdsName = "act_dialog_guide_state"
                            )
                        }
                        activity?.let {
                            ConfigAds.instance.showFullAds(
                                context = it,
                                screenAdsName = "act_dialog_guide_state"
                            )
                        }

                    } catch (e: Exception) {

                    }

                }
                // The dialog is shown immediately; actionOke only runs later, when the user
                // confirms inside it.
                guideStatePressureDialog.show(this.fragmentManager)
            }
        }

        mBinding?.actAddDataTitleNotePlus?.setOnClickListener() {
            TrackingManager.trackingFlowApp(
                context,
                Pair("action_name", "add_note_add_blood")
            )
            if (activity != null && activity?.supportFragmentManager != null) {
                // The dialog receives the current notes as its defaults, so earlier picks stay
                // selected when it is reopened.
                val notelistDiaLog = NotelistDiaLog()
                if (notelistDiaLog != null) {
                    notelistDiaLog.arrDefaultNote = arrItemNote
                    // mItemNote is rebuilt from the returned notes as "#note ". For example,
                    // [a, b] gives "#a #b ". arrItemNote is then replaced by the returned list.
                    notelistDiaLog.actionUpdateNoteList = {
                        mItemNote = ""
                        it.forEach { itm ->
                            mItemNote = "$mItemNote#$itm "
                        }
                        arrItemNote.clear()
                        arrItemNote = it
                        if (it.size > 0) {
                            // The button label shows the note count through a format string, e.g.
                            // 2 notes fills the number 2 into that string.
                            mBinding?.actAddDataTitleNotePlus?.text =
                                String.format(getStringRes(R.string.a0h), it.size)
                        } else {
                            mBinding?.actAddDataTitleNotePlus?.text =
                                getStringRes(R.string.a0g)
                        }
                    }
                    notelistDiaLog.show(activity?.supportFragmentManager)
                }
            }
        }

    }

    /**
     * Hides all six category markers. Each branch of updateChangeState calls this before making
     * its own marker visible, so exactly one marker is showing afterwards.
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
     * Branches are checked in order and the first match wins, which settles overlapping ranges.
     * For example, 130/70 matches the third branch before the fourth. Every systolic and diastolic
     * pair matches exactly one branch. The method returns early without changes when the fragment
     * is not attached to a context.
     */
    fun updateChangeState(mValueDiastolic: Int, mValueSystolic: Int) {
        val mContext = context ?: return
        // Highest band: systolic above 180 or diastolic above 120, e.g. 190/80.
        if ((mValueSystolic > 180) || (mValueDiastolic > 120)) {
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kd)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.rk)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k4)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.gd)
            mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
        } else if ((mValueSystolic in 140..180) || (mValueDiastolic in 90..120)) {
            // Systolic 140 to 180 or diastolic 90 to 120, e.g. 150/70 or 110/95.
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kc)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.rc)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k3)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility = View.VISIBLE
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.gc)
        } else if ((mValueSystolic in 130..139) || (mValueDiastolic in 80..90)) {
            // Systolic 130 to 139 or diastolic 80 to 89 (90 was already taken by the branch
            // above), e.g. 135/70 or 110/85.
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kb)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.rb)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k2)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.gf)
            mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility = View.VISIBLE
        } else if ((mValueSystolic in 120..130) && (mValueDiastolic in 60..80)) {
            // Both values must match here: systolic 120 to 129 and diastolic 60 to 79, e.g.
            // 125/75. Values of 130 or 80 were claimed earlier.
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ka)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.m3)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k1)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.ge)
            mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.VISIBLE
        } else if ((mValueSystolic in 90..119) && (mValueDiastolic in 60..79)) {
            // Systolic 90 to 119 with diastolic 60 to 79, e.g. 110/70.
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kf)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.aau)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k5)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.gb)
            mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.VISIBLE
        } else if ((mValueSystolic < 90) || (mValueDiastolic < 60)) {
            // The remaining pairs, where systolic is under 90 or diastolic is under 60, e.g. 85/70
            // or 125/55.
            mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ke)
            mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =  getStringRes(R.string.rm)
            mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.k_)
            setSelectState()
            mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                ContextCompat.getDrawable(mContext, R.drawable.ga)
            mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility = View.VISIBLE
        }
    }
}
