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
import com.ik.bm.bloodpressure.base.model.HeartChartDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateMainBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.HistoryAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.adapter.HistoryHeartAdapter
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

class HistoryHeartFragment : BaseFragment<FragmentHeartRateMainBinding>(), ItemClickListener {
    private val heartColumnList = ArrayList<Any>()
    var heartChartAdapter: HistoryAdapter? = null
    var adapterHistoryHeart: HistoryHeartAdapter? = null
    /**
     * The view model is scoped to the activity, so every fragment in that activity shares its
     * filter and heart-rate state, and deletions made here reach them too.
     */
    private val viewModel: TransactionViewModel by activityViewModels { TransactionViewModelFactory(MyApp.instance, ExportCsvService(MyApp.context())) }
    /**
     * Any value set here is replaced with the current time in initViews before a filter uses it,
     * and later with the time of a matched reading.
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
        // The adapter stays null when the fragment has no context, and every later use of it goes
        // through safe calls.
        heartChartAdapter = context?.let { HistoryAdapter(it, 1) }
        mBinding?.fmHeartMeasureRcv?.adapter = heartChartAdapter
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding?.fmHeartMeasureRcv?.layoutManager = layoutManager
    }

    @SuppressLint("SuspiciousIndentation")
    override fun initViews() {
        SDKTrackingController.trackingAllApp(context, "screen_active", "action_name" to "fm_history_heart", "status_internet" to UtilsAds.isConnectionAvailable().toString())

        // The host heart screen is looked up but not used here
        val mainFragment = activity?.supportFragmentManager?.fragments?.firstOrNull { it is HeartMainFragment }
        if (mainFragment is HeartMainFragment) {
        }
        setShowHeader(false)
        adapterHistoryHeart = context?.let { HistoryHeartAdapter(it) }
        adapterHistoryHeart?.mItemClickListener = this
        // This delete listener reuses the edit flow but stores the adapter position under
        // "unit_id_user", where the row click stores the reading's id.
        adapterHistoryHeart?.removeItemListener = object : ItemClickListener {
            override fun onClick(item: Any?, position: Int) {
                val unitHeart = item as HeartUnitDto?
                SDKBaseController.getInstance().showInterstitialAds(activity, "act_add_note_heart", "act_add_note_heart",
                    object : CommonAdsListenerAdapter() {
                        // The edit screen opens whether the interstitial fails or is dismissed, so
                        // reaching the editor never depends on an ad showing.
                        override fun onAdsShowFail(errorCode: Int) {
                            loadLocalEdit(position)
                        }

                        override fun onAdsDismiss() {
                            loadLocalEdit(position)
                        }

                        private fun loadLocalEdit(position: Int) {
                            val bd = Bundle()
                            val mFragment = EditHeartFragment()
                            bd.putSerializable("unit_id_user", position)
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
        mBinding?.fmHeartMeasureRcvState?.layoutManager = LinearLayoutManager(requireContext())
        // The camera permission is requested only when it is not yet granted, and the result is
        // discarded.
        if (!checkPermissionGranted(Manifest.permission.CAMERA)) {
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                {
                })
                .launch(Manifest.permission.CAMERA)
        }
        // launchWhenStarted suspends this collection while the fragment is below STARTED, so
        // emissions are handled only while it is visible.
        lifecycleScope.launchWhenStarted {
            viewModel.uiStateHeart.collect { uiHeart ->
                when (uiHeart) {
                    TransactionViewModel.UiStateHeart.Empty -> {
                    }
                    is TransactionViewModel.UiStateHeart.GetAllHeart -> {
                    }
                    is TransactionViewModel.UiStateHeart.GetHeartById -> {
                    }
                }
            }
        }
        // Example: with now = T, startTime = T - 604,800,000 ms, which is seven days of 86,400,000
        // ms each.
        sortEndDay = System.currentTimeMillis()
        // Filter the last seven days
        val startTime = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        val endTime = sortEndDay

        // This collector starts at CREATED, earlier than the state collector above.
        lifecycleScope.launchWhenCreated {
            viewModel.transactionFilter.collect { state ->
                when (state) {
                    is TransactionViewModel.TransactionFilter.Loading -> {
                        // Display loading state
                    }

                    is TransactionViewModel.TransactionFilter.Failure -> {
                        state.throwable.printStackTrace()
                        // Display error message
                    }

                    is TransactionViewModel.TransactionFilter.Success -> {
                        state.data.let { data ->
                            // Find the index of the last item recorded in hour 0
                            val index = data.indexOfLast { it.hour == 0 && it.hour == 0 }
                            if (index != -1) {
                                val selectedItem = data[index]
                                // For the last element, nextItem is the element itself, so the gap
                                // is 0 and the re-filter below runs.
                                val nextItem =
                                    if (index + 1 < data.size) data[index + 1] else selectedItem
                                // inWholeDays truncates, so any gap under 24 hours gives 0 and a
                                // next item that is earlier gives a negative value; both pass the
                                // check below.
                                val day = (nextItem.timeInMillis - selectedItem.timeInMillis).milliseconds.inWholeDays
                                sortEndDay = selectedItem.timeInMillis
                                printLog("lastItem:$sortEndDay $startTime")
                                // The re-filter keeps startTime but moves the end to the matched
                                // midnight-hour reading.
                                if (day <= 0) {
                                    ioScope.launch {
                                        viewModel.filterHeartUnit(
                                            startDay = startTime,
                                            endDay = sortEndDay,
                                        )
                                    }
                                }
                            }
                            printLog("bpFilterResult:${data.size}")
                            // The grouped list is rebuilt from scratch on every Success, so
                            // earlier groups never carry over.
                            heartChartAdapter?.mDataList?.clear()
                            data.forEach {
                                // Only the last group is compared, so the data must arrive ordered
                                // by date; a date that reappears later starts a second group with
                                // the same strDate.
                                if (!heartChartAdapter?.mDataList.isNullOrEmpty()) {
                                    //compare if same date, next to it
                                    if (it.day == heartChartAdapter?.mDataList?.last()?.day &&
                                        it.month == heartChartAdapter?.mDataList?.last()?.month &&
                                        it.year == heartChartAdapter?.mDataList?.last()?.year
                                    ) {
                                        // Hours 6–11 go to morning, 12–17 to afternoon, and 18–23
                                        // to evening; everything else, including hours 0–5, falls
                                        // to night.
                                        if (it.hour in 6..11) {
                                            heartChartAdapter?.mDataList?.last()?.mornListHeartUnit?.add(it)
                                        } else if (it.hour in 12..17) {
                                            heartChartAdapter?.mDataList?.last()?.afternoonListHeartUnit?.add(it)
                                        } else if (it.hour in 18..23) {
                                            heartChartAdapter?.mDataList?.last()?.evenListHeartUnit?.add(it)
                                        } else {
                                            heartChartAdapter?.mDataList?.last()?.nightListHeartUnit?.add(it)
                                        }
                                    } else {
                                        // A new group gets only the label of its first reading's
                                        // period. Readings added to that day later fill other
                                        // lists without setting their labels.
                                        if (it.hour in 6..11) {
                                            val x = HeartChartDto(
                                                strDate = "${it.day}/${it.month}/${it.year}",
                                                morning = "Morning",
                                            )
                                            // The period lists are nullable, so a null list drops
                                            // the reading without an error.
                                            x.mornListHeartUnit?.add(it)
                                            heartChartAdapter?.mDataList?.add(x)
                                        } else if (it.hour in 12..17) {
                                            val x = HeartChartDto(
                                                strDate = "${it.day}/${it.month}/${it.year}",
                                                noon = "Afternoon",
                                            )
                                            x.afternoonListHeartUnit?.add(it)
                                            heartChartAdapter?.mDataList?.add(x)
                                        } else if (it.hour in 18..23) {
                                            val x = HeartChartDto(
                                                strDate = "${it.day}/${it.month}/${it.year}",
                                                evening = "Evening",
                                            )
                                            x.evenListHeartUnit?.add(it)
                                            heartChartAdapter?.mDataList?.add(x)
                                        } else {
                                            val x = HeartChartDto(
                                                strDate = "${it.day}/${it.month}/${it.year}",
                                                night = "Night",
                                            )
                                            x.nightListHeartUnit?.add(it)
                                            heartChartAdapter?.mDataList?.add(x)
                                        }
                                    }
                                } else {
                                    // The first reading always opens a group, because the list was
                                    // cleared above.
                                    val x = HeartChartDto(
                                        strDate = "${it.day}/${it.month}/${it.year}",
                                    )
                                    if (it.hour in 6..11) {
                                        x.morning = "Morning"
                                        x.mornListHeartUnit?.add(it)
                                    } else if (it.hour in 12..17) {
                                        x.noon = "Afternoon"
                                        x.afternoonListHeartUnit?.add(it)
                                    } else if (it.hour in 18..23) {
                                        x.evening = "Evening"
                                        x.evenListHeartUnit?.add(it)
                                    } else {
                                        x.night = "Night"
                                        x.nightListHeartUnit?.add(it)
                                    }
                                    heartChartAdapter?.mDataList?.add(x)
                                }
                            }

                            heartChartAdapter?.notifyDataSetChanged()

                            // Each day keeps at most four readings: the last one added per
                            // non-empty period, in morning, afternoon, evening, night order.
                            // Example: readings at 7:00, 9:00 and 20:00 keep the 9:00 and 20:00
                            // ones.
                            val listHeart = heartChartAdapter?.mDataList?.flatMap { item ->
                                val listHeart = mutableListOf<HeartUnitDto>()
                                if (!item.mornListHeartUnit.isNullOrEmpty()) {
                                    listHeart.add(item.mornListHeartUnit!!.last())
                                }
                                if (!item.afternoonListHeartUnit.isNullOrEmpty()) {
                                    listHeart.add(item.afternoonListHeartUnit!!.last())
                                }
                                if (!item.evenListHeartUnit.isNullOrEmpty()) {
                                    listHeart.add(item.evenListHeartUnit!!.last())
                                }
                                if (!item.nightListHeartUnit.isNullOrEmpty()) {
                                    listHeart.add(item.nightListHeartUnit!!.last())
                                }
                                listHeart
                            }
                            // A null adapter list yields null here, and submitList receives it as
                            // is.
                            adapterHistoryHeart?.submitList(listHeart)
                        }
                    }
                }
            }
        }
    }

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
                    // The reading's id goes under "unit_id_user"; a null item stores null under
                    // that key.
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
