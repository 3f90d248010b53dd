/*
 * Hosts the blood-pressure tracker screen: a two-page pager of history and analysis fragments with
 * tabs, a native ad slot, a date-range picker, add-reading buttons, CSV export and a back button.
 * Leaving the screen or adding a reading first requests an interstitial and continues from its
 * dismiss or show-fail callback. Confirming a date range passes the range to the history page and
 * restarts a collection of the view model's filter flow that reloads readings for that range. The
 * export button's enabled state follows uiStateBlood, and a chosen export file is filled by the
 * view model and then shared.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.util.Log
import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.base.utils.pickedDayStart
import com.belnoren.commons.dialogs.RateStarsDialogClickListener2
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
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayoutMediator
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.customchart.OnBarClickedListener
import com.ik.bm.bloodpressure.base.service.exportcsv.CreateCsvContract
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.utils.FileUtils
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentTrackerBinding
import com.ik.bm.bloodpressure.ui.actmain.ViewPagerAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BloodMainFragment : BaseFragment<FragmentTrackerBinding>(), OnBarClickedListener {
    /**
     * Scoped to the hosting activity, so other fragments that use activityViewModels with this
     * type share this instance; the factory runs only when no instance exists yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(), ExportCsvService(MyApp.context())
        )
    }

    /**
     * Index 0 must stay the history page, because the picker listener casts listFm[0] to
     * BloodHistoryFragment; each pair's string is the tab title for that position.
     */
    var listFm = arrayListOf<Pair<Fragment, String>>()
    /**
     * Both bounds are epoch milliseconds; initViews overwrites them with the seven-day default
     * before they are shown or used.
     */
    private var sortStartDay = 1667260800000L
    private var sortEndDay = 1672539489000L
    /**
     * Holds the active filter collection so that the next range confirmation can cancel it.
     */
    private var filterJob: Job? = null

    override fun initViews() {
        setStatusBarColor(R.color.ca)
        SDKTrackingController.trackingAllApp(
            context, "blood_pressure", params = arrayOf("action_name" to "fm_tracker_blood_pressure","status_internet" to (UtilsAds.isConnectionAvailable(context).toString()))
        )
        listFm.apply {
            this.add(BloodHistoryFragment.newInstance() to getStringRes(R.string.ag0))
            this.add(BloodAnalysisFragment.newInstance() to getStringRes(R.string.bc))
        }
        val adapter = activity?.let { ViewPagerAdapter(it, listFm) }
        adapter?.let { mBinding?.actTrackerViewPager?.adapter = it }


        activity?.let {
            SDKBaseController.getInstance().loadNativeAds(it, mBinding?.actTrackNativeAds as ViewGroup, "act_tracker_detail_native",
                "act_tracker_detail_native", AdsLayoutType.ROUND_ALL_LAYOUT, object : CustomSDKAdsListenerAdapter() {
                    // Hides the container so a failed load leaves no empty slot on screen.
                    override fun onAdsLoadFail() {
                        mBinding?.actTrackNativeAds?.visibility = View.GONE

                    }

                    override fun onAdsLoaded() {
                    }
                })
        }
        
        mBinding?.run {
            // Must come after the adapter is set, since attach() needs the pager's adapter to
            // build one tab per page.
            TabLayoutMediator(actTrackerTabLayout, actTrackerViewPager) { tab, position ->
                tab.text = listFm[position].second
            }.attach()
        }


        setShowHeader(false)
        activity?.apply {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.ca)
        }

        // default range: the last seven days
        sortEndDay = System.currentTimeMillis()
        // Seven days is 604,800,000 ms, so the start is exactly that long before now, not a local
        // midnight.
        sortStartDay =
            sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds

        val picker =
            MaterialDatePicker.Builder.dateRangePicker().setSelection(androidx.core.util.Pair(sortStartDay, sortEndDay))
                .setTheme(R.style.l).build()
        if (!picker.isAdded) {
            picker.addOnPositiveButtonClickListener {
                // The picker gives each day's UTC midnight: the range runs from the local start of
                // the first day to the local end of the last, so the last day's readings count.
                sortStartDay = it.first.pickedDayStart()
                sortEndDay = it.second.pickedDayEnd()

                mBinding?.fmHeartMeasureTvValueSort?.text = convertLongToTime(sortStartDay, sortEndDay)
                // Copied into locals, so the history page and the collector below keep this
                // confirmed range even if the fields change on a later confirmation.
                val startTime = sortStartDay
                val endTime = sortEndDay
                // The history page queries its own range again when it resumes (back from another tab).
                (listFm[0].first as BloodHistoryFragment).apply { sortStartDay = startTime; sortEndDay = endTime }
                // Each confirmation replaces the earlier collection of transactionFilter with one bound to that range,
                // reloading the blood readings of that range for each filter value.
                filterJob?.cancel()
                // launchWhenCreated ties the collection to lifecycleScope, so it ends when the
                // fragment is destroyed.
                filterJob = lifecycleScope.launchWhenCreated { viewModel.transactionFilter.collect {
                    viewModel.getAllTransactionBlood(it, startTime, endTime)
                } }
            }
        }

        // Shows the default range before any confirmation, in the same format the picker listener
        // uses.
        mBinding?.fmHeartMeasureTvValueSort?.text = convertLongToTime(sortStartDay, sortEndDay)

        mBinding?.fmTrackerTitleCalendar?.setOnClickListener {
            picker.show(childFragmentManager, "picker")
        }

        // Collected only while the fragment is at least STARTED; each state toggles the export
        // button through BloodMainViewStateCollector.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateBlood.collect(BloodMainViewStateCollector(this@BloodMainFragment))
        }

        mBinding?.actTrackerViewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

    /**
     * Formats both epoch-millisecond bounds as abbreviated month, day and four-digit year in the
     * default locale, joined by the R.string.an4 text; any exception yields an empty label instead
     * of a crash.
     */
    fun convertLongToTime(startTime: Long, endTime: Long): String {
        return try {
            val startDate = Date(startTime)
            val endDate = Date(endTime)

            val format = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

            "${format.format(startDate)} ${getStringRes(R.string.an4)} ${format.format(endDate)}"

        } catch (e: java.lang.Exception) {
            ""
        }

    }


    companion object {
        fun newInstance(): BloodMainFragment {
            val args = Bundle()
            val fragment = BloodMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {


    }

    override fun initActions() {
        // Both add buttons request the same interstitial placement but continue differently: this
        // one through BloodMainHeartAdsListener, the next through BloodMainHomeAdsListener.
        mBinding?.actTrackerCtlOpenAdd?.setOnClickListener {
            activity?.let {
                SDKBaseController.getInstance().showInterstitialAds(it, "act_inter_blood_transaction",
                    "act_inter_blood_transaction", BloodMainHeartAdsListener(this@BloodMainFragment))
            }


        }
        mBinding?.actTrackerBtnAddPressure?.setOnClickListener {
            activity?.let {
                SDKBaseController.getInstance().showInterstitialAds(it, "act_inter_blood_transaction",
                    "act_inter_blood_transaction", BloodMainHomeAdsListener(this@BloodMainFragment))
            }

        }

        // Tracks the export, shows an interstitial, then BloodMainHeartMainAdsListener asks for the
        // CSV file.
        mBinding?.actTrackerTVHeaderExport?.setOnClickListener(RateStarsDialogClickListener2(this))

        // Same flow as handleOnBackPress: request the exit interstitial, then pop the back stack
        // when it is dismissed or fails to show.
        mBinding?.imBackToolbar?.setOnClickListener {
            activity?.let {
                SDKBaseController.getInstance()
                    .showInterstitialAds(it, "act_out_blood_main", "act_out_blood_main",
                        object : CommonAdsListenerAdapter() {
                            override fun onAdsDismiss() {
                                popBackStack()
                            }

                            override fun onAdsShowFail(errorCode: Int) {
                                popBackStack()
                            }
                        })
            }

        }
    }


    /**
     * Registered in a property initializer so registration happens during fragment creation, as
     * registerForActivityResult requires; a null result starts no export.
     */
    val csvCreateRequestLauncher =
        registerForActivityResult(CreateCsvContract()) {
            if (it != null) {
                val export = viewModel.exportTransactionsBloodToCsv(it)
                // join() waits for the export job, so collectExportCsv reads exportCsvState after
                // the export has finished rather than while it is running.
                lifecycleScope.launchWhenStarted { export.join(); collectExportCsv(it) }
            }
        }

    /**
     * Reads the export's result once it is done. Success shares the file behind the chosen URI,
     * Error is logged and every other state is ignored.
     */
    private suspend fun collectExportCsv(csvFileUri: Uri) {
        viewModel.exportCsvState.value.let {
            when (it) {
                ExportState.Empty -> {
                }

                is ExportState.Error -> {
                    Log.e("BloodMainFragment", "CSV export failed", it.exception)
                }

                ExportState.Loading -> {
                }

                is ExportState.Success -> {
                    val path = context?.let { context -> FileUtils(context).getPath(csvFileUri) }
                    UtilsAds.shareFileCsv(context, File(path!!))
                }
            }
        }
    }


    override fun getContentViewResId(): Int = R.layout.cv

    override fun onBarClicked(position: Int) {

    }

    /**
     * Only requests the ad and returns true; the pop itself happens later in the ad callback.
     */
    override fun handleOnBackPress(): Boolean {
        SDKBaseController.getInstance()
            .showInterstitialAds(activity, "act_out_blood_main", "act_out_blood_main",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        popBackStack()
                    }

                    override fun onAdsShowFail(errorCode: Int) {
                        popBackStack()
                    }
                })
        return true
    }

}
