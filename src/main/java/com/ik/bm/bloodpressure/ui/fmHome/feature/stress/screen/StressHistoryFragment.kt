/*
 * Shows the user's stress readings from the past week in a list, backed by a view model shared
 * with the host activity. initViews sets this fragment as the adapter's click listener. It then
 * starts one collector that renders uiStateStress and another that reloads readings whenever
 * transactionFilter emits, always with start and end bounds fixed at that moment. Tapping an item
 * first shows an interstitial ad and hands the item to HistoryBmiAdapterUpdateChangeState once the
 * ad closes or fails to show, while delete goes straight to the view model.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.StressHistoryStateCollector
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.adapter.HistoryBmiAdapterUpdateChangeState
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentStressHistoryBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.adapter.StressHistoryAdapter
import com.google.android.material.datepicker.MaterialDatePicker
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("DEPRECATION")
class StressHistoryFragment : BaseFragment<FragmentStressHistoryBinding>(), ItemClickListener {
    /**
     * Scoped to the activity, so other fragments of the same activity see the same state; the
     * factory is used only when no instance exists yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(), ExportCsvService(MyApp.context())
        )
    }
    /**
     * Stays null if the fragment has no context when initViews runs, which is why every use goes
     * through safe calls.
     */
    var stressHistoryAdapter: StressHistoryAdapter? = null
    /**
     * Overwritten with the current time in initViews before it is read.
     */
    private var sortEndDay: Long = 1667260800000
    override fun getContentViewResId(): Int {
        return R.layout.cr
    }

    init {
        mIsInitBackAction = false
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context, "stress_diary", "action_name" to "fm_history_stress",
            "status_internet" to UtilsAds.isConnectionAvailable().toString()
        )
        setShowHeader(false)
        stressHistoryAdapter = context?.let { StressHistoryAdapter(it) }
        stressHistoryAdapter?.mItemClickListener = this
        mBinding?.fmStressHistoryRcvState?.adapter = stressHistoryAdapter
        // Renders every emitted stress UI state while the fragment is at least started; collection
        // is suspended below that state.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateStress.collect(StressHistoryStateCollector(this@StressHistoryFragment))
        }
        sortEndDay = System.currentTimeMillis()
        // The start is seven days before now: with now at T ms, start is T - 604,800,000.
        val sortStartDay: Long =
            sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        // The filter range is fixed at launch time; its end day counts whole, as the range
        // picker's listener does, so a reading saved later today shows.
        val sortEndDay: Long = MaterialDatePicker.todayInUtcMilliseconds().pickedDayEnd()
        // Each filter emission reruns the query with the bounds captured above. The catch only
        // logs, so a failure ends this collection and later filter changes are no longer applied.
        lifecycleScope.launchWhenCreated {
            try {
                viewModel.transactionFilter.collect {
                    viewModel.getAllTransactionStress(it, sortStartDay, sortEndDay)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        loadAds()
    }

    override fun initActions() {
    }

    override fun initData() {
    }

    override fun loadAds() {
        // isAdsLoaded is set only on a successful load, so a banner that failed is requested again
        // on a later call.
        if (!isAdsLoaded) {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                this.activity,
                mBinding?.fmStressHistoryBanner as? ViewGroup, "fm_stress_history_banner",
                "fm_stress_history_banner", object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Stress History")
                        isAdsLoaded = true
                    }

                })
        }
    }

    /**
     * The cast accepts null but throws if the adapter passes another type. The same follow-up runs
     * whether the ad was dismissed or could not be shown.
     */
    override fun onClick(o: Any?, i: Int) {
        val unit: StressUnitDto? = o as StressUnitDto?
        SDKBaseController.getInstance().showInterstitialAds(
            this.activity, "fm_stress_view_item",
            "fm_stress_view_item", object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    HistoryBmiAdapterUpdateChangeState(unit, this@StressHistoryFragment).invoke()
                }

                override fun onAdsShowFail(error: Int) {
                    HistoryBmiAdapterUpdateChangeState(unit, this@StressHistoryFragment).invoke()
                }
            })
    }

    /**
     * Null items are ignored; the deletion itself is carried out by the shared view model.
     */
    override fun onClickDelete(o: Any?, i: Int) {
        val unit: StressUnitDto? = o as StressUnitDto?
        unit?.let { viewModel.deleteStress(it) }
    }

}
