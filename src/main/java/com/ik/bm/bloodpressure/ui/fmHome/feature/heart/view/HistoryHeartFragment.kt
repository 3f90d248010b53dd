/*
 * Shows heart-rate readings from the last seven days in two lists: a horizontal chart list built
 * with HistoryAdapter, and a vertical list of readings built with HistoryHeartAdapter. initData
 * sets up the chart list. initViews sets up the readings list, routes its row clicks back to this
 * fragment, and starts two collections on the activity-scoped view model. One collection reloads
 * readings whenever the filter changes. The other passes the heart UI state to a collector built
 * around this fragment. Row taps show an interstitial ad and then open EditHeartFragment; deletes
 * go through the view model.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelHeartCollector
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateMainBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.HistoryAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.adapter.HistoryHeartAdapter
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

class HistoryHeartFragment : BaseFragment<FragmentHeartRateMainBinding>(), ItemClickListener {
    /**
     * Internal and typed Any, so other code in the module that holds this fragment can reach it.
     */
    internal val heartColumnList = ArrayList<Any>()
    /**
     * Set only in initData, and only when the fragment has a context; otherwise it stays null and
     * the chart list gets no adapter.
     */
    var heartChartAdapter: HistoryAdapter? = null
    var adapterHistoryHeart: HistoryHeartAdapter? = null
    /**
     * Scoped to the activity, so every fragment of that activity using activityViewModels shares
     * this instance and its flows; the factory runs only when the instance is first created.
     */
    private val viewModel: TransactionViewModel by activityViewModels { TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context())) }
    /**
     * The starting value is replaced by the current time in initViews, before the filter window is
     * computed from it.
     */
    var sortEndDay: Long = 1667260800000L

    override fun getContentViewResId(): Int {
        return R.layout.ck
    }

    init {
        mIsInitBackAction = false
    }

    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
    }

    @SuppressLint("RestrictedApi")
    override fun initActions() {
    }

    override fun initData() {
        heartChartAdapter = context?.let { HistoryAdapter(it, 1) }
        mBinding?.fmHeartMeasureRcv?.adapter = heartChartAdapter
        // Not reversed, so chart items run left to right in adapter order.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding?.fmHeartMeasureRcv?.layoutManager = layoutManager
    }

    @SuppressLint("SuspiciousIndentation")
    override fun initViews() {
        // Records the screen as active, with connectivity sent as the string "true" or "false".
        SDKTrackingController.trackingAllApp(context, "screen_active", "action_name" to "fm_history_heart", "status_internet" to UtilsAds.isConnectionAvailable().toString())

        // The host heart screen is looked up but not used here
        val mainFragment = activity?.supportFragmentManager?.fragments?.firstOrNull { it is HeartMainFragment }
        if (mainFragment is HeartMainFragment) {
        }
        setShowHeader(false)
        adapterHistoryHeart = context?.let { HistoryHeartAdapter(it) }
        // Row taps call this fragment's onClick.
        adapterHistoryHeart?.mItemClickListener = this
        // The delete icon deletes through onClickDelete; its onClick opens the editor with the
        // reading's id under "unit_id_user", as the row click does.
        adapterHistoryHeart?.removeItemListener = object : ItemClickListener {
            override fun onClick(item: Any?, position: Int) {
                // The nullable cast lets a null item through, but a non-null item of another type
                // throws ClassCastException.
                val unitHeart = item as HeartUnitDto?
                SDKBaseController.getInstance().showInterstitialAds(activity, "act_add_note_heart", "act_add_note_heart",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsShowFail(errorCode: Int) {
                            // A failed ad and a dismissed ad both lead to the editor, so opening
                            // it never depends on the ad actually showing.
                            loadLocalEdit(unitHeart)
                        }

                        override fun onAdsDismiss() {
                            loadLocalEdit(unitHeart)
                        }

                        private fun loadLocalEdit(unitHeart: HeartUnitDto?) {
                            val bd = Bundle()
                            val mFragment = EditHeartFragment()
                            // If the item is null, the key is stored with a null value.
                            bd.putSerializable("unit_id_user", unitHeart?.id)
                            mFragment.arguments = bd
                            pushScreenWithAnimate(mFragment, EditHeartFragment::class.java.name)
                        }
                    })
            }

            override fun onClickDelete(item: Any?, position: Int) {
                val unitHeart = item as HeartUnitDto?
                if (unitHeart != null) {
                    viewModel.deleteHeart(unitHeart)
                }
            }
        }
        mBinding?.fmHeartMeasureRcvState?.adapter = adapterHistoryHeart
        // The default orientation is vertical, so readings stack top to bottom.
        mBinding?.fmHeartMeasureRcvState?.layoutManager = LinearLayoutManager(requireContext())
        if (!checkPermissionGranted(Manifest.permission.CAMERA)) {
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                {
                })
                .launch(Manifest.permission.CAMERA)
        }
        // launchWhenStarted suspends this collection while the fragment is below STARTED, so
        // emissions are handled only while it is visible. TransactionViewModelHeartCollector
        // (kind 1) fills the newest-first list and the column chart.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateHeart.collect(TransactionViewModelHeartCollector(this@HistoryHeartFragment))
        }
        // For example, opening at time T gives a window from T − 604,800,000 ms to T + 86,400,000
        // ms.
        sortEndDay = System.currentTimeMillis()
        // Filter the last seven days
        val startTime = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        // The window ends a day after opening, so a reading measured and saved while this screen
        // stays open (its minute is later than the opening time) still shows.
        val endTime = sortEndDay + 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds

        // Each filter value reloads the readings of the window.
        lifecycleScope.launchWhenCreated {
            // startTime and endTime are captured once here, so the window stays fixed for this
            // view however long the screen stays open; each filter emission reuses it.
            viewModel.transactionFilter.collect { viewModel.getAllTransactionHeart(it, startTime, endTime) }
        }
    }

    /**
     * Handles a row tap the same way as the delete icon's onClick: the interstitial first, then
     * EditHeartFragment with the reading's id.
     */
    override fun onClick(item: Any?, position: Int) {
        val unitHeart = item as HeartUnitDto?
        SDKBaseController.getInstance().showInterstitialAds(activity, "act_add_note_heart", "act_add_note_heart",
            object : CommonAdsListenerAdapter() {
                override fun onAdsShowFail(errorCode: Int) {
                    loadLocalEdit(unitHeart)
                }

                override fun onAdsDismiss() {
                    loadLocalEdit(unitHeart)
                }

                private fun loadLocalEdit(unitHeart: HeartUnitDto?) {
                    val bd = Bundle()
                    val mFragment = EditHeartFragment()
                    bd.putSerializable("unit_id_user", unitHeart?.id)
                    mFragment.arguments = bd
                    pushScreenWithAnimate(mFragment, EditHeartFragment::class.java.name)
                }
            })
    }

    override fun onClickDelete(item: Any?, position: Int) {
        // A null item is ignored. Any other non-HeartUnitDto item makes the cast throw before the
        // delete is reached.
        val unitHeart = item as HeartUnitDto?
        if (unitHeart != null) {
            // Deletion goes through the shared view model, the same call the adapter's
            // removeItemListener makes.
            viewModel.deleteHeart(unitHeart)
        }
    }
}
