/*
 * Lets the user enter or view one heart-rate reading, grade it against age- and gender-specific
 * reference ranges, and save it. initViews reads the fragment arguments and stored preferences,
 * wires the pulse field, and ends with setResult, which clamps the pulse and fills every result
 * view. getData reloads the reference tables and calls setResult again, and the gender, age, note
 * and time pickers update the shared m* fields before the result is recomputed. The save button in
 * initActions copies those fields into the activity-scoped view model and a HeartUnitDto, then
 * plays a completion animation. Back navigation restarts the camera of any HeartMeasureFragment
 * and leaves once an interstitial ad closes or fails to show.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.listener.SDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.invisible
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.HeartResult
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.ResultUtils
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddHeartFragment : BaseFragment<FragmentEditInfoHeartBinding>() {
    /**
     * Found by type in the activity's fragment manager during initViews. It stays null when no
     * such fragment exists, and the camera calls on back press are then skipped.
     */
    private var heartMeasureFragment: HeartMeasureFragment? = null
    /**
     * Saved as the last field of HeartUnitDto when the reading is stored.
     */
    internal var isCheckShowDetail = false
    /**
     * Pulse in beats per minute. setResult clamps it into 40..220 before grading, and the clamped
     * value is what gets saved.
     */
    private var mPulseHeart = 0
    /**
     * The mTime* fields hold the reading's moment as written by setDate, with a one-based month.
     * The 2022 default is overwritten by setDate in initViews before anything reads it.
     */
    private var mTimeDayAdd = 0
    private var mTimeHourAdd = 0
    private var mTimeMinute = 0
    private var mTimeMonthAdd = 0
    private var mTimeYearAdd = 2022
    /**
     * Replaced in initViews by the stored "unit_user_age" preference (25 when absent), so 20 only
     * holds before initViews runs.
     */
    internal var mValueAge = 20
    /**
     * Scoped to the activity, so other fragments of the same activity see the values posted on
     * save. The factory is used only when the activity has no instance yet.
     */
    private val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(MyApp.getInstance(), ExportCsvService(MyApp.context()))
    }
    /**
     * Display label for the gender, saved in HeartUnitDto. mNumberGender is the number used for
     * grading: 0 selects the first set of reference ranges, 2 selects femaleList, and any other
     * value selects maleList.
     */
    internal var mUserGender: String = ""
    internal var mNumberGender: Int = 1

    /**
     * Note text saved with the reading. It is cleared each time the note dialog opens and is
     * refilled through HeartNoteSelectedHandler.
     */
    internal var mItemNote = ""
    /**
     * Current list of chosen notes, handed to the note dialog each time it opens.
     */
    internal var arrItemNote = arrayListOf<String>()

    /**
     * Working calendar for the date and time pickers, reset to the current moment each time
     * showDateTimePicker opens them.
     */
    private var date = Calendar.getInstance()

    /**
     * Reference tables filled by HeartDataLoader. setResult searches them for an age bracket and
     * then a pulse range, and finds nothing while they are still empty.
     */
    internal var maleList = arrayListOf<HeartResult>()
    internal var femaleList = arrayListOf<HeartResult>()
    internal var childList = arrayListOf<Any>()

    companion object {
        @JvmStatic
        fun newInstance(v: Int, isUpdate: Boolean): AddHeartFragment {
            val fm = AddHeartFragment()
            val bundle = Bundle().apply {
                putInt("USER_SEX", v)
                putBoolean("isAddNew", isUpdate)
            }
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * Returns true so the press counts as handled. The pop itself happens only inside the ad
     * callbacks, when the interstitial is dismissed or fails to show.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingAllApp(
            context, "screen_active", Pair(
                "action_name", "act_add_back_heart_pulse"
            )
        )
        // Restarts the measuring fragment's camera before leaving, so it is running again when
        // that screen comes back.
        heartMeasureFragment?.updateCameraUi()
        heartMeasureFragment?.setUpCamera()
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_add_heart",
            "act_out_add_heart", object : CommonAdsListenerAdapter() {
                override fun onAdsShowFail(errCode: Int) {
                    popBackStack()
                }

                override fun onAdsDismiss() {
                    popBackStack()
                }
            })
        return true
    }

    override fun initViews() {
        // Sets the heart guide dialog preference to true every time this screen is initialised.
        CommonSharedPreferences.getInstance().putBoolean("show_dialog_guid_heart", true)
        setStatusBarColor(R.color.ca)
        // Starts the table load, which completes asynchronously. The setResult call at the end of
        // initViews can therefore run with empty tables, and getData runs it again once loading
        // returns.
        getData()

        // Preloads the rewarded ad that the watch button later shows under the same key.
        SDKBaseController.getInstance().loadRewardedAds(activity, "in_app")

        SDKTrackingController.trackingAllApp(
            context,
            "screen_active",
            Pair("action_name", "fm_add_input_heart_main"),
            Pair(
                "status_internet",
                UtilsAds.isConnectionAvailable().toString()
            )
        )
        SDKBaseController.getInstance().loadInterstitialAds(
            requireActivity(),
            "act_add_heart_rate",
            "act_add_heart_rate"
        )
        SDKTrackingController.trackingFlowApp(
            context,
            Pair("action_name", "init_view_add_blood_fm")
        )
        setShowHeader(false)

        activity?.let {
            SDKBaseController.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.fmEditHeartBanner as? ViewGroup,
                "fm_add_heart",
                "fm_add_heart",
                object : CustomSDKAdsListenerAdapter() {
                    // When the banner fails to load, its container is set to GONE so it takes no
                    // space.
                    override fun onAdsLoadFail() {
                        mBinding?.fmEditHeartBanner?.visibility = View.GONE
                    }
                })
        }

        mBinding?.fmEditHeartImvBack?.visibility = View.VISIBLE
        // The on-screen back arrow goes through handleOnBackPress, so it gets the same tracking,
        // camera restart and ad as the system back key.
        mBinding?.fmEditHeartImvBack?.setOnClickListener {
            handleOnBackPress()
        }

        // The watch button shows the rewarded ad that unlocks the detail text; the outcome goes to
        // HeartRewardedAdsListener.
        mBinding?.fmEditHeartBtnWatch?.setOnClickListener {
            SDKBaseController.getInstance().showRewardedAds(
                activity, "in_app", "in_app", HeartRewardedAdsListener(this)
            )
        }

        heartMeasureFragment = activity?.supportFragmentManager?.fragments?.firstOrNull {
            it is HeartMeasureFragment
        } as? HeartMeasureFragment

        // Shows the current moment and stores its parts as the default reading time, before any
        // picker is used.
        val calendar = Calendar.getInstance()
        setDate(calendar)
        mValueAge = PreferenceUtils.getInstance().getInt("unit_user_age", 25)
        mBinding?.fmEditHeartTvAge?.setText("${getStringRes(R.string.af_)}: $mValueAge")
        // Bundle.getInt returns 0 for a missing key. A bundle without USER_SEX therefore gives
        // gender number 0, while the label below falls to its default branch; only a null bundle
        // gives 1.
        mNumberGender = arguments?.getInt("USER_SEX") ?: 1
        // Values 1, 2 and 3 each have their own label string, and 0 or any other value shows the
        // same label as 1.
        mUserGender = if (arguments?.getInt("USER_SEX") == 1) {
            getStringRes(R.string.a2q)
        } else if (arguments?.getInt("USER_SEX") == 2) {
            getStringRes(R.string.a2p)
        } else if (arguments?.getInt("USER_SEX") == 3) {
            getStringRes(R.string.a2r)
        } else {
            getStringRes(R.string.a2q)
        }

        mBinding?.fmEditHeartTvGender?.setText(mUserGender)

        if (arguments?.getBoolean("isAddNew") == true) {
            // Posted to the main looper so the focus request runs after the current main-thread
            // work has finished.
            Handler(Looper.getMainLooper()).post {
                mBinding?.fmEditHeartTvHeartBeat?.requestFocus()
            }
            // When the field gains focus while the pulse is exactly 70, the field is emptied so
            // typing replaces it. Any other value is left in place.
            mBinding?.fmEditHeartTvHeartBeat?.setOnFocusChangeListener { view, b ->
                if (b && mPulseHeart == 70) {
                    mBinding!!.fmEditHeartTvHeartBeat.setText("")
                    mBinding!!.fmEditHeartTvHeartBeat.setSelection(mBinding!!.fmEditHeartTvHeartBeat.text.length)
                }
            }
            // On Done the typed text is parsed. Empty or non-numeric text keeps the previous
            // pulse, and setResult then clamps and grades it. Returning false leaves the action
            // unconsumed, so the default Done handling still runs.
            mBinding?.fmEditHeartTvHeartBeat?.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPulseHeart = mBinding!!.fmEditHeartTvHeartBeat.text.toString().toIntOrNull() ?: mPulseHeart
                    setResult()
                }
                false
            }

            mBinding?.fmEditHeartTvHeartBeat?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Updates the pulse on every change that parses as a whole number but does not
                // regrade. The result views wait for the next setResult call, for example on Done.
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.toIntOrNull()?.let { mPulseHeart = it }
                }
            })
        } else {
            // Read-only path: date editing is hidden, and the pulse comes from the stored
            // "unit_heart_bpm" preference (70 when absent) in a disabled field.
            mBinding?.fmInforHeartImvEditDate?.gone()
            mPulseHeart = PreferenceUtils.getInstance().getInt("unit_heart_bpm", 70)
            mBinding?.fmEditHeartTvHeartBeat?.isEnabled = false
            mBinding?.fmEditHeartTvHeartBeat?.setText(mPulseHeart.toString())
        }

        mBinding?.itInfoTopicRcv?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding?.itInfoTopicRcv?.setHasFixedSize(true)
        mBinding?.itInfoTopicRcv?.setRecycledViewPool(RecyclerView.RecycledViewPool())
        // Horizontal list of info topics from Config.LIST_HEART_INFO_ADD. A tap pushes
        // DetailInforFragment for the chosen topic.
        val infoRcvAdapter = ChildInforAdapter(Config.LIST_HEART_INFO_ADD)
        mBinding?.itInfoTopicRcv?.adapter = infoRcvAdapter
        infoRcvAdapter.onClickItemListener = object : ChildInforAdapter.OnClickItemListener {
            override fun onClick(dto: Config.FUNCTION) {
                pushScreenWithAnimate(
                    DetailInforFragment.newInstance(dto),
                    DetailInforFragment::class.java.name
                )
            }

        }

        // First grading pass, using whatever pulse and tables exist at this point.
        setResult()
    }

    /**
     * Formats the calendar into the date and time labels and copies its parts into the mTime*
     * fields used on save. Calendar.MONTH is zero-based, so the +1 stores March as 3, and
     * HOUR_OF_DAY gives 0..23. Both formatters use the default locale and time zone.
     */
    fun setDate(calendar: Calendar) {
        val formatterDate = SimpleDateFormat("MMM d yyyy")
        val formatterTime = SimpleDateFormat("HH:mm")
        val strDate = formatterDate.format(calendar.time)
        mBinding?.fmEditHeartTvDate?.text = strDate
        mBinding?.fmEditHeartTvTime?.text = formatterTime.format(calendar.time)

        val year = calendar.get(Calendar.YEAR)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        mTimeMonthAdd = month
        mTimeDayAdd = day
        mTimeYearAdd = year
        mTimeHourAdd = hour
        mTimeMinute = minute
    }

    /**
     * Recomputes every result view from mPulseHeart, mValueAge and mNumberGender. It first clamps
     * the pulse into 40..220, writes the clamped value back to the field and shows a toast; for
     * example, typing 250 leaves 220 in the field. Without an attached activity only the clamp
     * runs, and no result text changes.
     */
    fun setResult() {
        val activity = activity
        mBinding?.fmEditHeartCtOverview?.visible()
        if (mPulseHeart < 40) {
            mPulseHeart = 40
            mBinding?.fmEditHeartTvHeartBeat?.setText(40.toString())
            activity?.let {
                Toast.makeText(
                    it, getStringRes(R.string.a39),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (mPulseHeart > 220) {
            mPulseHeart = 220
            mBinding?.fmEditHeartTvHeartBeat?.setText(220.toString())
            activity?.let {
                Toast.makeText(
                    it, getStringRes(R.string.a39),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        activity?.let { act ->
            // Pulse state by age band; reference ranges differ between gender 0 and the others
            mBinding?.fmEditHeartTvDesResultSecond?.setText(
                ResultUtils(act).let { utils ->
                    if (mNumberGender == 0) {
                        // Age bands are half-open ranges, so age 25 matches "20 until 40", which
                        // covers 20..39. For gender 0 that band passes the range 52..89, and for
                        // any other gender the block below passes 57..95.
                        when {
                            mValueAge < 2 -> utils.getPulseStateSecond(mPulseHeart, 102, 155)
                            mValueAge in 2 until 4 -> utils.getPulseStateSecond(mPulseHeart, 97, 137)
                            mValueAge in 4 until 6 -> utils.getPulseStateSecond(mPulseHeart, 74, 112)
                            mValueAge in 6 until 9 -> utils.getPulseStateSecond(mPulseHeart, 66, 105)
                            mValueAge in 9 until 12 -> utils.getPulseStateSecond(mPulseHeart, 61, 97)
                            mValueAge in 12 until 16 -> utils.getPulseStateSecond(mPulseHeart, 57, 97)
                            mValueAge in 16 until 20 -> utils.getPulseStateSecond(mPulseHeart, 52, 92)
                            mValueAge in 20 until 40 -> utils.getPulseStateSecond(mPulseHeart, 52, 89)
                            mValueAge in 40 until 60 -> utils.getPulseStateSecond(mPulseHeart, 52, 90)
                            mValueAge in 60 until 80 -> utils.getPulseStateSecond(mPulseHeart, 50, 91)
                            mValueAge >= 80 -> utils.getPulseStateSecond(mPulseHeart, 50, 91)
                            else -> String.format(
                                utils.getStringRes(R.string.a7a),
                                utils.getRangeAge(mValueAge),
                                utils.getStringRes(R.string.ho)
                            )
                        }
                    } else {
                        when {
                            mValueAge < 2 -> utils.getPulseStateSecond(mPulseHeart, 104, 156)
                            mValueAge in 2 until 4 -> utils.getPulseStateSecond(mPulseHeart, 95, 139)
                            mValueAge in 4 until 6 -> utils.getPulseStateSecond(mPulseHeart, 88, 125)
                            mValueAge in 6 until 9 -> utils.getPulseStateSecond(mPulseHeart, 76, 117)
                            mValueAge in 9 until 12 -> utils.getPulseStateSecond(mPulseHeart, 69, 103)
                            mValueAge in 12 until 16 -> utils.getPulseStateSecond(mPulseHeart, 60, 99)
                            mValueAge in 16 until 20 -> utils.getPulseStateSecond(mPulseHeart, 58, 99)
                            mValueAge in 20 until 40 -> utils.getPulseStateSecond(mPulseHeart, 57, 95)
                            mValueAge in 40 until 60 -> utils.getPulseStateSecond(mPulseHeart, 56, 92)
                            mValueAge in 60 until 80 -> utils.getPulseStateSecond(mPulseHeart, 56, 92)
                            mValueAge >= 80 -> utils.getPulseStateSecond(mPulseHeart, 56, 93)
                            else -> String.format(
                                utils.getStringRes(R.string.a7a),
                                utils.getRangeAge(mValueAge),
                                utils.getStringRes(R.string.ho)
                            )
                        }
                    }
                }
            )

            // Uses the same age bands and ranges as the block above, but renders them through
            // getPulseStateThree for the third description.
            mBinding?.fmEditHeartTvDesResultThree?.text =
                ResultUtils(act).let { utils ->
                    if (mNumberGender == 0) {
                        when {
                            mValueAge < 2 -> utils.getPulseStateThree(mPulseHeart, 102, 155)
                            mValueAge in 2 until 4 -> utils.getPulseStateThree(mPulseHeart, 97, 137)
                            mValueAge in 4 until 6 -> utils.getPulseStateThree(mPulseHeart, 74, 112)
                            mValueAge in 6 until 9 -> utils.getPulseStateThree(mPulseHeart, 66, 105)
                            mValueAge in 9 until 12 -> utils.getPulseStateThree(mPulseHeart, 61, 97)
                            mValueAge in 12 until 16 -> utils.getPulseStateThree(mPulseHeart, 57, 97)
                            mValueAge in 16 until 20 -> utils.getPulseStateThree(mPulseHeart, 52, 92)
                            mValueAge in 20 until 40 -> utils.getPulseStateThree(mPulseHeart, 52, 89)
                            mValueAge in 40 until 60 -> utils.getPulseStateThree(mPulseHeart, 52, 90)
                            mValueAge in 60 until 80 -> utils.getPulseStateThree(mPulseHeart, 50, 91)
                            mValueAge >= 80 -> utils.getPulseStateThree(mPulseHeart, 50, 91)
                            else -> String.format(
                                utils.getStringRes(R.string.a7a),
                                utils.getRangeAge(mValueAge),
                                utils.getStringRes(R.string.ho)
                            )
                        }
                    } else {
                        when {
                            mValueAge < 2 -> utils.getPulseStateThree(mPulseHeart, 104, 156)
                            mValueAge in 2 until 4 -> utils.getPulseStateThree(mPulseHeart, 95, 139)
                            mValueAge in 4 until 6 -> utils.getPulseStateThree(mPulseHeart, 88, 125)
                            mValueAge in 6 until 9 -> utils.getPulseStateThree(mPulseHeart, 76, 117)
                            mValueAge in 9 until 12 -> utils.getPulseStateThree(mPulseHeart, 69, 103)
                            mValueAge in 12 until 16 -> utils.getPulseStateThree(mPulseHeart, 60, 99)
                            mValueAge in 16 until 20 -> utils.getPulseStateThree(mPulseHeart, 58, 99)
                            mValueAge in 20 until 40 -> utils.getPulseStateThree(mPulseHeart, 57, 95)
                            mValueAge in 40 until 60 -> utils.getPulseStateThree(mPulseHeart, 56, 92)
                            mValueAge in 60 until 80 -> utils.getPulseStateThree(mPulseHeart, 56, 92)
                            mValueAge >= 80 -> utils.getPulseStateThree(mPulseHeart, 56, 93)
                            else -> String.format(
                                utils.getStringRes(R.string.a7a),
                                utils.getRangeAge(mValueAge),
                                utils.getStringRes(R.string.ho)
                            )
                        }
                    }
                }

            // Ages above 17 are graded against the reference tables. Age 17 and below take the
            // child path.
            if (mValueAge > 17) {
                // Works on a copy: it is cleared and refilled with femaleList for gender 2 or
                // maleList otherwise, so the stored tables themselves are not changed here.
                val defaultList = maleList.toMutableList()
                val data = when (mNumberGender) {
                    2 -> {
                        defaultList.apply {
                            clear()
                            addAll(femaleList)
                        }
                    }
                    else -> {
                        defaultList.apply {
                            clear()
                            addAll(maleList)
                        }
                    }
                }
                // Takes the first bracket whose inclusive minAge..maxAge holds the age, then the
                // first range in it whose inclusive bounds hold the pulse. If either search finds
                // nothing, the overview text is assigned null.
                val result = data.find { it.minAge <= mValueAge && mValueAge <= it.maxAge }
                val rangePulse =
                    result?.range?.find { it.rangeStart <= mPulseHeart && mPulseHeart <= it.rangeEnd }
                mBinding?.fmEditHeartTvOverview?.text = rangePulse?.let {
                    getStringRes(
                        ResultUtils(act).getResultOverview(
                            it.type
                        )
                    )
                }
                mBinding?.fmEditHeartTvFirstConclusion?.text =
                    ResultUtils(act).getResultConclusion(
                        mPulseHeart, mValueAge, mNumberGender
                    )
            } else {
                // The overview is set to the same text once per childList entry. An empty
                // childList therefore leaves the previous overview text in place.
                childList.forEach {
                    mBinding?.fmEditHeartTvOverview?.text =
                        getStringRes(ResultUtils(act).getResultOverview(0))
                }
            }

            // Adult status has three bands: above 100, 60..100 inclusive, and below 60. For
            // example, 105 takes the first branch, 72 the second and 55 the third. For age 17 and
            // below, the status text, heart icon and state markers keep whatever they showed
            // before.
            val bpm = mPulseHeart
            context?.let { ctx ->
                if (mValueAge > 17) {
                    if (bpm > 100) {
                        mBinding?.fmEditHeartTvStatus?.text = getStringRes(R.string.a_w)
                        mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6g)
                        // All three state markers are hidden first, and then only the one matching
                        // the band is made visible.
                        setSelectState()
                        mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                            ContextCompat.getDrawable(
                                ctx, R.drawable.jt
                            )
                        )
                        mBinding?.fmEditHeartTvStatus?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.dc)) }
                        mBinding?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
                        mBinding?.actAddItemStateNormal?.invisible()
                        mBinding?.actAddItemStateHypertension?.invisible()
                    } else if (bpm in 60..100) {
                        mBinding?.fmEditHeartTvStatus?.text = getStringRes(R.string.aft)
                        mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6c)
                        setSelectState()
                        mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                            ContextCompat.getDrawable(
                                ctx, R.drawable.k3
                            )
                        )
                        mBinding?.fmEditHeartTvStatus?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.d3)) }
                        mBinding?.actAddItemStateNormal?.visibility = View.VISIBLE
                        mBinding?.actAddItemStateHypertensiveRed?.invisible()
                        mBinding?.actAddItemStateHypertension?.invisible()
                    } else {
                        mBinding?.fmEditHeartTvStatus?.text = getStringRes(R.string.a_x)
                        mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6e)
                        setSelectState()
                        mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                            ContextCompat.getDrawable(
                                ctx, R.drawable.k9
                            )
                        )
                        mBinding?.fmEditHeartTvStatus?.let { it.setTextColor(ContextCompat.getColor(requireContext(), R.color.db)) }
                        mBinding?.actAddItemStateHypertension?.visibility = View.VISIBLE
                        mBinding?.actAddItemStateNormal?.invisible()
                        mBinding?.actAddItemStateHypertensiveRed?.invisible()
                    }
                }
            }

            // The suggestion rows depend on the same pulse, age and gender, so they are refreshed
            // after every grading pass.
            setTitleSuggest()
        }
    }

    fun setSelectState() {
        mBinding?.actAddItemStateHypertension?.visibility = View.INVISIBLE
        mBinding?.actAddItemStateNormal?.visibility = View.INVISIBLE
        mBinding?.actAddItemStateHypertensiveRed?.visibility = View.INVISIBLE
    }

    override fun getContentViewResId(): Int {
        return R.layout.cd
    }

    override fun initActions() {
        // Saves the reading: the parts go to the shared view model, a HeartUnitDto is inserted, and
        // the completion animation then shows the interstitial (HeartInterstitialAnimatorListener),
        // after which BloodMainAdsListener returns to HeartMainFragment. Date and time parts are
        // not zero-padded, so month 3, day 5 gives "yyyy-3-5", and 9:07 gives "9:7:00".
        mBinding?.fmEditHeartBtnAddHeart?.setOnClickListener {
            viewModel.mHearthDate.postValue("${mTimeYearAdd}-${mTimeMonthAdd}-${mTimeDayAdd}")
            viewModel.mHearthTime.postValue("${mTimeHourAdd}:${mTimeMinute}:00")
            viewModel.mHearthPulse.postValue(mPulseHeart.toString())
            viewModel.insertTransactionHeart(
                HeartUnitDto(
                    0, mPulseHeart, mValueAge, mUserGender,
                    mTimeYearAdd, mTimeMonthAdd, mTimeDayAdd, mTimeHourAdd, mTimeMinute,
                    mItemNote, isCheckShowDetail
                )
            )
            // Disabling the button stops further taps from inserting the same reading again while
            // the animation plays.
            mBinding?.fmEditHeartBtnAddHeart?.isEnabled = false
            mBinding?.fmEditHeartFmComplete?.visible()
            // The listener is attached before playback starts, so it is registered when the
            // animation ends.
            mBinding?.fmEditHeartCompleteAdd?.addAnimatorListener(HeartInterstitialAnimatorListener(this))
            mBinding?.fmEditHeartCompleteAdd?.playAnimation()
        }

        mBinding?.fmEditHeartLlTime?.setOnClickListener {
            showDateTimePicker()
        }

        mBinding?.fmInforHeartImvEditDate?.setOnClickListener {
            showDateTimePicker()
        }

        mBinding?.fmEditHeartCtTitle?.setOnClickListener {

        }

        // The note row opens the note dialog; HeartNoteSelectedHandler keeps the chosen notes,
        // which are saved with the reading.
        mBinding?.fmEditHeartTvNote?.setOnClickListener {
            mBinding!!.fmEditHeartTvNote.clearFocus()
            // Cleared before the dialog opens so an earlier note text does not carry over.
            mItemNote = ""
            val dialog = AddNoteDialog()
            // The dialog receives the current note list, so earlier choices can be shown in it.
            dialog.arrNoteStage = arrItemNote
            dialog.action = HeartNoteSelectedHandler(this)
            dialog.show(childFragmentManager)
        }

        // The gender and age pickers hand their choice to HeartGenderSelectedHandler and
        // HeartAgeSelectedHandler, which store it and recompute the result.
        mBinding?.fmEditHeartTvGender?.setOnClickListener {
            // The current gender number is passed so the dialog starts from it. The age dialog
            // below likewise receives mValueAge.
            GenderDialogDialog.getInstance(HeartGenderSelectedHandler(this), null, mNumberGender)
                .show(childFragmentManager)
        }

        mBinding?.fmEditHeartTvAge?.setOnClickListener {
            NumberAgeDialog.getInstance(mValueAge, HeartAgeSelectedHandler(this), null)
                .show(childFragmentManager)
        }

        // The delete icon is always hidden on this screen.
        mBinding?.fmEditHeartImvDelete?.gone()
    }

    override fun initData() {

    }

    /**
     * Chooses the suggestion row texts from the conclusion title code. For 1 and 2, rows four and
     * five are hidden; for any other code, all five rows are made visible and filled. Because
     * setResult runs repeatedly, rows hidden by code 1 or 2 reappear only when a later grading
     * falls into the other branch.
     */
    internal fun setTitleSuggest() {
        val activity = activity
        activity?.let {
            when (ResultUtils(it).getResultConclusionTitle(
                mPulseHeart, mValueAge, mNumberGender
            )) {
                1 -> {
                    mBinding?.fmEditHeartTvResultSecond?.text = getStringRes(R.string.apv)

                    mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.rq)

                    mBinding?.fmEditHeartTvResultFour?.gone()
                    mBinding?.fmEditHeartTvDesResultFour?.gone()
                    mBinding?.fmEditHeartTvResultFive?.gone()
                    mBinding?.fmEditHeartTvDesResultFive?.gone()
                }
                2 -> {
                    mBinding?.fmEditHeartTvResultSecond?.text = getStringRes(R.string.api)

                    mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.apr)

                    mBinding?.fmEditHeartTvResultFour?.text = getStringRes(R.string.rt)
                    mBinding?.fmEditHeartTvDesResultFour?.text = getStringRes(R.string.rs)

                    mBinding?.fmEditHeartTvResultFour?.gone()
                    mBinding?.fmEditHeartTvDesResultFour?.gone()
                    mBinding?.fmEditHeartTvResultFive?.gone()
                    mBinding?.fmEditHeartTvDesResultFive?.gone()
                }
                else -> {
                    mBinding?.fmEditHeartTvResultFour?.visible()
                    mBinding?.fmEditHeartTvDesResultFour?.visible()
                    mBinding?.fmEditHeartTvResultFive?.visible()
                    mBinding?.fmEditHeartTvDesResultFive?.visible()

                    mBinding?.fmEditHeartTvResultFive?.text = getStringRes(R.string.apx)
                    mBinding?.fmEditHeartTvDesResultFive?.text = getStringRes(R.string.apw)

                    mBinding?.fmEditHeartTvResultSecond?.text = getStringRes(R.string.a93)

                    mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.eq)

                    mBinding?.fmEditHeartTvResultFour?.text = getStringRes(R.string.aip)
                    mBinding?.fmEditHeartTvDesResultFour?.text = getStringRes(R.string.aio)
                }
            }
        }

    }

    /**
     * Opens a date picker and then a 24-hour time picker. The chosen moment reaches the labels and
     * the mTime* fields only after both pickers are confirmed, through setDate. It returns at once
     * when isAddNew is explicitly false; a null bundle still lets it open.
     */
    fun showDateTimePicker() {

        if (arguments?.getBoolean("isAddNew") == false) {
            return
        }

        // Reset to now so the time picker starts at the current hour and minute.
        date = Calendar.getInstance()
        activity?.let { context ->
            val now = System.currentTimeMillis()
            // Selectable days run from now minus this span up to now. Both validators must accept
            // a day, because CompositeDateValidator.allOf requires every validator in the list to
            // pass.
            val maxValue = 615000000000
            val dateBegin = now - maxValue
            val cal = Calendar.getInstance()
            val constraintsBuilderRange =
                CalendarConstraints.Builder()
            val dateValidatorMin = DateValidatorPointForward.from(dateBegin)
            val dateValidatorMax = DateValidatorPointBackward.before(now)
            val listValidators = ArrayList<CalendarConstraints.DateValidator>()
            listValidators.add(dateValidatorMin)
            listValidators.add(dateValidatorMax)
            val validators: CalendarConstraints.DateValidator =
                CompositeDateValidator.allOf(listValidators)

            constraintsBuilderRange.setStart(dateBegin)
            constraintsBuilderRange.setEnd(cal.timeInMillis)
            constraintsBuilderRange.setValidator(validators)

            val builder = MaterialDatePicker.Builder.datePicker()
            builder.setCalendarConstraints(constraintsBuilderRange.build())
            builder.setSelection(Calendar.getInstance().timeInMillis)
            val picker = builder.build()
            picker.addOnPositiveButtonClickListener {
                // The date picker reports its selection as milliseconds at UTC midnight of the
                // chosen day, so it is read in a UTC calendar. Reading it in a zone west of UTC
                // would give the previous day.
                val cal = Calendar.getInstance()
                cal.timeZone = TimeZone.getTimeZone("UTC")
                cal.timeInMillis = it
                // Only year, month and day are copied, so date keeps the current time until the
                // time picker overrides it.
                date.set(Calendar.YEAR, cal.get(Calendar.YEAR))
                date.set(Calendar.MONTH, cal.get(Calendar.MONTH))
                date.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH))
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(date.get(Calendar.HOUR_OF_DAY))
                    .setMinute(date.get(Calendar.MINUTE))
                    .build()
                // setDate runs only when the time is confirmed. Cancelling here leaves the earlier
                // labels and fields unchanged.
                picker.addOnPositiveButtonClickListener {
                    date.set(Calendar.HOUR_OF_DAY, picker.hour)
                    date.set(Calendar.MINUTE, picker.minute)
                    setDate(date)
                }
                activity?.let {
                    picker.show(it.supportFragmentManager, "materialTimePicker")
                }
            }
            if (!picker.isAdded) picker.show(context.supportFragmentManager, "datepicker")
        }


    }

    /**
     * Launched on the main dispatcher in the fragment's lifecycle scope, so the work is cancelled
     * when that scope ends. setResult runs again once loading returns, so grading sees the filled
     * tables.
     */
    private fun getData() {
        // Fills the male/female/child reference tables from the bundled remote-config defaults.
        lifecycleScope.launch(Dispatchers.Main) {
            HeartDataLoader(this@AddHeartFragment).getData()
            setResult()
        }
    }
}
