/*
 * Shows the blood-pressure tracker screen: a horizontal column chart, a short list of readings, a
 * summary of systolic, diastolic and pulse values, and ads. A date-range filter collector passes
 * the range to the shared view model, and the uiState flow then delivers either a success list or
 * an empty state. On success the readings are sorted by time and copied into parallel value lists,
 * the chart column list and the short list, and the summary is redrawn in the current mode. Click
 * handlers push the add, history and update screens and cycle the summary through its four modes.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.material.datepicker.MaterialDatePicker
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.customchart.OnBarClickedListener
import com.ik.bm.bloodpressure.base.model.ColumnDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentTrackerBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter.ItemColumnAdapter
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.UpdateItemPressureFragment
import com.ik.bm.bloodpressure.ui.homefragment.heart.adapter.HistoryHeartAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the click listener for the short history list and as the chart's bar listener;
 * views are reached through the nullable mBinding, so each view access is skipped when there is no
 * binding.
 */
@AndroidEntryPoint
class TrackerFragment :
    BaseFragment<FragmentTrackerBinding>(),
    ItemClickListener, OnBarClickedListener {

    override fun getContentViewResId(): Int {
        return R.layout.cx
    }

    /**
     * Chart adapter; it stays null if the fragment had no context when initViews ran.
     */
    private var adapterHistoryBlood: ItemColumnAdapter? = null
    private var adapterHistoryPrev: HistoryHeartAdapter? = null
    /**
     * Holds at most three sorted readings for the short history list and is rebuilt on every
     * success state.
     */
    var mArrStatePressure = arrayListOf<PressureUnitDto>()
    /**
     * Full reading list in the order the view model delivered it; summary mode 2 reads its last
     * element.
     */
    private var mArrStatePressureAll = arrayListOf<PressureUnitDto>()
    /**
     * Diastolic, systolic and pulse values in sorted time order, index for index; they feed the
     * average, minimum and maximum summaries.
     */
    private val arrDiastolic = arrayListOf<Int>()
    private val arrSystolic = arrayListOf<Int>()
    private val arrPulse = arrayListOf<Int>()
    /**
     * One chart column per reading in sorted order; the action classes read it to decide whether
     * any data exists.
     */
    val mArrColumnState = arrayListOf<ColumnDto>()
    /**
     * Current summary mode, kept within 1 to 4 by the previous and next buttons.
     */
    private var mStepSort = 1
    private val dataList = arrayListOf<Any>()
    private val viewModel by activityViewModels<TransactionViewModel>()
    /**
     * Initial filter range in epoch milliseconds, used as the picker's preselection and as the
     * first range sent to the view model; a picked range replaces both bounds.
     */
    private var sortStartDay = 1667260800000L
    private var sortEndDay = 1672539489000L
    /**
     * The running filter collector, kept so that a new range can cancel the old one.
     */
    private var filterJob: Job? = null

    /**
     * Formats both epoch-millisecond bounds with the pattern "MMM d, yyyy" in the device locale
     * and joins them with a string resource; any exception yields an empty string, which leaves
     * the label blank.
     */
    private fun convertLongToTime(milliseconds: Long, mlSeEnd: Long): String {
        try {
            val date = Date(milliseconds)
            val dateEnd = Date(mlSeEnd)
            val dateFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            val formattedTime = dateFormat.format(date)
            val formattedTimeEnd = dateFormat.format(dateEnd)
            return "$formattedTime ${this.getStringRes(R.string.aho)} $formattedTimeEnd"
        } catch (e: Exception) {
            return ""
        }
    }

    override fun initViews() {
        TrackingManager.trackingFlowApp(context , "action_name" to "init_view_tracker_fm")
        this.setShowHeader(false)
        // The work starts on IO and moves to Default, but both collectors are launched on
        // lifecycleScope, so they are tied to the fragment's lifecycle and cancelled when it is
        // destroyed.
        this.lifecycleScope.launch(Dispatchers.IO, block = {
            withContext(Dispatchers.Default) {
                // Starts the filter collector with the initial range; the state collector below
                // renders whatever the view model emits.
                observeFilter(sortStartDay, sortEndDay)
                // launchWhenStarted suspends collection while the fragment is below STARTED, so
                // state updates are not applied to views in the background.
                lifecycleScope.launchWhenStarted {
                    // Any exception thrown during collection is caught here and ends the
                    // collection with no further handling.
                    try {
                        viewModel.uiState.collect { uistate ->
                            when (uistate) {
                                is ViewState.Loading -> {
                                }
                                is ViewState.SuccessBlood -> {
                                    // The rebuild runs on the main thread because it changes views
                                    // and the lists that click handlers and the action classes
                                    // read.
                                    lifecycleScope.launch(Dispatchers.Main, block = {
                                        withContext(Dispatchers.Main) {
                                            mBinding?.actTrackerBtnAddPressure?.visibility = View.VISIBLE
                                            // disableView(true) makes the previous, next and
                                            // view-all controls clickable; the add-first panel and
                                            // the example-chart button are hidden because data
                                            // exists.
                                            disableView(true)
                                            mBinding?.actTrackerCtlAddFirst?.visibility = View.GONE
                                            mBinding?.actTrackerBtnViewChartXample?.visibility = View.GONE
                                            TrackingManager.trackingFlowApp(context , "action_name" to "observe_load_success")
                                            // Every list is cleared before it is refilled, so each
                                            // success state replaces the data instead of appending
                                            // to it.
                                            mArrStatePressure.clear()
                                            mArrStatePressureAll.clear()
                                            mArrStatePressureAll.addAll(uistate.transaction)
                                            // Sorts ascending by year, month, day, hour and
                                            // minute, so the earliest reading comes first; two
                                            // readings on the same day at 9:30 and 8:45 end up as
                                            // 8:45, then 9:30.
                                            val itemBlood = uistate.transaction.sortedWith(
                                                compareBy<PressureUnitDto> { it.year }
                                                    .thenBy { it.month }
                                                    .thenBy { it.day }.thenBy {
                                                        it.hour
                                                    }.thenBy { it.minute })
                                            arrDiastolic.clear()
                                            arrSystolic.clear()
                                            arrPulse.clear()
                                            mArrColumnState.clear()
                                            dataList.clear()
                                            // One pass fills the three value lists and adds one
                                            // chart column per reading, all in the same sorted
                                            // order; the column label joins day and month with a
                                            // dash, so day 7 of month 3 becomes "7-3".
                                            for (item in itemBlood) {
                                                val mDiastolic = item.diastolic
                                                arrDiastolic.add(mDiastolic)
                                                val mSystolic = item.systolic
                                                arrSystolic.add(mSystolic)
                                                val mPulse = item.pulse
                                                arrPulse.add(mPulse)

                                                val mMonth = item.month
                                                val mDay = item.day
                                                val mYear = item.year
                                                val mHour = item.hour
                                                val mMinute = item.minute
                                                mArrColumnState.add(
                                                    ColumnDto(
                                                        item.systolic,
                                                        item.diastolic,
                                                        "$mDay-$mMonth",
                                                        Date(mYear, mMonth , mDay ,mHour,mMinute)
                                                    )
                                                )
                                            }
                                            // Only the first three sorted entries are shown in the short history list
                                            for (item in itemBlood) {
                                                // Because the sort is ascending, these are the three
                                                // earliest readings; setData runs after each
                                                // addition, so the adapter ends with the whole set
                                                // of up to three, sorted again by the same key.
                                                if (mArrStatePressure.size < 3) {
                                                    mArrStatePressure.add(item)
                                                    adapterHistoryPrev?.setData(
                                                        mArrStatePressure.sortedWith(
                                                            compareBy<PressureUnitDto> { it.year }
                                                                .thenBy { it.month }
                                                                .thenBy { it.day }
                                                                .thenBy { it.hour }
                                                                .thenBy { it.minute })
                                                    )
                                                }
                                            }
                                            // Runs after the value lists are refilled, so the
                                            // summary reflects the new readings in whatever mode
                                            // the user last chose.
                                            sortPressBlood(mStepSort)
                                            for(item in mArrColumnState){
                                                Log.d("mArrColumnState", "observeTransaction: ${item.valueDatMonth}")
                                            }
                                            // Clears the adapter's date columns, hands it the
                                            // rebuilt column list and redraws the whole chart.
                                            adapterHistoryBlood?.let {
                                                it.mArrDateColumn.clear()
                                                it.userList = mArrColumnState
                                                it.notifyDataSetChanged()
                                            }
                                        }
                                    })
                                }
                                is ViewState.Error -> {
                                    // Errors are only tracked, and the views keep what they showed
                                    // before.
                                    TrackingManager.trackingFlowApp(context , "action_name" to "observe_load_error")
                                }
                                is ViewState.Empty -> {
                                    TrackingManager.trackingFlowApp(context , "action_name" to "observe_load_empty")
                                    // Mirrors the success branch: the three controls become
                                    // unclickable, the add-first panel and the example-chart
                                    // button appear, and the add button is hidden.
                                    disableView(false)
                                    mBinding?.actTrackerCtlAddFirst?.visibility = View.VISIBLE
                                    mBinding?.actTrackerBtnViewChartXample?.visibility = View.VISIBLE
                                    mBinding?.actTrackerBtnAddPressure?.visibility = View.GONE
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        })


        // Loads a native ad into its container and hides the container if loading fails, then
        // shows a banner; both steps need the host activity and are skipped without one.
        this.activity?.apply {
            ConfigAds.instance.loadNativeAds(
                this,
                mBinding?.actTrackNativeAds as ViewGroup,
                "act_tracker_detail_native",
                "act_tracker_detail_native",
                AdsLayoutType.ROUND_ALL_LAYOUT,
                onLoadFail = {
                    mBinding?.actTrackNativeAds?.visibility = View.GONE
                }
            )
            ConfigAds.instance.handleShowBannerAdsType(
                this,
                mBinding?.actTrackerBanner as? ViewGroup,
                "act_tracker_banner",
                "act_tracker_banner"
            )
        }
        activity?.let { activity ->
            activity.window?.statusBarColor = ContextCompat.getColor(activity, R.color.e5)
        }
        // The chart adapter uses a horizontal layout, so columns scroll sideways.
        adapterHistoryBlood = context?.let { ItemColumnAdapter(it) }
        mBinding?.actTrackerRycChart?.setAdapter(this.adapterHistoryBlood)
        val layoutHistoryBlood = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding?.actTrackerRycChart?.setLayoutManager(layoutHistoryBlood)


        // The short history list uses a vertical layout, and its item clicks come back to this
        // fragment's onClick.
        adapterHistoryPrev = context?.let { HistoryHeartAdapter(it, 1) }
        mBinding?.actTrackerRecyStateHistory?.setAdapter(adapterHistoryPrev)
        mBinding?.actTrackerRecyStateHistory?.setLayoutManager(LinearLayoutManager(requireContext()))
        adapterHistoryPrev?.setmItemClickListener(this)
    }

    /**
     * Collects the view model's filter flow and, for each value, asks for readings between
     * startDate and endDate. The bounds are captured per call, so the previous collector is
     * cancelled and replaced and only the latest range stays active. For example, picking a new
     * range calls this again and the old bounds stop being applied.
     */
    private fun observeFilter(startDate: Long, endDate: Long) = lifecycleScope.launchWhenCreated {
        try {
            viewModel.transactionFilter.collect { pressure ->
                viewModel.getAllSortTransactionBlood(pressure, startDate, endDate)
            }
        } catch (e: Exception) {
        }
    }.also { filterJob?.cancel(); filterJob = it }

    /**
     * Passing true makes the three controls clickable, and false makes them unclickable.
     */
    private fun disableView(disable: Boolean) {
        mBinding?.actTrackerImBackPrev?.isClickable = disable
        mBinding?.actTrackerNextValue?.isClickable = disable
        mBinding?.actTrackerBtnViewAllHistory?.isClickable = disable
    }

    override fun initActions() {
        // Both the add-first panel and the add button open the add screen.
        mBinding?.actTrackerCtlOpenAdd?.setOnClickListener { AddItemPressureAction(this).invoke() }
        mBinding?.actTrackerBtnAddPressure?.setOnClickListener { AddItemPressureAction(this).invoke() }
        // The history header and the view-all button each open history when chart columns exist,
        // and the add screen when none do.
        mBinding?.actTrackerTVHeaderHistory?.setOnClickListener { PressureHistoryAction(this).invoke() }
        mBinding?.actTrackerBtnViewAllHistory?.setOnClickListener { ViewAllHistoryAction(this).invoke() }
        mBinding?.actTrackerImBackPrev?.setOnClickListener {
            // Steps backwards and wraps from 1 to 4, then redraws the summary.
            mStepSort = if (mStepSort > 1) mStepSort - 1 else 4
            sortPressBlood(mStepSort)
        }
        mBinding?.actTrackerNextValue?.setOnClickListener {
            // Steps forwards and wraps from 4 to 1, then redraws the summary.
            mStepSort = if (mStepSort < 4) mStepSort + 1 else 1
            sortPressBlood(mStepSort)
        }
        mBinding?.imBackToolbar?.setOnClickListener { activity?.onBackPressed() }
    }

    override fun initData() {
        // Builds a date-range picker preselected to the current bounds; its positive button stores
        // the chosen bounds, updates the label and restarts the filter collector with them.
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setSelection(
            Pair(
                sortStartDay,
                sortEndDay
            )
        )
        builder.setTheme(R.style.l)
        val picker = builder.build()
        if (!picker.isAdded) {
            picker.addOnPositiveButtonClickListener {
                sortStartDay = it.first
                sortEndDay = it.second
                mBinding?.fmHeartMeasureTvValueSort?.text =
                    convertLongToTime(sortStartDay, sortEndDay)
                observeFilter(sortStartDay, sortEndDay)
            }
        }
        // Shows the initial range before anything is picked.
        mBinding?.fmHeartMeasureTvValueSort?.text = convertLongToTime(sortStartDay, sortEndDay)
        mBinding?.fmTrackerTitleCalendar?.setOnClickListener {
            picker.show(childFragmentManager, picker.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(item: Any?, position: Int) {
        // Casts the clicked item to a reading and sends its id, which may be null, to the update
        // screen under the key "tag_id_update_pressure".
        val mItem = item as PressureUnitDto?
        TrackingManager.trackingFlowApp(context , "action_name" to "open_update_data_from_tracker_fm")
        Bundle().apply {
            putSerializable("tag_id_update_pressure", mItem?.id)
        }.let { bundle -> pushScreenWithAnimate(UpdateItemPressureFragment().apply{
            arguments = bundle
        }, UpdateItemPressureFragment::class.java.name) }
    }

    /**
     * Returns null for an empty list.
     */
    fun findMax(list : List<Int>): Int? {
        return list.maxOrNull()
    }

    /**
     * Returns null for an empty list.
     */
    fun findMin(list : List<Int>): Int? {
        return list.minOrNull()
    }

    /**
     * Sums as a double and truncates the mean toward zero, so 120 and 125 give 122.5 and then 122;
     * for an empty list 0.0 / 0 is NaN, and NaN.toInt() is 0.
     */
    fun findAverage(list : List<Int>): Int {
        var sum = 0.0
        var count = 0
        for (item in list) {
            sum += item
            count++
        }
        return (sum / count).toInt()
    }

    override fun onBarClicked(numBar: Int) {
    }

    @SuppressLint("SetTextI18n")
    private fun sortDataPressure(mSystolic: String, mDiastolic: String, mPulse: String){
        // Marks each summary value view as selected and sets its text; modes 1, 3 and 4 go through
        // here.
        mBinding?.actTrackerItemPressure?.tvValueSystolicTracker?.isSelected = true
        mBinding?.actTrackerItemPressure?.tvValueSystolicTracker?.text = mSystolic
        mBinding?.actTrackerItemPressure?.tvValueDiastolicTracker?.isSelected = true
        mBinding?.actTrackerItemPressure?.tvValueDiastolicTracker?.text = mDiastolic
        mBinding?.actTrackerItemPressure?.tvValuePulseTracker?.isSelected = true
        mBinding?.actTrackerItemPressure?.tvValuePulseTracker?.text = mPulse
    }

    // Steps: 1 average, 2 latest entry, 3 minimum, 4 maximum
    fun sortPressBlood(step : Int){
        // Values outside 1 to 4 change nothing; mode 2 writes the views directly instead of
        // calling sortDataPressure.
        when (step) {
            1 -> {
                mBinding?.actTrackerTvValueSort?.text = getString(R.string.a8a)
                // Each average comes from its own list, so the three numbers need not belong to a
                // single reading.
                sortDataPressure(findAverage(arrSystolic).toString(),findAverage(arrDiastolic).toString(),findAverage(arrPulse).toString())
            }
            2 -> {
                mBinding?.actTrackerTvValueSort?.text = getString(R.string.a8f)
                // Takes the last element of the unsorted full list, so the result depends on the
                // order the view model delivered; with no readings the previous values stay on
                // screen.
                if(mArrStatePressureAll.isNotEmpty()){
                    mBinding?.actTrackerItemPressure?.tvValueSystolicTracker?.text =
                        mArrStatePressureAll[mArrStatePressureAll.size - 1].systolic.toString()
                    mBinding?.actTrackerItemPressure?.tvValueDiastolicTracker?.text =
                        mArrStatePressureAll[mArrStatePressureAll.size - 1].diastolic.toString()
                    mBinding?.actTrackerItemPressure?.tvValuePulseTracker?.text =
                        mArrStatePressureAll[mArrStatePressureAll.size - 1].pulse.toString()
                }
            }
            3 -> {
                mBinding?.actTrackerTvValueSort?.text = getString(R.string.a8h)
                // Minimum and maximum are taken per list, so systolic, diastolic and pulse may
                // come from different readings.
                sortDataPressure(findMin(arrSystolic).toString(),findMin(arrDiastolic).toString(),findMin(arrPulse).toString())
            }
            4 -> {
                mBinding?.actTrackerTvValueSort?.text = getString(R.string.a8g)
                sortDataPressure(findMax(arrSystolic).toString(),findMax(arrDiastolic).toString(),findMax(arrPulse).toString())
            }
        }
    }
}
