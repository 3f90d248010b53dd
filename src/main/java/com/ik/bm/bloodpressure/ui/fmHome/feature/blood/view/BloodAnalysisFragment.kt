/*
 * Shows the blood-pressure analysis screen. Setting up the views logs a tracking event, hides the
 * header, subscribes to the shared view model's blood UI state while the fragment is started, and
 * then requests a banner ad. The ad request runs at most once per successful load, because the
 * loaded flag is set only by the SDK callback.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBloodBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BloodAnalysisFragment : BaseFragment<FragmentAnalysisBloodBinding>() {

    /**
     * The view model is scoped to the activity, so this fragment shares one TransactionViewModel
     * with other fragments of the same activity; the factory is used only when the activity has no
     * instance yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(),
            ExportCsvService(MyApp.context())
        )
    }

    override fun getContentViewResId(): Int {
        return R.layout.c_
    }

    init {
        // This runs at construction, before any lifecycle callback, so the base class sees the
        // flag cleared from the start.
        mIsInitBackAction = false
    }

    override fun initData() {}

    override fun initViews() {
        // The connectivity result is turned into a string so it can be sent as a tracking
        // parameter.
        SDKTrackingController.trackingAllApp(
            context,
            "blood_pressure",
            "action_name" to "fm_analytics_blood",
            "status_internet" to UtilsAds.isConnectionAvailable(context).toString()
        )
        setShowHeader(false)
        // launchWhenStarted suspends collection while the fragment is below STARTED and resumes it
        // on return, so state updates arrive only while the screen is started.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateBlood.collect {
                withContext(Dispatchers.Main) {
                }
            }
        }
        loadAds()
    }

    override fun loadAds() {
        // The guard flips only once the banner reports loaded, so calls made after that are
        // skipped.
        if (!isAdsLoaded) {
            // The safe cast yields null if the binding is absent or the banner view is not a
            // ViewGroup, and that null is passed to the SDK unchanged.
            SDKBaseController.getInstance().handleShowBannerAdsType(activity,
                mBinding?.fmBloodAnalysisBanner as? ViewGroup, "fm_blood_analysis_banner", "fm_blood_analysis_banner",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        Log.i("Native Ads Loaded", "Blood Analysis")
                        isAdsLoaded = true
                    }
                })
        }
    }

    override fun initActions() {
    }

    companion object {
        /**
         * An empty Bundle is attached so the fragment's arguments are non-null.
         */
        fun newInstance(): BloodAnalysisFragment {
            val args = Bundle()
            val fragment = BloodAnalysisFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
