/*
 * Edits one stored heart-rate record: the id from the arguments is loaded through the shared
 * TransactionViewModel, and pulse, age, gender, note and the picked date and time are held in
 * mutable fields that the pickers and handler classes fill in. setResult and updateChangeState
 * turn pulse, age and gender into overview, conclusion and state labels using the reference lists
 * read by getData, and setTitleSuggest chooses the suggestion texts. Saving copies the fields onto
 * currentData and asks the view model to update it, while deleting goes through a confirmation
 * dialog. Leaving, by back press or the back icon, restarts the camera of a HeartMeasureFragment
 * found in the activity and shows an interstitial before popping back.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.text.Editable
import androidx.appcompat.app.AlertDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.invisible
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.adapter.GenderAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.DateMonthAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.HeartResult
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.Range
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.ResultUtils
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class EditHeartFragment : BaseFragment<FragmentEditInfoHeartBinding>() {

    /**
     * Scoped to the activity, so the record fetched by getByIDHeart and the update and delete
     * calls go through the same view model instance as other fragments of that activity.
     */
    val viewModel: TransactionViewModel by activityViewModels(factoryProducer = EditHeartViewModelFactoryLambda)

    /**
     * Current pulse; it is set from the loaded record, from the text field's watcher and from
     * setResult's clamp, and save copies it to the record.
     */
    var mPulseHeart: Int = 0

    /**
     * These fields are filled by setDate with a 1-based month (Calendar.MONTH plus one), and they
     * are what save writes to the record.
     */
    var mTimeYearAdd: Int = 2022
    var mTimeMonthAdd: Int = 0
    var mTimeDayAdd: Int = 0
    var mTimeHourAdd: Int = 0
    var mTimeMinute: Int = 0

    /**
     * Only ages above 17 get a result lookup in setResult or a state in updateChangeState.
     */
    var mValueAge: Int = 20
    var mUserGender: String = ""
    var mItemNote: String = ""
    var mId: Int = 0
    /**
     * Note choices, handed to AddNoteDialog as its list each time the note picker opens.
     */
    var arrItemNote = arrayListOf<String>()
    /**
     * Gender code for the result lookups: 2 selects femaleList, and any other value uses maleList.
     */
    var mNumberGender: Int = 1
    /**
     * Working calendar for the pickers; showDateTimePicker replaces it with the current time
     * before each pick.
     */
    var date: Calendar = Calendar.getInstance()
    /**
     * Reference tables by age band, filled by getData; setResult reads maleList or femaleList, and
     * childList isn't read in this class.
     */
    var maleList = arrayListOf<HeartResult>()
    var femaleList = arrayListOf<HeartResult>()
    var childList = arrayListOf<Any>()
    /**
     * Whether the detail description is expanded; the title click toggles it, the pulse watcher
     * hides the view without resetting the flag, and save stores it as view_detail.
     */
    var isCheckShowDetail: Boolean = false
    /**
     * Record being edited; it stays null until observeDetailState delivers it, and both save and
     * delete act only when it is set.
     */
    var currentData: HeartUnitDto? = null
    /**
     * Measuring screen found among the activity's fragments in initViews; a back press restarts
     * its camera.
     */
    var heartMeasureFragment : HeartMeasureFragment? = null

    /**
     * Returns true so the back press is consumed here; the fragment pops only from the
     * interstitial callbacks, on dismissal or on show failure, so the screen closes in both cases.
     */
    override fun handleOnBackPress(): Boolean {

        SDKTrackingController.trackingFlowApp(
            context, Pair(
                "action_name",
                "act_back_edit_heat"
            )
        )
        // Camera UI and camera are set up again before leaving; nothing happens when no
        // HeartMeasureFragment was found.
        heartMeasureFragment?.apply {
            updateCameraUi()
            setUpCamera()
        }
        SDKBaseController.getInstance()
            .showInterstitialAds(
                activity,
                "act_out_edit_heart",
                "act_out_edit_heart",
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

    override fun initActions() {
        mBinding?.fmEditHeartBtnAddHeart?.setOnClickListener {
            // The shown values are copied onto the loaded record and updated; the completion
            // animation then shows the interstitial (EditHeartInterstitialListener), after which
            // the screen closes. With no record loaded nothing is written and the screen closes.
            currentData?.let { data ->
                data.gender = mUserGender
                data.age = mValueAge
                data.pulse = mPulseHeart
                data.year = mTimeYearAdd
                data.month = mTimeMonthAdd
                data.day = mTimeDayAdd
                data.hour = mTimeHourAdd
                data.minute = mTimeMinute
                data.noteStage = mItemNote
                data.view_detail = isCheckShowDetail
                // updateTransactionHeart receives the same currentData object, which now carries
                // the edited values.
                viewModel.updateTransactionHeart(data)
                mBinding?.fmEditHeartFmComplete?.visible()
                mBinding?.fmEditHeartCompleteAdd?.addAnimatorListener(EditHeartInterstitialListener(this))
                mBinding?.fmEditHeartCompleteAdd?.playAnimation()
            } ?: popBackStack()
        }

        // The time row and the edit icon both open the same date-then-time pick.
        mBinding?.fmEditHeartLlTime?.setOnClickListener {
            showDateTimePicker()
        }
        mBinding?.fmInforHeartImvEditDate?.setOnClickListener {
            showDateTimePicker()
        }
        // The title toggles the detail text, and the resulting flag is saved with the record.
        mBinding?.fmEditHeartCtTitle?.setOnClickListener {
            isCheckShowDetail = !isCheckShowDetail
            if (isCheckShowDetail) {
                mBinding?.fmEditHeartTvOverviewDesDetail?.visible()
            } else {
                mBinding?.fmEditHeartTvOverviewDesDetail?.gone()
            }
        }
        // The pickers hand their choice to EditHeartGenderHandler / EditHeartAgeHandler /
        // EditHeartNoteHandler, which store it and refresh the result.
        mBinding?.fmEditHeartTvGender?.setOnClickListener {
            GenderDialogDialog.getInstance(EditHeartGenderHandler(this), null, mNumberGender)
                .show(childFragmentManager)
        }
        mBinding?.fmEditHeartTvAge?.setOnClickListener {
            NumberAgeDialog.getInstance(mValueAge, EditHeartAgeHandler(this), null)
                .show(childFragmentManager)
        }
        mBinding?.fmEditHeartTvNote?.setOnClickListener {
            // The pending note is cleared first; EditHeartNoteHandler takes the chosen notes.
            mItemNote = ""
            val dialog = AddNoteDialog()
            dialog.arrNoteStage = arrItemNote
            dialog.action = EditHeartNoteHandler(this)
            dialog.show(childFragmentManager)
        }

        // Delete asks for confirmation; EditHeartDeleteClickListener deletes the record and plays
        // the completion animation before leaving.
        mBinding?.fmEditHeartImvDelete?.setOnClickListener {
            // Without a loaded record the click does nothing; the neutral button has no listener
            // and only closes the dialog.
            currentData?.let { data ->
                AlertDialog.Builder(requireContext())
                    .setMessage(getStringRes(R.string.c0))
                    .setNeutralButton(getStringRes(R.string.an1), null)
                    .setPositiveButton(getStringRes(R.string.a1q), EditHeartDeleteClickListener(this, data))
                    .show()
            }
        }
    }

    /**
     * Nothing happens here; loading is started in initViews.
     */
    override fun initData() {
    }

    override fun initViews() {
        setShowHeader(false)
        // The reference tables are read off the main thread (EditHeartFragmentGetData). The result
        // is shown for a loaded record only; a record loaded later shows it itself (loadDetails).
        lifecycleScope.launch(Dispatchers.Main) {
            getData()
            if (currentData != null) setResult()
        }
        // The rewarded ad is loaded ahead under the same key the watch button later shows, and the
        // interstitial is preloaded under this screen's key.
        SDKBaseController.getInstance().loadRewardedAds(activity, "in_app")
        SDKBaseController.getInstance().loadInterstitialAds(
            requireActivity(),
            "act_edit_heart_rate",
            "act_edit_heart_rate"
        )
        SDKTrackingController.trackingFlowApp(
            context, Pair(
                "action_name",
                "init_view_edit_heart"
            )
        )
        // A missing argument falls back to id 0, which is still passed to getByIDHeart.
        mId = this.arguments?.getInt("unit_id_user") ?: 0
        viewModel.getByIDHeart(mId)
        // The record loaded by id arrives through detailState (EditHeartObserveTransaction).
        lifecycleScope.launchWhenStarted {
            observeDetailState(this@EditHeartFragment)
        }
        // Runs once the lifecycle reaches CREATED: if a record is already loaded, its pulse and
        // age fill the fields, and setDate then writes the working calendar into the labels and
        // the mTime fields in either case.
        lifecycleScope.launchWhenCreated {
            currentData?.let { data ->
                mPulseHeart = data.pulse
                mValueAge = data.age
                mBinding?.fmEditHeartTvHeartBeat?.setText(mPulseHeart.toString())
                mBinding?.fmEditHeartTvAge?.text = mValueAge.toString()
            }
            setDate(date)
        }

        // Config Banner
        activity?.let {
            // Banner slot keyed to this screen; the container is hidden when the ad fails to load.
            SDKBaseController.getInstance()
                .handleShowBannerAdsType(it,
                    mBinding?.fmEditHeartBanner as? ViewGroup,
                    "fm_edit_heart",
                    "fm_edit_heart",
                    object : CustomSDKAdsListenerAdapter(){
                        override fun onAdsLoadFail() {
                            mBinding?.fmEditHeartBanner?.visibility = View.GONE
                        }
                    })
        }
        // Takes the first fragment of HeartMeasureFragment type in the activity's fragment
        // manager, or null if there is none.
        heartMeasureFragment = activity?.supportFragmentManager?.fragments?.firstOrNull {
            it is HeartMeasureFragment
        } as? HeartMeasureFragment
        mBinding?.fmEditHeartImvBack?.visibility = View.VISIBLE
        mBinding?.fmEditHeartImvBack?.setOnClickListener {
            handleOnBackPress()
        }
        DateMonthAdapter()
        GenderAdapter()
        // Attaches the pulse watcher and then sets the text, so the watcher fires once with the
        // starting pulse (0 before a record is loaded).
        setPulseHeart()
        val infoTopicRcv = mBinding?.itInfoTopicRcv
        // Horizontal strip of info topics from Config.LIST_HEART_INFO_ADD; taps go to
        // EditHeartInfoSuggestListener.
        infoTopicRcv?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        infoTopicRcv?.setHasFixedSize(true)
        infoTopicRcv?.setRecycledViewPool(RecyclerView.RecycledViewPool())
        val adapter = ChildInforAdapter(Config.LIST_HEART_INFO_ADD)
        infoTopicRcv?.adapter = adapter
        adapter.onClickItemListener = EditHeartInfoSuggestListener(this)
        // The outcome of the rewarded ad is handled by EditHeartAdsDismissListener.
        mBinding?.fmEditHeartBtnWatch?.setOnClickListener {
            SDKBaseController.getInstance().showRewardedAds(
                activity, "in_app", "in_app", EditHeartAdsDismissListener(this)
            )
        }
    }

    /**
     * Shows the calendar as a date label and a 24-hour time label in the default locale, then
     * copies its fields into the mTime values. Calendar.MONTH counts from 0, so a March calendar
     * gives index 2 and stores month 3.
     */
    internal fun setDate(calendar: Calendar) {
        val dateFormat = SimpleDateFormat("MMM d yyyy")
        val timeFormat = SimpleDateFormat("HH:mm")
        mBinding?.fmEditHeartTvDate?.text = dateFormat.format(calendar.time)
        mBinding?.fmEditHeartTvTime?.text = timeFormat.format(calendar.time)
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
     * Shows the overview block, clamps the pulse, and then looks up the result. Example: for age
     * 30 and pulse 72, the first band holding 30 is taken, then the first range in that band
     * holding 72. The range type picks the overview text, and a non-null type triggers the
     * conclusion; with no matching band or range, both labels get null text.
     */
    internal fun setResult() {
        mBinding?.fmEditHeartCtOverview?.visible()
        // Clamp the pulse to the supported range of 40..220
        if (mPulseHeart < 40) {
            Toast.makeText(activity, getStringRes(R.string.a39), Toast.LENGTH_SHORT).show()
            mPulseHeart = 40
            mBinding?.fmEditHeartTvHeartBeat?.setText(40.toString())
        } else if (mPulseHeart > 220) {
            Toast.makeText(activity, getStringRes(R.string.a39), Toast.LENGTH_SHORT).show()
            mPulseHeart = 220
            mBinding?.fmEditHeartTvHeartBeat?.setText(220.toString())
        }
        activity?.let { baseActivity ->
            if (mValueAge > 17) {
                // The first band whose minAge..maxAge includes mValueAge wins, with both bounds
                // inclusive.
                val heartResult = (if (mNumberGender == 2) femaleList else maleList).firstOrNull {
                    mValueAge >= it.minAge && mValueAge <= it.maxAge
                }
                val range: Range? = heartResult?.range?.firstOrNull {
                    mPulseHeart >= it.rangeStart && mPulseHeart <= it.rangeEnd
                }
                mBinding?.fmEditHeartTvOverview?.text = range?.type?.let {
                    getStringRes(ResultUtils(baseActivity).getResultOverview(it))
                }
                mBinding?.fmEditHeartTvFirstConclusion?.text = range?.type?.let {
                    ResultUtils(baseActivity).getResultConclusion(mPulseHeart, mValueAge, mNumberGender)
                }
            } else {
                // The editor looks up no result for children (childList is not read here)
            }
            // The state and suggestion labels are refreshed with the clamped pulse.
            updateChangeState(mPulseHeart)
            setTitleSuggest()
        }
    }

    /**
     * Watches the pulse field. Any non-blank edit refreshes the suggestion titles, shows the
     * description block and collapses the detail text; a blank field changes nothing. The result
     * and state labels aren't refreshed by the watcher.
     */
    fun setPulseHeart() {
        mBinding?.fmEditHeartTvHeartBeat?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!mBinding?.fmEditHeartTvHeartBeat?.text.isNullOrBlank()) {
                    setTitleSuggest()
                    mBinding?.fmEditHeartViewDes?.visible()
                    mBinding?.fmEditHeartTvOverviewDesDetail?.gone()
                    // Text that isn't a whole number becomes 80.
                    mPulseHeart = mBinding?.fmEditHeartTvHeartBeat?.text?.toString()?.toIntOrNull() ?: 80
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mBinding?.fmEditHeartTvHeartBeat?.setText(mPulseHeart.toString())
        updateChangeState(mPulseHeart)
    }

    /**
     * Asks ResultUtils for a category code from pulse, age and gender and fills the suggestion
     * rows. Code 1 sets rows two and three and hides rows four and five. Code 2 also sets texts
     * for row four but hides rows four and five. Any other code shows all five rows with their
     * descriptions.
     */
    fun setTitleSuggest() {
        activity?.let { baseActivity ->
            if (ResultUtils(baseActivity).getResultConclusionTitle(
                    mPulseHeart,
                    mValueAge,
                    mNumberGender
                ) == 1
            ) {
                mBinding?.fmEditHeartTvResultSecond?.text = getStringRes(R.string.apv)
                mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.rq)
                mBinding?.fmEditHeartTvResultFour?.gone()
                mBinding?.fmEditHeartTvDesResultFour?.gone()
                mBinding?.fmEditHeartTvResultFive?.gone()
                mBinding?.fmEditHeartTvDesResultFive?.gone()
            } else if (ResultUtils(baseActivity).getResultConclusionTitle(
                    mPulseHeart,
                    mValueAge,
                    mNumberGender
                ) == 2
            ) {
                mBinding?.fmEditHeartTvResultSecond?.text = getStringRes(R.string.api)
                mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.apr)
                mBinding?.fmEditHeartTvResultFour?.text = getStringRes(R.string.rt)
                mBinding?.fmEditHeartTvDesResultFour?.text = getStringRes(R.string.rs)
                mBinding?.fmEditHeartTvResultFour?.gone()
                mBinding?.fmEditHeartTvDesResultFour?.gone()
                mBinding?.fmEditHeartTvResultFive?.gone()
                mBinding?.fmEditHeartTvDesResultFive?.gone()
            } else {
                mBinding?.fmEditHeartTvResultFour?.visible()
                mBinding?.fmEditHeartTvDesResultFour?.visible()
                mBinding?.fmEditHeartTvResultFive?.visible()
                mBinding?.fmEditHeartTvDesResultFive?.visible()

                mBinding?.fmEditHeartTvResultFive?.text = getStringRes(R.string.apx)
                mBinding?.fmEditHeartTvDesResultFive?.text =
                    getStringRes(R.string.apw)

                mBinding?.fmEditHeartTvResultSecond?.text =
                    getStringRes(R.string.a93)
                mBinding?.fmEditHeartTvResultThree?.text = getStringRes(R.string.eq)
                mBinding?.fmEditHeartTvResultFour?.text = getStringRes(R.string.aip)
                mBinding?.fmEditHeartTvDesResultFour?.text = getStringRes(R.string.aio)
            }
        }
    }


    /**
     * Opens a date picker and, once a date is confirmed, a 24-hour time picker. date is reset to
     * now first, so the time picker starts at the current hour and minute. Only confirming the
     * time calls setDate, so after a cancelled time pick the labels and mTime fields stay as they
     * were, though date already holds the new day.
     */
    fun showDateTimePicker() {
        date = Calendar.getInstance()
        activity?.let { baseActivity ->
            val currentTime = System.currentTimeMillis()
            // Dates can be picked up to about 19 years back
            val startDate = currentTime - 615000000000L
            val endDate = Calendar.getInstance()

            val calendarConstraints = CalendarConstraints.Builder()

            // Combined with allOf, a day must pass both the forward bound at startDate and the
            // backward bound at the current time to be selectable.
            val dateValidatorMin = DateValidatorPointForward.from(startDate)
            val dateValidatorMax = DateValidatorPointBackward.before(currentTime)
            val listValidators = ArrayList<CalendarConstraints.DateValidator>()
            listValidators.add(dateValidatorMin)
            listValidators.add(dateValidatorMax)

            val validators = CompositeDateValidator.allOf(listValidators)

            calendarConstraints.setStart(startDate)
            calendarConstraints.setEnd(endDate.timeInMillis)
            calendarConstraints.setValidator(validators)

            val datePicker =
                MaterialDatePicker.Builder.datePicker()
                    .setCalendarConstraints(calendarConstraints.build())
                    .setSelection(Calendar.getInstance().timeInMillis).build()

            datePicker.addOnPositiveButtonClickListener { selection ->

                val c = Calendar.getInstance()
                // MaterialDatePicker reports the chosen day as UTC midnight in milliseconds.
                // Reading it in a UTC calendar keeps that year, month and day, which a time zone
                // west of UTC would move back by one.
                c.timeZone = TimeZone.getTimeZone("UTC")
                c.timeInMillis = selection
                // Only the day comes from the date picker; hour and minute stay at the current
                // time until the time picker sets them.
                date.set(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH])
                val timePicker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(date[Calendar.HOUR_OF_DAY])
                    .setMinute(date[Calendar.MINUTE])
                    .build()
                timePicker.addOnPositiveButtonClickListener {
                    date.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                    date.set(Calendar.MINUTE, timePicker.minute)
                    setDate(date)
                }
                activity?.supportFragmentManager?.let {
                    timePicker.show(it, "materialTimePicker")
                }
            }
            datePicker.show(baseActivity.supportFragmentManager, "datepicker")

        }

    }

    /**
     * For ages above 17 only, sets the status text, description, icon, color and which of three
     * markers is visible from the pulse: above 100, 60 to 100 inclusive, or below 60. Example: a
     * pulse of 100 falls in the middle band, and 101 in the first.
     */
    fun updateChangeState(pulse: Int) {
        context?.let { contextApp ->
            if (mValueAge > 17) {
                if (pulse > 100) {
                    mBinding?.fmEditHeartTvStatus?.text =
                        getStringRes(R.string.a_w)
                    mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6g)
                    mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                        ContextCompat.getDrawable(
                            contextApp,
                            R.drawable.jt
                        )
                    )
                    mBinding?.fmEditHeartTvStatus?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dq))
                    mBinding?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
                    mBinding?.actAddItemStateNormal?.invisible()
                    mBinding?.actAddItemStateHypertension?.invisible()

                } else if (60 <= pulse && pulse <= 100) {
                    mBinding?.fmEditHeartTvStatus?.text = getStringRes(R.string.aft)
                    mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6c)
                    mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                        ContextCompat.getDrawable(
                            contextApp,
                            R.drawable.k3
                        )
                    )
                    mBinding?.fmEditHeartTvStatus?.setTextColor(ContextCompat.getColor(requireContext(), R.color.d3))
                    mBinding?.actAddItemStateNormal?.visibility = View.VISIBLE
                    mBinding?.actAddItemStateHypertensiveRed?.invisible()
                    mBinding?.actAddItemStateHypertension?.invisible()
                } else {
                    mBinding?.fmEditHeartTvStatus?.text =
                        getStringRes(R.string.a_x)
                    mBinding?.fmEditHeartTvStateDes?.text = getStringRes(R.string.a6e)
                    mBinding?.fmEditHeartImvHeart?.setImageDrawable(
                        ContextCompat.getDrawable(
                            contextApp,
                            R.drawable.k9
                        )
                    )
                    mBinding?.fmEditHeartTvStatus?.setTextColor(ContextCompat.getColor(requireContext(), R.color.ed))
                    mBinding?.actAddItemStateHypertension?.visibility = View.VISIBLE
                    mBinding?.actAddItemStateNormal?.invisible()
                    mBinding?.actAddItemStateHypertensiveRed?.invisible()
                }
            } else {
                // No state is shown for children
            }
        }
    }

    /**
     * Layout inflated for this screen's binding.
     */
    override fun getContentViewResId(): Int = R.layout.cd
}
