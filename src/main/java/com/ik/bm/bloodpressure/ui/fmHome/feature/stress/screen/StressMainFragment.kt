/*
 * Runs the stress diary screen: a toolbar with a back arrow, a tab layout over a ViewPager2 that
 * holds one StressHistoryFragment tab, a date-range label and an add button. Both back paths and
 * the add button log a tracking event, then show an interstitial, and the ad callback does the
 * navigation. The range starts as the last seven days. Picking a new range in a MaterialDatePicker
 * updates the label and restarts collection of the activity-scoped TransactionViewModel's filter
 * flow, which reloads stress transactions for that range.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.base.utils.pickedDayStart
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayoutMediator
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentStressMainBinding
import com.ik.bm.bloodpressure.ui.actmain.ViewPagerAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job

class StressMainFragment : BaseFragment<FragmentStressMainBinding>() {

    /**
     * Returns true so the back press counts as handled. Leaving the screen waits for the ad
     * callbacks, which pop the back stack both on dismiss and on show failure, so the user can
     * leave either way.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingAllApp(
            context,
            "stress_diary",
            Pair("action_type", "action"),
            Pair("action_name", "back_stress_fm"),
            Pair("button", "back_stress")
        )
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_stress_main",
            "act_out_stress_main",
            object : CommonAdsListenerAdapter() {
                override fun onAdsShowFail(error: Int) {
                    popBackStack()
                }

                override fun onAdsDismiss() {
                    popBackStack()
                }
            }
        )
        return true
    }

    /**
     * Scoped to the activity, so other fragments in the same activity get this same instance. The
     * factory runs only when no instance exists yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(), exportCsvService = ExportCsvService(
                MyApp.context(),
            )
        )
    }
    override fun getContentViewResId(): Int = R.layout.cs

    override fun initActions() {
        // Repeats the tracking and interstitial flow of handleOnBackPress, so the toolbar arrow
        // and system back behave the same.
        mBinding?.fmStressMainHeader?.imBackToolbar?.setOnClickListener {
            SDKTrackingController.trackingAllApp(
                context,
                "stress_diary",
                Pair("action_type", "action"),
                Pair("action_name", "back_stress_fm"),
                Pair("button", "back_stress")
            )
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "act_out_stress_main",
                "act_out_stress_main",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsShowFail(error: Int) {
                        popBackStack()
                    }

                    override fun onAdsDismiss() {
                        popBackStack()
                    }
                }
            )
        }

        mBinding?.fmStressMainBtnAddStressItem?.setOnClickListener {
            SDKTrackingController.trackingAllApp(
                context,
                "stress_diary",
                Pair("action_type", "action"),
                Pair("action_name", "add_stress_fm"),
                Pair("button", "add_stress")
            )

            // Navigation to StressTestFragment happens inside StressTestNavigationListener, after
            // the ad closes or fails to show.
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "int_add_stress",
                "int_add_stress",
                StressTestNavigationListener(this)
            )
        }
    }

    /**
     * initData overwrites both values before they are shown or used.
     */
    var sortStartDay = 1667260800000L
    var sortEndDay = 1667260800000L

    /**
     * Builds the range label from two "MMM d, yyyy" dates in the default locale, joined by the
     * R.string.an4 text. Any exception yields an empty string.
     */
    fun convertLongToTime(start: Long, end: Long): String {
        var out = ""
        try {
            val smallParam = Date(start)
            val bigParam = Date(end)
            val sdf = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            out = sdf.format(smallParam) + " " + getStringRes(R.string.an4) + " " + sdf.format(bigParam)
        } catch (ex: Exception) {
        }
        return out
    }

    override fun initData() {
        //Default 7 day ago
        sortEndDay = System.currentTimeMillis()
        // Start is 7 × 86,400,000 = 604,800,000 ms before the current instant, so it is not
        // aligned to the start of a day.
        sortStartDay= sortEndDay -  7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setSelection(androidx.core.util.Pair(sortStartDay, sortEndDay))
        builder.setTheme(R.style.l)
        val datePicker = builder.build()

        // The picker was just built and never shown, so this check passes and the listener is
        // attached once.
        if (!datePicker.isAdded) {
            datePicker.addOnPositiveButtonClickListener { selection ->
                sortStartDay = selection.first!!.pickedDayStart()
                sortEndDay = selection.second!!.pickedDayEnd()
                mBinding?.fmStressMainTvValueSort?.text = convertLongToTime(sortStartDay, sortEndDay)

                // Starts a collector bound to the newly picked range. observeFilter cancels the
                // previous one.
                observeFilter(sortStartDay, sortEndDay)
            }
        }

        mBinding?.fmStressMainTvValueSort?.text = convertLongToTime(sortStartDay, sortEndDay)

        mBinding?.fmStressMainTvValueSort?.setOnClickListener {
            // Stops the same DialogFragment from being shown twice if the label is tapped while
            // the picker is open.
            if (!datePicker.isAdded) {
                activity?.let {
                    datePicker.show(it.supportFragmentManager, "")
                }
            }
        }

    }

    /**
     * Kept so each new range cancels the old collector. Without it, collectors holding earlier
     * ranges would keep running queries.
     */
    private var filterJob: Job? = null
    // Collects the transaction filter for the selected date range
    private fun observeFilter(startTime: Long, endTime: Long) {
        filterJob?.cancel()
        // The job belongs to the fragment's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed.
        filterJob = lifecycleScope.launchWhenCreated {
            viewModel.transactionFilter.collect {
                // Each emission of transactionFilter reruns the query with the start and end times
                // captured at launch.
                viewModel.getAllTransactionStress(it, startTime, endTime)
            }
        }
    }

    /**
     * Pairs each tab fragment with its title. The tab mediator reads titles from this list by
     * position, so the order must match the adapter's pages.
     */
    val listFm = arrayListOf<Pair<Fragment, String>>()
    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context,
            "screen_active",
            Pair("action_name", "fm_stress"),
            Pair("status_internet", UtilsAds.isConnectionAvailable().toString())
        )

        // set toolbar
        mBinding?.fmStressMainHeader?.apply {
            imBackToolbar.visible()
            tvToolbar.text = getStringRes(R.string.afy)
            idMenuToolbar.gone()
        }
        setShowHeader(false)


        val bundle = Bundle()
        val tabStressHistory = StressHistoryFragment().apply {
            arguments = bundle
        }
        listFm.add(Pair(first = tabStressHistory, second = getStringRes(R.string.afn)))


        // The adapter is created only while the fragment has an activity. Otherwise the pager is
        // left without an adapter.
        val viewPagerAdapter: ViewPagerAdapter? = activity?.let { ViewPagerAdapter(it, listFm) }
        if (viewPagerAdapter != null) {
            mBinding?.fmStressMainViewPager?.adapter = viewPagerAdapter
        }

        // attach() creates one tab per adapter page and labels it from listFm. It relies on the
        // adapter set just above.
        mBinding?.fmStressMainTabLayout?.let { tabLayout ->
            mBinding?.fmStressMainViewPager?.let { viewPager ->
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    tab.text = listFm[position].second
                }.attach()
            }
        }

        mBinding?.fmStressMainViewPager?.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }
        })
    }

}
