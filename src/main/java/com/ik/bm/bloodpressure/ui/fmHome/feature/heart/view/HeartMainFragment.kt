/*
 * Runs the heart-rate screen: a pager with a history tab and an analysis tab, a date-range filter,
 * a CSV export and interstitial ads in front of navigation. All data goes through the
 * activity-scoped TransactionViewModel. A confirmed picker range is stored in
 * sortStartDay/sortEndDay and starts a collector that reloads heart readings on every
 * transactionFilter emission. The export runs from the toolbar menu through
 * csvCreateRequestLauncher to exportTransactionsHeartToCsv, then collectExportState shares the
 * file. uiStateHeart turns the export menu on or off.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.util.Log
import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.base.utils.pickedDayStart
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayoutMediator
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.CreateCsvContract
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.FileUtils
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentHeartMainBinding
import com.ik.bm.bloodpressure.ui.actmain.ViewPagerAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.Job
import kotlin.Pair

@Suppress("DEPRECATION")
class HeartMainFragment : BaseFragment<FragmentHeartMainBinding>() {
    /**
     * initViews overwrites both bounds with the last seven days before they are shown or used to
     * filter, and the picker replaces them after that.
     */
    var sortStartDay = 1667260800000L
    var sortEndDay = 1667260800000L
    /**
     * Holds the collector started by the last picker confirmation. The next confirmation cancels
     * it, so older collectors don't keep reloading alongside the new one.
     */
    private var filterJob: Job? = null
    /**
     * The view model is scoped to the host activity, so its state outlives this fragment and is
     * shared with any fragment of that activity that asks for it.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }

    @SuppressLint("SimpleDateFormat")
    fun convertLongToTime(startMillis: Long, endMillis: Long): String {
        var dateRange = ""
        val startDate = Date(startMillis)
        val endDate = Date(endMillis)
        try {
            val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            dateRange = "${sdf.format(startDate)} ${getStringRes(R.string.an4)} ${sdf.format(endDate)}"
        } catch (e: java.lang.Exception) {
        }
        return dateRange
    }

    /**
     * The launcher is registered as a property initializer, so it exists before the fragment is
     * created. A null uri means no document was created, and then nothing happens.
     */
    internal val csvCreateRequestLauncher = registerForActivityResult(CreateCsvContract()) { uri ->
        uri?.let {
            // The export's result is read once it is done, so the file is shared once.
            val export = viewModel.exportTransactionsHeartToCsv(uri)
            // The coroutine waits until the lifecycle is at least CREATED. join() holds it until
            // the export job ends, so the state read next is the export's outcome.
            lifecycleScope.launchWhenCreated {
                export.join()
                collectExportState(uri)
            }
        }
    }

    /**
     * Reads the current export state once instead of collecting it. Empty and Loading do nothing,
     * Success resolves a file path and opens the share sheet, and Error only logs.
     */
    private suspend fun collectExportState(csvFileUri: Uri) {
        viewModel.exportCsvState.value.let { exportCsvState ->
            when (exportCsvState) {
                ExportState.Empty, ExportState.Loading -> {
                    // Nothing
                }
                is ExportState.Success -> {
                    // path is null when the fragment has no context.
                    val path = context?.let { FileUtils(it).getPath(csvFileUri) }
                    UtilsAds.shareFileCsv(context, File(path!!))
                }
                is ExportState.Error -> {
                    Log.e("HeartMainFragment", "CSV export failed", exportCsvState.exception)
                }
            }
        }
    }
    /**
     * initViews fills this list. The pager adapter takes fragments from it and the tab mediator
     * takes titles from it, both by position, so both stay in the same order.
     */
    var listFm = ArrayList<Pair<Fragment, String>>()
    override fun getContentViewResId(): Int {
        return R.layout.ch
    }

    /**
     * Logs the back action, then shows an interstitial. It returns true in every case, so the
     * press counts as handled here and the pop comes from the ad callback.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingAllApp(
            context,
            "heart_rate",
            Pair("action_type", "action"),
            Pair("action_name", "back_heart_rate_fm"),
            Pair("button", "back_heart_rate")
        )
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_heart_main",
            "act_out_heart_main",
            object : CommonAdsListenerAdapter() {
                // Pops on dismissal and also on a failed show, so leaving the screen never depends
                // on the ad appearing.
                override fun onAdsDismiss() {
                    popBackStack()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    popBackStack()
                }
            }
        )
        return true
    }

    override fun initData() {
    }

    /**
     * Both buttons open HeartMeasureFragment after the "fm_heart_main" interstitial, and their two
     * listener classes do the same thing.
     */
    override fun initActions() {
        mBinding?.fmHeartMeasureMesuareNow?.setOnClickListener {
            SDKBaseController.getInstance()
                .showInterstitialAds(
                    requireActivity(),
                    "fm_heart_main",
                    "fm_heart_main",
                    HeartMeasureAdsListener(this)
                )
        }

        mBinding?.actTrackerBtnAddHeartPulse?.setOnClickListener {
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "fm_heart_main",
                "fm_heart_main",
                OpenHeartMainAdsListener(this)
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): HeartMainFragment {
            val fragment = HeartMainFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context, "screen_active", Pair("action_name", "fm_heart_main"),
            Pair(
                "status_internet",
                UtilsAds.isConnectionAvailable(context).toString()
            )
        )
        // History comes first and analysis second. The tab titles come from these same pairs.
        listFm.add(Pair(HistoryHeartFragment().apply { arguments = Bundle() }, getStringRes(R.string.afn)))
        val analysisFragment = AnalysisHeartFragment().apply { arguments = Bundle() }
        listFm.add(Pair(analysisFragment, getStringRes(R.string.bc)))
        // With no activity there is no adapter, and the pager stays empty.
        val pagerAdapter = activity?.let { ViewPagerAdapter(it, listFm) }
        if (pagerAdapter != null) {
            mBinding?.fmHeartMainViewPager?.adapter = pagerAdapter
        }

        mBinding?.let {
            val tabLayout = it.fmHeartMainTabLayout
            val viewPager = it.fmHeartMainViewPager
            if (tabLayout != null && viewPager != null) {
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = listFm[position].second
                }.attach()
            }
        }
        setShowHeader(false)
        // The banner container is hidden when the ad fails to load and shown once it loads.
        SDKBaseController.getInstance().handleShowBannerAdsType(
            activity,
            mBinding?.fmHeartMainAds as? ViewGroup,
            "fm_heart_main",
            "fm_heart_main",
            object : CustomSDKAdsListenerAdapter() {
                override fun onAdsLoadFail() {
                    mBinding?.fmHeartMainAds?.visibility = View.GONE
                }
                override fun onAdsLoaded() {
                    mBinding?.fmHeartMainAds?.visibility = View.VISIBLE
                }
            }
        )

        //Init Imback Toolbar
        mBinding?.fmHeartMainHeader?.imBackToolbar?.visibility = View.VISIBLE

        context?.let {
            mBinding?.fmHeartMainHeader?.tvToolbar?.setTextColor(ContextCompat.getColor(it, R.color.e4))
        }
        mBinding?.fmHeartMainHeader?.tvToolbar?.text =getStringRes(R.string.afk)

        mBinding?.fmHeartMainHeader?.idMenuToolbar?.visible()
        mBinding?.fmHeartMainHeader?.idMenuToolbar?.text = getStringRes(R.string.nf)

        // export to CSV
        mBinding?.fmHeartMainHeader?.idMenuToolbar?.setOnClickListener {
            SDKTrackingController.trackingAllApp(
                context, "heart_rate", Pair("action_type", "action"),
                Pair("action_name", "export_file_heart_click"),
                Pair("button", "export_file_document_heart.csv")
            )
            // The suggested file name ends with the current epoch millis, so each export proposes
            // a different name.
            csvCreateRequestLauncher.launch("My_Heart_" + System.currentTimeMillis())
        }

        //Handle Back Button
        mBinding?.fmHeartMainHeader?.imBackToolbar?.setOnClickListener {
            SDKTrackingController.trackingAllApp(
                context, "heart_rate", Pair("action_type", "action"),
                Pair("action_name", "back_heart_click"),
                Pair("button", "back_heart_click")
            )
            // SequenceAdsListener pops the back stack whether the ad is dismissed or fails to
            // show.
            SDKBaseController.getInstance().showInterstitialAds(
                activity, "", "act_out_heart_main",
                SequenceAdsListener(this)
            )
        }

        // The default range is the last seven days: the start is 7 × 86,400,000 = 604,800,000 ms
        // before now.
        sortEndDay = System.currentTimeMillis()
        sortStartDay = sortEndDay - 7.days.inWholeMilliseconds
        val builder: MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> =
            MaterialDatePicker.Builder.dateRangePicker()
        // The picker opens with the default range preselected.
        builder.setSelection(androidx.core.util.Pair(sortStartDay, sortEndDay))
        builder.setTheme(R.style.l)
        val picker: MaterialDatePicker<androidx.core.util.Pair<Long, Long>> = builder.build()
        if (!picker.isAdded) {
            picker.addOnPositiveButtonClickListener {
                // The picker gives each day's UTC midnight: the range runs from the local start of
                // the first day to the local end of the last, so the last day's readings count.
                sortStartDay = it.first.pickedDayStart()
                sortEndDay = it.second.pickedDayEnd()
                // The label shows the confirmed range right away, before the reload.
                mBinding?.fmHeartMainTvValueSort?.setText(convertLongToTime(sortStartDay, sortEndDay))
                // The picked range reloads the readings that the history and analysis tabs show.
                filterJob?.cancel()
                filterJob = lifecycleScope.launchWhenCreated {
                    // Each filter emission reloads heart readings using whatever range the fields
                    // hold at that moment.
                    viewModel.transactionFilter.collect { viewModel.getAllTransactionHeart(it, sortStartDay, sortEndDay) }
                }
            }
        }
        // The label shows the default seven-day range until a range is confirmed.
        mBinding?.fmHeartMainTvValueSort?.setText(convertLongToTime(sortStartDay, sortEndDay))
        // The picker is shown in this fragment's child fragment manager and tagged with its own
        // toString().
        mBinding?.fmHeartMainCtCalendar?.setOnClickListener { picker.show(childFragmentManager, picker.toString()) }
        // Resume observing for heart transactions
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateHeart.collect { uiState ->
                when (uiState) {
                    // The export menu is off only while there are no heart readings. Every other
                    // state turns it on.
                    ViewState.Empty -> {
                        mBinding?.fmHeartMainHeader?.idMenuToolbar?.isEnabled = false
                    }
                    else -> {
                        mBinding?.fmHeartMainHeader?.idMenuToolbar?.isEnabled = true

                    }
                }
            }

        }
    }

}
