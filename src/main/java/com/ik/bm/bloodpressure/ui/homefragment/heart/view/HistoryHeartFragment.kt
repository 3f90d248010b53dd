/*
 * Shows heart-rate readings that fall inside a chosen date range, opens the add and edit screens
 * behind a full-screen ad, and exports readings to a CSV file that is then shared. initViews wires
 * the list adapter and toolbar, starts observeTransaction, and calls observeFilter with a
 * seven-day window ending now. Confirming a range in the date picker updates sortStartDay and
 * sortEndDay and restarts observeFilter. The toolbar menu asks the user for a CSV destination, and
 * exportCSV then drives the view model's export and shares the file on success. filterJob and
 * exportJob hold the live collectors so that each restart cancels the previous one.
 */
package com.ik.bm.bloodpressure.ui.homefragment.heart.view

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.Pair
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.TransactionModelDto
import com.ik.bm.bloodpressure.base.service.exportcsv.CreateCsvContract
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.FileUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.pickedDayEnd
import com.ik.bm.bloodpressure.base.utils.pickedDayStart
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.utils.viewState.UiState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateMainBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.AddHeartFragment
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.EditHeartFragment
import com.ik.bm.bloodpressure.ui.homefragment.heart.adapter.HistoryHeartAdapter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job

/**
 * Implements ItemClickListener so that row taps from HistoryHeartAdapter arrive in onClick.
 */
class HistoryHeartFragment : BaseFragment<FragmentHeartRateMainBinding>(),
    ItemClickListener {

    /**
     * Scoped to the host activity, so every fragment that uses activityViewModels in that activity
     * shares one TransactionViewModel and its flows.
     */
    private val viewModel: TransactionViewModel by activityViewModels()

    /**
     * Stays null until initViews runs with a context attached.
     */
    var adapterHistoryHeart: HistoryHeartAdapter? = null
    /**
     * Both bounds are overwritten in initViews before the label or the filter reads them.
     */
    private var sortStartDay: Long = 1667260800000
    private var sortEndDay: Long = 1667260800000
    /**
     * Holds the running filter collector so that observeFilter can cancel it before starting a new
     * one; exportJob plays the same role for exportCSV.
     */
    private var filterJob: Job? = null
    private var exportJob: Job? = null

    companion object {
        /**
         * Passes an empty Bundle, so this fragment reads no arguments.
         */
        fun newInstance(): HistoryHeartFragment {
            val args = Bundle()
            val fragment = HistoryHeartFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Formats both bounds with the pattern "MMM d, yyyy" in the default locale, which gives an
     * abbreviated month, an unpadded day and a four-digit year, and joins them with a string
     * resource between spaces. If formatting throws, it returns the empty str.
     */
    fun convertLongToTime(startTime: Long, endTime: Long): String {
        val str = ""
        try {
            val startT = Date(startTime)
            val endT = Date(endTime)
            val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
            return formatter.format(startT) + " " + getStringRes(R.string.aho) + " " + formatter.format(
                endT
            )
        } catch (e: Exception) {
        }
        return str
    }

    override fun getContentViewResId(): Int {
        return R.layout.ct
    }

    /**
     * Sets the click listeners for the measure button and the add button.
     */
    override fun initActions() {
        mBinding?.fmHeartMeasureMesuareNow?.setOnClickListener(View.OnClickListener {
            startService()
        })
        mBinding?.actTrackerBtnAddHeartPulse?.setOnClickListener(View.OnClickListener {
            // Sets the dismiss callback before showFullAds is called, so AddHeartFragment is
            // pushed from that callback when the ad closes, not right after the tap.
            ConfigAds.getInstance().onFullAdsDismiss = CommonAdsAction {
                pushScreenWithAnimate(
                    AddHeartFragment.newInstance(
                        PreferenceUtils.getInstance().getInt(
                            "unit_user_age",
                            1
                        )
                    ), AddHeartFragment::class.java.name
                )
            }
            activity?.let {
                ConfigAds.getInstance()
                    .showFullAds(it, "act_add_note_heart")
            }
        })
    }

    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }

    /**
     * A null uri ends the callback without exporting; otherwise the chosen uri goes to exportCSV.
     */
    private val csvCreateRequestLauncher = registerForActivityResult(CreateCsvContract()) { uri ->
        uri ?: return@registerForActivityResult
        exportCSV(uri)
    }

    /**
     * Starts the export first and then re-subscribes to exportCsvState, so the Success state for
     * this uri is shared; the collector only runs while the fragment is at least STARTED.
     */
    private fun exportCSV(csvFileUri: Uri) {
        viewModel.exportTransactionsHeartToCsv(csvFileUri)
        // Cancels any earlier collector so that a second export does not leave two listeners each
        // sharing a file.
        exportJob?.cancel()
        exportJob = lifecycleScope.launchWhenStarted {
            viewModel.exportCsvState.collect { state ->
                when (state) {
                    ExportState.Empty -> {
                    }
                    is ExportState.Error -> {
                    }
                    ExportState.Loading -> {
                    }
                    is ExportState.Success -> {
                        // Resolves the content uri to a file path through FileUtils, then hands a
                        // File built from that path to UtilsAds.shareFileCsv.
                        val realPath = if (context != null) {
                            FileUtils(context!!).getPath(csvFileUri)
                        } else {
                            null
                        }
                        UtilsAds.shareFileCsv(context, File(realPath!!))
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        setShowHeader(false)
        // The adapter exists only if a context is attached; the later calls use ?. so a null
        // adapter just leaves the list empty.
        adapterHistoryHeart = context?.let { HistoryHeartAdapter(it, 0) }
        adapterHistoryHeart?.setmItemClickListener(this)
        mBinding?.actHistoryHeartRecyState?.adapter = adapterHistoryHeart
        mBinding?.actHistoryHeartRecyState?.layoutManager = LinearLayoutManager(requireContext())

        // Asks for the camera permission when it is not granted and ignores the result.
        if (!checkPermissionGranted(Manifest.permission.CAMERA)) {
            val requestCameraPermissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) {}
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }

        mBinding?.fmHomeHeaderHome?.imBackToolbar?.setImageResource(R.drawable.k7)
        mBinding?.fmHomeHeaderHome?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.fmHomeHeaderHome?.tvToolbar?.text = getStringRes(R.string.aal)
        mBinding?.fmHomeHeaderHome?.idMenuToolbar?.visible()

        mBinding?.fmHomeHeaderHome?.idMenuToolbar?.text = getStringRes(R.string.n0)

        mBinding?.fmHomeHeaderHome?.idMenuToolbar?.setOnClickListener {
            // Suggests a file name made of the zero-padded current month, an underscore and the
            // four-digit year.
            csvCreateRequestLauncher.launch(SimpleDateFormat("MM_yyyy", Locale.getDefault()).format(Date()))
        }
        mBinding?.fmHomeHeaderHome?.imBackToolbar?.setOnClickListener {
            activity?.finish()
        }

        // Subscribes to uiState before the filter starts, so an empty database is seeded while the
        // list observer is attached.
        observeTransaction()
        // The end bound is the current instant.
        sortEndDay = System.currentTimeMillis()

        // Default range: the last seven days
        sortStartDay = sortEndDay - 7.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        // The first window is 7 × 86,400,000 = 604,800,000 ms long and ends now.
        observeFilter(sortStartDay, sortEndDay)

        val builderDateRange =
            MaterialDatePicker.Builder.dateRangePicker().apply {
                // Preselects in the picker the same range that the list shows.
                setSelection(Pair(sortStartDay, sortEndDay))
                setTheme(R.style.l)
            }
        val pickerDateRange = builderDateRange.build()
        // A freshly built picker is not added yet, so this registers the confirm listener once per
        // initViews call.
        if (!pickerDateRange.isAdded) {
            // MaterialDatePicker returns each chosen day's UTC midnight: the range runs from the
            // local start of the first day to the local end of the last, so the last day's
            // readings count.
            pickerDateRange.addOnPositiveButtonClickListener { dateTime ->
                sortStartDay = dateTime.first.pickedDayStart()
                sortEndDay = dateTime.second.pickedDayEnd()
                // Refreshes the range label, then restarts the filter with the new bounds.
                mBinding?.fmHeartMeasureTvValueSort?.text =
                    convertLongToTime(sortStartDay, sortEndDay)
                observeFilter(sortStartDay, sortEndDay)
            }
        }
        // Shows the initial seven-day range before any picker interaction.
        mBinding?.fmHeartMeasureTvValueSort?.text =
            convertLongToTime(sortStartDay, sortEndDay)
        mBinding?.fmHeartMeasureTitleCalendar?.setOnClickListener {
            // Shows the picker only while an activity is attached, using the picker's toString as
            // the fragment tag.
            activity?.let { it1 ->
                pickerDateRange.show(
                    it1.supportFragmentManager,
                    pickerDateRange.toString()
                )
            }
        }
    }

    /**
     * Collects uiState while STARTED. A Success with null data reads Pressure_demo.json from
     * assets, parses it with Gson into TransactionModelDto and inserts it, so an empty store gets
     * seed data. Error shows a toast, and any exception thrown by the collection ends it silently.
     */
    private fun observeTransaction() {
        lifecycleScope.launchWhenStarted {
            try {
                viewModel.uiState.collect { state ->
                    when (state) {
                        UiState.Empty -> {

                        }
                        is UiState.Error -> {
                            showToastApp("Error")
                        }
                        is UiState.Success -> {
                            if (state.data == null) {
                                val depressionUnitDto =
                                    readJSONFromAsset("Pressure_demo.json")
                                        ?.let {
                                            // If the asset read returns null, Gson is skipped and
                                            // null is passed to insertTransactionDb.
                                            Gson().fromJson(
                                                it,
                                                TransactionModelDto::class.java
                                            )
                                        }
                                viewModel.insertTransactionDb(depressionUnitDto)
                            }
                        }
                        UiState.Loading -> {

                        }
                    }
                }
            } catch (e: Exception) {

            }

        }
    }

    override fun initData() {
    }

    /**
     * Shows the readings whose time lies between startTime and endTime. Each call cancels the
     * previous collector and returns the new collector's Job.
     */
    fun observeFilter(startTime: Long, endTime: Long): Job {
        filterJob?.cancel()
        // Collects while the lifecycle is at least CREATED and suspends below that.
        return lifecycleScope.launchWhenCreated {
            try {
                viewModel.transactionFilter.collect {
                    // The range is inclusive at both ends, so a reading stamped exactly at endTime
                    // is shown; a null emission or a null listHeart skips the update.
                    it?.listHeart?.filter { heart -> heart.timestamp in startTime..endTime }?.let { it1 ->
                        if (it1.isNotEmpty()) {
                            // When readings exist, the add button is shown and the list stretches
                            // to MATCH_PARENT; otherwise the button is hidden and the list wraps
                            // its content.
                            mBinding?.actTrackerBtnAddHeartPulse?.visible()
                            adapterHistoryHeart?.setData(it1.toMutableList())
                            (mBinding?.actHistoryHeartRecyState?.layoutParams as ConstraintLayout.LayoutParams).height =
                                LinearLayout.LayoutParams.MATCH_PARENT
                        } else {
                            mBinding?.actTrackerBtnAddHeartPulse?.gone()
                            (mBinding?.actHistoryHeartRecyState?.layoutParams as ConstraintLayout.LayoutParams).height =
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            // Still passes the empty list, so rows from an earlier range are
                            // cleared.
                            adapterHistoryHeart?.setData(it1.toMutableList())
                        }
                    }
                }
            } catch (e: Exception) {

            }

        }.also { filterJob = it }
    }

    /**
     * Casts the tapped item to HeartUnitDto? and stores its id under "unit_id_user" for
     * EditHeartFragment; a null sender puts a null id. Navigation waits for the ad's dismiss
     * callback, as in initActions.
     */
    override fun onClick(sender: Any?, position: Int) {
        val unitHeartUser = sender as HeartUnitDto?
        ConfigAds.getInstance().onFullAdsDismiss = CommonAdsAction {
            val unitIdEdit = unitHeartUser?.id
            val heartDtoEdit = EditHeartFragment()
            val b = Bundle()
            b.putSerializable("unit_id_user", unitIdEdit)
            heartDtoEdit.arguments = b
            pushScreenWithAnimate(
                heartDtoEdit, EditHeartFragment::class.java.name
            )
        }
        activity?.let {
            ConfigAds.getInstance()
                .showFullAds(it, "act_add_note_heart")
        }
    }

}
