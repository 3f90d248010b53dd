/*
 * Shows the user's BMI history in a list, lets each row delete its record through the
 * activity-shared TransactionViewModel, and shows a banner ad. initViews wires the adapter's
 * listeners, starts collecting the view model's BMI UI state, and fixes a time window once. Every
 * later emission of the transaction filter reloads BMI records for that same window.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import kotlinx.coroutines.flow.FlattenConcatCollector
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentHistoryBmiBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.adapter.HistoryBmiAdapter
import kotlinx.coroutines.flow.FlowCollector
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class HistoryBmiFragment : BaseFragment<FragmentHistoryBmiBinding>() , ItemClickListener {

    /**
     * Stays null if initViews runs without a context, so every use goes through safe calls.
     */
    var adapterHistoryBmi: HistoryBmiAdapter? = null


    /**
     * Scoped to the activity, so other fragments of it share this instance and its filter and
     * state flows.
     */
    private val viewModel: TransactionViewModel by activityViewModels(
        factoryProducer = HistoryBmiViewModelFactoryProvider
    )

    override fun initViews() {
        // Logs a screen-open event together with whether a network connection is available at that
        // moment.
        SDKTrackingController.trackingAllApp(
            context,
            "screen_active",
            Pair(
                "action_name", "fm_history_bmi"
            ),
            Pair(
                "status_internet",
                UtilsAds.isConnectionAvailable().toString()
            )
        )
        setShowHeader(false)
        adapterHistoryBmi = context?.let {
            HistoryBmiAdapter(it)
        }
        adapterHistoryBmi?.mItemClickListener = this
        // Row removal and the fragment's own listener both send the cast record to deleteBmi, and
        // a null item is skipped.
        adapterHistoryBmi?.removeItemListener = object : ItemClickListener{
            override fun onClick(item: Any?, pos: Int) {
                item as BmiUnitDto?
            }

            override fun onClickDelete(item: Any?, pos: Int) {
                (item as BmiUnitDto?)?.also {
                    viewModel.deleteBmi(it)
                }
            }
        }
        mBinding?.fmHistoryBmiRcvState?.adapter = adapterHistoryBmi
        mBinding?.fmHistoryBmiRcvState?.layoutManager = LinearLayoutManager(requireContext())



        // Collection pauses while the fragment is below STARTED and ends with its lifecycle.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateBmi.collect(FlattenConcatCollector(this@HistoryBmiFragment))
        }

        // The window is fixed here: with now = T, it covers T - 604800000 ms (7 days) to the end
        // of T's day (counted whole, as the range picker's listener does, so a reading saved later
        // today shows). Later filter changes reuse this same window.
        sortEndDay = System.currentTimeMillis()
        val displayStartDay = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        val displayEndDay = MaterialDatePicker.todayInUtcMilliseconds().pickedDayEnd()

        // Runs from CREATED, so filter emissions reload data even while the fragment is not yet
        // started.
        lifecycleScope.launchWhenCreated {
            viewModel.transactionFilter
                .collect(transactionFilterCollector(displayStartDay, displayEndDay))
        }
        loadAds()
    }

    // Reloads the BMI records of the given time range whenever the filter changes
    private fun transactionFilterCollector(startTime: Long, endTime: Long) = FlowCollector<Any?> {
        // Reads the filter's current value rather than the emitted item, and both bounds stay the
        // ones captured when initViews built this collector.
        viewModel.getAllTransactionBmi(viewModel.transactionFilter.value, startTime, endTime)
    }

    override fun initData() {
    }

    /**
     * initViews overwrites this default with the current time before deriving the window from it.
     */
    var sortEndDay: Long = 1667260800000

    /**
     * Set in the constructor so the value is in place before any lifecycle callback runs.
     */
    init {
        mIsInitBackAction = false
    }

    override fun initActions() {
    }

    override fun onClick(item: Any?, pos: Int) {
        item as BmiUnitDto?
    }

    override fun onClickDelete(item: Any?, pos: Int) {
        (item as BmiUnitDto?)?.also {
            viewModel.deleteBmi(it)
        }
    }

    override fun loadAds() {
        // isAdsLoaded turns true only in onAdsLoaded, so a pending or failed load leaves it false
        // and the next call requests the banner again.
        if(!isAdsLoaded) {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                activity, mBinding?.fmHistoryBmiBanner as? ViewGroup,
                "fm_bmi_history_banner",
                "fm_bmi_history_banner",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        Log.i(
                            "Native Ads Loaded",
                            "Bmi History"
                        )
                        isAdsLoaded = true
                    }
                }
            )
        }
    }

    override fun getContentViewResId() = R.layout.cl
}
