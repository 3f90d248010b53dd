/*
 * Fragment that records a screen event, watches the activity-scoped BMI state and shows a banner
 * ad. initViews sends the tracking event, hides the header, starts collecting state while the
 * fragment is started, and then calls loadAds. Only SuccessBmi does anything: it logs each
 * record's date and BMI. All other states are ignored.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.util.Log
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBmiBinding

class AnalysisBmiFragment: BaseFragment<FragmentAnalysisBmiBinding>() {

    /**
     * Scoped to the activity, so fragments in the same activity share one instance; the factory
     * lambda runs only if no instance exists yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }

    init {
        // Set in the constructor, so the flag is already false before any lifecycle callback runs.
        mIsInitBackAction = false
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            getContext(), "screen_active",
            Pair("action_name", "fm_analysis_heart"),
            Pair("status_internet", UtilsAds.isConnectionAvailable(getContext()).toString())
        )
        setShowHeader(false)
        // launchWhenStarted pauses collection while the fragment is below STARTED and resumes it
        // when the fragment is started again.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateBmi.collect {
                when (it) {
                    ViewState.Empty -> {

                    }
                    is ViewState.Error -> {

                    }
                    is ViewState.SuccessBmi -> {
                        // Each record is logged as "day/month/year: bmi". The inner it shadows the
                        // ViewState, so it.bmi reads the record.
                        Log.d("AnalysisBMI", "initViews: ${it.transaction.map { "${it.day}/${it.month}/${it.year}" + ": "+ it.bmi }}")

                    }
                    ViewState.Loading -> {

                    }
                    else -> {

                    }
                }
            }
        }
        loadAds()
    }

    override fun loadAds() {
        // isAdsLoaded is set only in onAdsLoaded, so a load that failed or is still pending lets a
        // later call request the banner again.
        if (!isAdsLoaded) {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                activity,
                mBinding?.fmAnalyBmiBanner as? ViewGroup,
                "fm_bmi_analysis_banner",
                "fm_bmi_analysis_banner",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Bmi Analysis")
                        isAdsLoaded = true
                    }
                }
            )
        }
    }

    override fun initData() {

    }

    override fun initActions() {

    }

    override fun getContentViewResId(): Int {
        return R.layout.ca
    }

}
