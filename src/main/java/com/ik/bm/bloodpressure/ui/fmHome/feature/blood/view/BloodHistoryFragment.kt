/*
 * Shows the stored blood pressure readings for a date range, both as a horizontal column chart and
 * as a vertical history list. observeFilter collects the shared view model's transactionFilter and
 * asks it for the readings between sortStartDay and sortEndDay. collectTransactions collects
 * uiStateBlood and, for each state, redraws both lists or shows the no-data views. Each collector
 * is held in a job that a new call cancels first, and initViews, initData and onResume all call
 * both, so the bounds held at the moment of the call decide which range is queried. Tapping a
 * history row shows an interstitial ad before running the item action, while deleting a row goes
 * straight to the view model.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.ColumnDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentTrackerPressureBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.HistoryAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.ItemColumnAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Receives the row clicks of the history list through ItemClickListener, as onClick and
 * onClickDelete.
 */
class BloodHistoryFragment() :
    BaseFragment<FragmentTrackerPressureBinding>(), ItemClickListener {
    /**
     * Feeds the horizontal chart; it is created in initViews and stays null if the fragment has no
     * context then.
     */
    private var adapterHistoryBlood: ItemColumnAdapter? = null
    /**
     * Feeds the vertical history list, which receives the readings in chronological order.
     */
    private var adapterHistoryPrev: HistoryAdapter? = null
    @Volatile
    private var filterJob: Job? = null
    @Volatile
    private var transactionJob: Job? = null
    /**
     * Both bounds start equal; initViews replaces them with a seven-day window before it starts
     * its own filter collection, and BloodMainFragment's range picker with the range it confirms.
     */
    internal var sortStartDay: Long = 1667260800000L
    internal var sortEndDay: Long = 1667260800000L

    override fun getContentViewResId(): Int {
        return R.layout.cw
    }

    init {
        mIsInitBackAction = false
    }

    /**
     * Both lists are rebuilt on every non-empty success: mArrStatePressure in chronological order,
     * and mArrStatePressureAll as the emitted list in its original order.
     */
    private var mArrStatePressure: ArrayList<PressureUnitDto> = ArrayList()
    private var mArrStatePressureAll = ArrayList<PressureUnitDto>()
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for it gets this
     * same instance, filter and state flow included; the factory is only used when that instance
     * is first created.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(), ExportCsvService(MyApp.context())
        )
    }

    override fun initActions() {
    }

    /**
     * The IO and Default switches do not move the collectors, because observeFilter and
     * collectTransactions launch into lifecycleScope, whose own dispatcher runs them.
     */
    override fun initData() {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Default) {
                observeFilter(sortStartDay, sortEndDay)
                collectTransactions()
            }
        }
    }

    /**
     * Handed to the chart adapter by reference at the end of a success, so the adapter and this
     * fragment share one list object.
     */
    private val mArrColumnState = ArrayList<ColumnDto>()


    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context, "blood_pressure",
            Pair("action_name", "fm_history_blood"),
            Pair(
                "status_internet",
                UtilsAds.isConnectionAvailable(context).toString()
            )
        )

        this.setShowHeader(false)

        adapterHistoryBlood = context?.let {
            ItemColumnAdapter(
                it
            )
        }
        mBinding?.actTrackerRcv?.adapter = adapterHistoryBlood
        // Horizontal orientation lays the chart columns side by side.
        val lm = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding?.actTrackerRcv?.layoutManager = lm
        adapterHistoryPrev = context?.let { HistoryAdapter(it, 0) }
        // Clicks and deletes in the history rows come back to this fragment's onClick and
        // onClickDelete.
        adapterHistoryPrev?.mItemClickListener = this
        mBinding?.actTrackerRecyStateHistory?.adapter = adapterHistoryPrev
        val layoutManager = LinearLayoutManager(requireContext())
        mBinding?.actTrackerRecyStateHistory?.layoutManager = layoutManager

        // Starts the state collector before the first filter query; it only runs once the fragment
        // reaches STARTED.
        collectTransactions()
        // The bounds are taken once here; onResume reuses the same window.
        sortEndDay = System.currentTimeMillis()
        // Default filter: the last seven days
        sortStartDay = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        // The end day counts whole, as the range picker's listener does, so a reading saved
        // later today shows.
        sortEndDay = MaterialDatePicker.todayInUtcMilliseconds().pickedDayEnd()
        // sortStartDay was taken from the current time before sortEndDay moved to the end of
        // today. The window therefore starts at this time of day seven days back (now minus
        // 604,800,000 ms), not at midnight.
        observeFilter(sortStartDay, sortEndDay)
        loadAds()
    }

    /**
     * isAdsLoaded turns true only in the load callback, so every call before that requests the
     * banner again.
     */
    override fun loadAds() {
        if (!isAdsLoaded) {
            SDKBaseController.getInstance()?.handleShowBannerAdsType(
                activity,
                mBinding?.actTrackerBanner as? ViewGroup,
                "fm_blood_history_banner",
                "fm_blood_history_banner",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Blood History")
                        isAdsLoaded = true
                    }
                })
        }
    }


    private fun observeFilter(startTime: Long, endTime: Long) {
        // Each call replaces the previous collector, so one range is queried at a time.
        filterJob?.cancel()
        // Each value the filter emits triggers a new query with the bounds captured when this job
        // began. New bounds take effect only through another call, and any exception ends this
        // collection after its stack trace is printed.
        filterJob = lifecycleScope.launchWhenCreated {
            try {
                viewModel.transactionFilter.collect { viewModel.getAllTransactionBlood(it, startTime, endTime) }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /** Replaces the previous collector of uiStateBlood, so initViews, initData and onResume keep only one. */
    private fun collectTransactions() {
        transactionJob?.cancel()
        // launchWhenStarted suspends the collection while the fragment is below STARTED and
        // resumes it afterwards.
        transactionJob = lifecycleScope.launchWhenStarted {
            observeTransaction()
        }
    }

    private suspend fun observeTransaction() {
        try {
            viewModel.uiStateBlood.collect { state ->
                when (state) {
                    is ViewState.Loading -> {
                    }
                    is ViewState.SuccessBlood -> {
                        // Rendering runs in its own coroutine on the main thread, so the collector
                        // moves on to the next state without waiting for the views to update.
                        lifecycleScope.launch(Dispatchers.Main) {
                            withContext(Dispatchers.Main) {
                                // An empty success gets the same views as ViewState.Empty: the
                                // no-data block and white overlay are shown, and the data block is
                                // hidden.
                                if (state.transaction.isEmpty()) {
                                    mBinding?.actTrackerCtNoData?.let { it.visible() }
                                    mBinding?.actTrackerRlWhite?.let { it.visible() }
                                    mBinding?.actTrackerCtData?.let { it.gone() }
                                } else {
                                    mBinding?.actTrackerCtNoData?.let { it.gone() }
                                    mBinding?.actTrackerRlWhite?.let { it.gone() }
                                    mBinding?.actTrackerCtData?.let { it.visible() }
                                    SDKTrackingController.trackingFlowApp(
                                        context,
                                        Pair("action_name", "observe_load_success")
                                    )
                                    mArrStatePressure.clear()
                                    mArrStatePressureAll.clear()
                                    mArrStatePressureAll.addAll(state.transaction)
                                    // Sorted chronologically by year, then month, day, hour and
                                    // minute; for example, 2023-03-05 09:10 sorts before
                                    // 2023-03-05 14:00.
                                    val sortedList = state.transaction.sortedWith(
                                        compareBy({ it.year }, { it.month }, { it.day }, { it.hour }, {
                                            it.minute
                                        })
                                    )
                                    mArrColumnState.clear()
                                    // Each reading becomes one column, labelled day-month without
                                    // padding, so 5 March becomes "5-3". For 2023, the Date
                                    // receives year 123 and month 2, and the date is read in the
                                    // device's local time zone.
                                    sortedList.forEach { value ->
                                            mArrColumnState.add(
                                                ColumnDto(
                                                    value.systolic,
                                                    value.diastolic,
                                                    "${value.day}-${value.month}",
                                                    // Date counts years from 1900 and months from 0.
                                                    Date(
                                                        value.year - 1900,
                                                        value.month - 1,
                                                        value.day,
                                                        value.hour,
                                                        value.minute
                                                    )
                                                )
                                            )
                                    }
                                    // Adds one reading at a time, re-sorts and passes the list to
                                    // the adapter after each addition, so the last setData call
                                    // carries every reading of this state.
                                    sortedList.forEach {value ->
                                        mArrStatePressure.add(value)
                                        val sList2 = mArrStatePressure.sortedWith(
                                            compareBy({ it.year }, { it.month }, { it.day }, { it.hour }, {
                                                it.minute
                                            })
                                        )
                                        if (sList2.isNotEmpty()) {
                                            mBinding?.actTrackerRecyStateHistory?.let {
                                                it.visible()
                                            }
                                        } else {
                                            mBinding?.actTrackerRecyStateHistory?.let { it.gone() }
                                        }
                                        adapterHistoryPrev?.setData(sList2)
                                    }
                                    mArrColumnState.forEach {
                                        Log.d(
                                                "mArrColumnState", "observeTransaction: ${it.valueDatMonth}"
                                            )
                                    }
                                    // The chart adapter's own date list is cleared, userList is
                                    // pointed at mArrColumnState, and the whole chart is redrawn.
                                    adapterHistoryBlood?.apply {
                                        mArrDateColumn.clear()
                                        userList = mArrColumnState
                                        notifyDataSetChanged()
                                    }
                                }

                            }
                        }
                    }
                    is ViewState.Error -> {
                        // On error the views stay as they were; only the tracking event is sent.
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair("action_name", "observe_load_error")
                        )
                    }
                    is ViewState.Empty -> {
                        SDKTrackingController.trackingFlowApp(
                            context,
                            Pair("action_name", "observe_load_empty")
                        )
                        // Set directly here because the collector already runs on lifecycleScope's
                        // main dispatcher.
                        mBinding?.actTrackerCtNoData?.visibility = (View.VISIBLE)
                        mBinding?.actTrackerRlWhite?.visibility = (View.VISIBLE)
                        mBinding?.actTrackerCtData?.visibility = (View.GONE)
                    }
                    // Other features' results are not for this list.
                    else -> {
                    }
                }
            }
        } catch (ex: Exception) {
            // A failure here ends the collector until collectTransactions starts a new one, for
            // example from onResume.
            ex.printStackTrace()
        }
    }

    override fun onClick(item: Any?, position: Int) {
        // Any item that is not a PressureUnitDto throws a ClassCastException here.
        val dto = item as PressureUnitDto
        SDKTrackingController.trackingFlowApp(
            context,
            Pair("action_name", "open_item_history")
        )
        // The action is built before the ad is shown, and the same action runs whether the ad is
        // dismissed or fails to show, so the item opens in both cases.
        val onAdDismiss = BloodItemDismissAction(this, dto)
        SDKBaseController.getInstance().showInterstitialAds(activity, "fm_blood_view_item", "fm_blood_view_item",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    onAdDismiss.invoke()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    onAdDismiss.invoke()
                }
            })
    }

    override fun onClickDelete(item: Any?, position: Int) {
        // A null item is ignored; otherwise the view model deletes the reading.
        val dto = item as PressureUnitDto?
        if (dto != null) {
            viewModel.deleteBlood(dto)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts both collectors with the current bounds, so a range chosen earlier survives a
        // return to the fragment.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Default) {
                observeFilter(sortStartDay, sortEndDay)
                collectTransactions()
            }
        }
    }

    companion object {
        fun newInstance(): BloodHistoryFragment {
            // The bundle carries no arguments.
            val args = Bundle()
            val fragment = BloodHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
