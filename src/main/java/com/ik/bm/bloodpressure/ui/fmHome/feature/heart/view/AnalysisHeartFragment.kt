/*
 * Shows the heart analysis screen: when its views are set up it logs a "screen_active" tracking
 * event carrying the current connection state, hides the shared header, and feeds each heart UI
 * state from the view model into an AnalysisHeartStateCollector bound to this fragment.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AnalysisHeartStateCollector
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBinding

class AnalysisHeartFragment : BaseFragment<FragmentAnalysisBinding>() {

    /**
     * Scoped to the host activity, so this fragment shares one TransactionViewModel instance with
     * that activity's other fragments, and the factory only runs when no instance exists yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(),
            ExportCsvService(MyApp.context())
        )
    }

    override fun getContentViewResId(): Int = R.layout.c9

    init {
        mIsInitBackAction = false
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context, "screen_active", *arrayOf(
                Pair("action_name", "fm_analysis_heart"),
                Pair("status_internet", UtilsAds.isConnectionAvailable().toString())
            )
        )
        setShowHeader(false)
        // launchWhenStarted suspends collection while the fragment is below STARTED, and
        // lifecycleScope cancels it on destroy.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateHeart.collect(AnalysisHeartStateCollector(this@AnalysisHeartFragment))
        }
    }

    override fun initData() {

    }

    override fun initActions() {

    }
}
