/*
 * Builds the BMI screen: two child fragments paged in a ViewPager2 with matching tabs, a banner
 * ad, a toolbar header with an export menu, and a date-range filter. Picking a range stores it in
 * sortStartDay/sortEndDay and starts a job that collects the shared view model's transactionFilter
 * and reloads BMI transactions for that range. uiStateBmi decides whether the export menu is
 * enabled. csvCreateRequestLauncher runs the CSV export, waits for it, then reads exportCsvState
 * once to share the file. Back press shows an interstitial before leaving.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.util.Log
import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.base.utils.pickedDayStart
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayoutMediator
import com.ik.bm.bloodpressure.MyApp
import com.belnoren.commons.dialogs.RateStarsDialogClickListener4
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentClickListener
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.CreateCsvContract
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.FileUtils
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.MainFragmentAnalyticBmiBinding
import com.ik.bm.bloodpressure.ui.actmain.ViewPagerAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job

class BmiMainFragment : BaseFragment<MainFragmentAnalyticBmiBinding>() {

    /**
     * Scoped to the activity, so fragments of the same activity that also use activityViewModels
     * share this instance and its filter, BMI and export state; the factory is only used when the
     * instance is first created.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }

    override fun getContentViewResId(): Int {
        return R.layout.en
    }

    override fun initData() {

    }

    /**
     * Order sets both page order and tab titles: the mediator in initViews reads the title by
     * position, so index 0 is the first tab.
     */
    var listFm = arrayListOf<Pair<Fragment, String>>()

    /**
     * Returns true so the default back handling is skipped; leaving the screen happens in the ad
     * listener, on dismiss or on show failure.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingAllApp(
            context,
            "heart_rate",
            "action_type" to "action",
            "action_name" to "back_cal_bmi_fm",
            "button" to "back_cal_bmi",
        )
        SDKBaseController.getInstance().showInterstitialAds(
            activity, "act_out_bmi_main", "act_out_bmi_main",
            object : CommonAdsListenerAdapter() {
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

    override fun initActions() {
        mBinding?.fmAnalyticBmiAddBmiPulse?.setOnClickListener(RateStarsDialogClickListener4(this))
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context,
            "screen_active",
            "action_name" to "fm_bmi_main",
            "status_internet" to UtilsAds.isConnectionAvailable().toString()
        )

        var historyFragment: Fragment = HistoryBmiFragment()
        historyFragment.arguments = Bundle()
        listFm.add(Pair(historyFragment, getStringRes(R.string.afn)))

        val analysisFragment = AnalysisBmiFragment()
        analysisFragment.arguments = Bundle()
        listFm.add(Pair(analysisFragment, getStringRes(R.string.bc)))

        activity?.let { activity ->
            mBinding?.fmBmiMainViewPager?.adapter = ViewPagerAdapter(
                activity, listFm
            )
        }
        // Null if the binding or either view is missing, in which case tabs are never linked to
        // pages.
        val tabLayoutMediator = mBinding?.fmAnalyticBmiTabLayout?.let { tabLayout ->
            mBinding?.fmBmiMainViewPager?.let { viewPager2 ->
                TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                    tab.text = listFm[position].second
                }
            }
        }
        tabLayoutMediator?.attach()

        setShowHeader(false)

        // The banner container is shown once an ad loads and hidden if loading fails, so no empty
        // space remains.
        activity?.let { activity ->
            SDKBaseController.getInstance().handleShowBannerAdsType(
                activity,
                mBinding?.fmAnalyticBmiAds as? ViewGroup,
                "fm_bmi_main",
                "fm_bmi_main",
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoaded() {
                        mBinding?.fmAnalyticBmiAds?.visibility = View.VISIBLE
                    }

                    override fun onAdsLoadFail() {
                        mBinding?.fmAnalyticBmiAds?.visibility = View.GONE
                    }
                }
            )
        }

        // Header setup: back icon, title colour and text, and a menu entry whose click is handled
        // by HomeFragmentClickListener.
        mBinding?.fmAnalyticBmiHeader?.imBackToolbar?.visibility = View.VISIBLE
        context?.let { context ->
            ContextCompat.getColor(context, R.color.e4).let {
                mBinding?.fmAnalyticBmiHeader?.tvToolbar?.setTextColor(it)
            }
        }
        mBinding?.fmAnalyticBmiHeader?.tvToolbar?.text = getStringRes(R.string.afg)
        mBinding?.fmAnalyticBmiHeader?.idMenuToolbar?.visible()
        mBinding?.fmAnalyticBmiHeader?.idMenuToolbar?.text = getStringRes(R.string.nf)
        mBinding?.fmAnalyticBmiHeader?.idMenuToolbar?.setOnClickListener(HomeFragmentClickListener(this))
        mBinding?.fmAnalyticBmiHeader?.imBackToolbar?.setOnClickListener(HomeFragmentClickListener.bmiMainBack(this))

        // Default range is the last seven days ending now: 7 × 86,400,000 = 604,800,000 ms before
        // the current time. These values replace the field initializers before anything reads
        // them.
        sortEndDay = System.currentTimeMillis()
        sortStartDay = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        // The picker opens preselected on the default range.
        val dateRangePicker =
            MaterialDatePicker.Builder.dateRangePicker().setSelection(
                androidx.core.util.Pair(
                    sortStartDay,
                    sortEndDay
                )
            )
                .setTheme(R.style.l).build()
        // A freshly built picker is not added yet, so the listener is registered here once per
        // initViews call.
        if (!dateRangePicker.isAdded) {
            dateRangePicker.addOnPositiveButtonClickListener { dateSelected ->
                // The picker gives each day's UTC midnight: the range runs from the local start of
                // the first day to the local end of the last, so the last day's readings count.
                sortStartDay = dateSelected.first.pickedDayStart()
                sortEndDay = dateSelected.second.pickedDayEnd()
                mBinding?.fmHeartMainTvValueSort?.text =
                    convertLongToTime(sortStartDay, sortEndDay)
                // Copied into vals so this collector keeps the range of this selection even if the
                // fields change later.
                val startDay = sortStartDay
                val endDay = sortEndDay
                // Cancelling the previous collector leaves one active, so older ranges stop being
                // re-queried on each filter emission. Until a range is picked, no such job is
                // started here.
                bmiFilterJob?.cancel()
                // Every emission of transactionFilter re-runs the BMI query with the same fixed
                // start and end.
                bmiFilterJob = lifecycleScope.launchWhenCreated {
                    viewModel.transactionFilter.collect {
                        viewModel.getAllTransactionBmi(it, startDay, endDay)
                    }
                }
            }
        }
        // Shows the default range text before any selection is made.
        mBinding?.fmHeartMainTvValueSort?.text =
            convertLongToTime(sortStartDay, sortEndDay)
        mBinding?.fmHeartMainCtCalendar?.setOnClickListener {
            dateRangePicker.show(childFragmentManager, "DatePicker")
        }

        // The export menu is only enabled while there is BMI data
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateBmi.collect {
                // Only Empty disables the menu; every other state enables it.
                mBinding?.fmAnalyticBmiHeader?.idMenuToolbar?.isEnabled =
                    it != ViewState.Empty
            }
        }

        mBinding?.fmBmiMainViewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

            }
        })
    }

    /**
     * Replaced in initViews before they are displayed or used in a query.
     */
    var sortStartDay = 1667260800000L
    var sortEndDay = 1667260800000L

    /**
     * Holds the current filter collector so a new range selection can cancel it.
     */
    private var bmiFilterJob: Job? = null

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires. A result equal to Uri.EMPTY does nothing; otherwise the export
     * job is joined first, because collectExportCsv reads the state once instead of observing it.
     */
    val csvCreateRequestLauncher =
        registerForActivityResult(CreateCsvContract()) {
            it.takeIf { csvFileUri ->
                csvFileUri != Uri.EMPTY
            }?.let { csvFileUri ->
                val export = viewModel.exportTransactionsBmiToCsv(csvFileUri)
                lifecycleScope.launchWhenCreated {
                    export.join()
                    collectExportCsv(csvFileUri)
                }

            } ?: run {
            }
        }

    /**
     * Reads the export's result once it is done. Success shares the file at the path resolved
     * from csvFileUri; Error is logged.
     */
    private suspend fun collectExportCsv(csvFileUri: Uri) {
        // Reads the current value once, so the result depends on the export having finished; Empty
        // and Loading do nothing.
        viewModel.exportCsvState.value.let {
            when (it) {
                ExportState.Empty -> {
                }
                is ExportState.Error -> {
                    Log.e("BmiMainFragment", "CSV export failed", it.exception)
                }
                ExportState.Loading -> {
                }

                is ExportState.Success -> {
                    // Resolves a file path from the content Uri through FileUtils; if the context
                    // or the path is null, the !! throws.
                    com.ik.bm.bloodpressure.base.utils.UtilsAds.shareFileCsv(
                        context,
                        File(context?.let { it1 -> FileUtils(it1).getPath(csvFileUri) }!!)
                    )
                }
            }
        }
    }

    /**
     * Formats both timestamps as "MMM d, yyyy" in the default locale and the device time zone,
     * joined by R.string.an4 with a space on each side. If formatting throws, the empty string is
     * returned.
     */
    fun convertLongToTime(time: Long, timeEnd: Long): String {
        var date = ""
        try {

            val fromDate = Date(time)
            val toDate = Date(timeEnd)
            date =
                SimpleDateFormat(
                    "MMM d, yyyy",
                    Locale.getDefault()
                ).format(fromDate) + " " + getStringRes(
                    R.string.an4
                ) + " " +
                        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(
                            toDate
                        )
        } catch (e: Exception) {
        }
        return date
    }
}
