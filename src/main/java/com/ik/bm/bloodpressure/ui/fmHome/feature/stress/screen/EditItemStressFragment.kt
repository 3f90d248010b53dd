/*
 * Edits one stored stress record. The record id comes from the arguments, the view model loads
 * that record, and its date and time are copied into the pending m-fields and the pickers. The
 * pickers, the scrolling month-day list and the age and gender dialogs each overwrite those
 * pending fields. mUserAge and mNumberGender are state flows whose collectors relabel their
 * buttons. Saving copies every pending value into userInfo and then animates the pressed view.
 * When the animation ends an interstitial is shown, and after it is dismissed or fails, the record
 * is updated and the back stack is popped to StressMainFragment.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearSnapHelper
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.listener.OnSnapPositionChangeListener
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.ui.fmHome.feature.adapter.SnapOnScrollListener
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentEditItemStressBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.DateMonthAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlattenConcatCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class EditItemStressFragment : BaseFragment<FragmentEditItemStressBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one TransactionViewModel instance with other
     * fragments of the same activity; the factory is only used the first time it is created.
     */
    internal val viewModel by activityViewModels<TransactionViewModel> {
        TransactionViewModelFactory(
            MyApp.getInstance(), ExportCsvService(MyApp.context())
        )
    }
    /**
     * Shows mArrDateMonth; it is assigned in initViews and stays null before that, so every use
     * goes through a safe call.
     */
    private var mAdapterTimeMonth: DateMonthAdapter? = null

    /**
     * Pending values written back into the record on save; the year default is replaced by the
     * current year in initActions and by the record's year once it loads.
     */
    internal var mId = 0
    internal var mTimeYearAdd = 2022
    internal var mTimeHourAdd = 0
    internal var mTimeMinute = 0
    internal var mTimeMonthAdd = 0
    internal var mTimeDayAdd = 0
    internal var userInfo: StressUnitDto? = null

    /**
     * Zero-pads to two digits, e.g. 5 gives "05" and 12 stays "12"; the month-day keys pad only
     * the day, as in "3-05".
     */
    private fun formatTimeDigit(number: Int): String {
        return if (number < 10) "0$number" else number.toString()
    }

    /**
     * Entries are "M-DD" keys for one whole year plus an empty entry at each end, e.g. 1 + 365 + 1
     * = 367 entries in a common year and 368 in a leap year.
     */
    private val mArrDateMonth = arrayListOf<String>()
    private val mCalendar = Calendar.getInstance()


    /**
     * Defaults used until the collector or a dialog changes them: age 25 and gender 1.
     */
    internal val mUserAge = MutableStateFlow(25)
    internal var mNumberGender = MutableStateFlow(1)
    internal var userStressPoint = 20


    /**
     * Always returns true. The navigation itself happens in the ad callbacks, so the pop occurs
     * whether the ad is dismissed or fails to show.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingFlowApp(context, Pair("action_name", "back_edit_fm"))
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_edit_stress",
            "act_out_edit_stress",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    popBackStackTo(StressMainFragment::class.java.name)
                }

                override fun onAdsShowFail(error: Int) {
                    popBackStackTo(StressMainFragment::class.java.name)
                }
            })
        return true
    }

    override fun initActions() {
        mBinding?.fmStressResultHeader?.imBackToolbar?.setOnClickListener {
            handleOnBackPress()
        }

        // Starts the pending year, hour and minute at the current time; the month and day are set
        // in initData or from the record.
        val year = mCalendar.get(Calendar.YEAR)
        val hour = mCalendar.get(Calendar.HOUR_OF_DAY)
        val minute = mCalendar.get(Calendar.MINUTE)

        mTimeYearAdd = year
        mTimeHourAdd = hour
        mTimeMinute = minute

        mBinding?.fmStressResultYearPicker?.apply {
            // The range runs from 2016 up to the current year, so no future year can be picked.
            minValue = 2016
            maxValue = year
            wrapSelectorWheel = true
            value = year
            setOnValueChangedListener { _, oldVal, newVal ->
                mTimeYearAdd = newVal

                // Only a change of leap status alters the list, e.g. 2020 to 2021 drops "2-29" and
                // shrinks the list from 368 to 367 entries, while 2021 to 2022 rebuilds nothing.
                if (isLeapYear(oldVal) != isLeapYear(newVal)) {
                    // The key of the currently chosen day, captured before the list is cleared, so
                    // the view can scroll back to the same day in the rebuilt list.
                    val summaryMonth = mTimeMonthAdd.toString() + "-" +
                            formatTimeDigit(mTimeDayAdd)

                    mArrDateMonth.clear()
                    for (i in 0..12) {
                        if (i > 0) setDay(i, newVal)
                    }

                    mAdapterTimeMonth?.apply {
                        // Sizes differ by one whenever leap status flips, so in practice the new
                        // list is handed to the adapter on each of these changes.
                        if (mArrDateMonth.size != userList.size) {
                            this.setData(mArrDateMonth)
                        }
                    }
                    val indexDay = mArrDateMonth.indexOf(summaryMonth)
                    mBinding?.fmStressResultRecyDateMonth?.scrollToPosition(indexDay)

                }
            }
        }
        mBinding?.fmStressResultHourPicker?.apply {
            minValue = 0
            maxValue = 23
            wrapSelectorWheel = true
            value = hour
            this.setFormatter { i -> String.format("%02d", i) }
            setOnValueChangedListener { _, _, newVal ->
                mTimeHourAdd = newVal
            }
        }
        mBinding?.fmStressResultMinutePicker?.apply {
            minValue = 0
            maxValue = 59
            value = minute
            wrapSelectorWheel = true
            this.setFormatter { i -> String.format("%02d", i) }
            setOnValueChangedListener { _, _, newVal ->
                mTimeMinute = newVal
            }
        }

        // The dialog starts at the current age and pushes the chosen age into mUserAge, whose
        // collector in initViews relabels the button.
        mBinding?.fmStressResultAgeBtn?.setOnClickListener {
            NumberAgeDialog.getInstance(
                mUserAge.value, action = null, actionNext =
            { age: Int ->
                mUserAge.update { age }
            }).show(activity?.supportFragmentManager)
        }
        mBinding?.fmStressResultGenderBtn?.setOnClickListener {
            GenderDialogDialog.getInstance(
                action = null, mNumberGender = mNumberGender.value, actionOk =
            { gender: Int ->
                mNumberGender.update { gender }
            }).show(activity?.supportFragmentManager)
        }
        // Without a loaded record, userInfo is null and the click neither changes nor saves
        // anything.
        mBinding?.fmStressResultAddStressRecord?.setOnClickListener {
            // The screen has no point field: the record's own points, read in by
            // FlattenConcatCollector, are saved again.
            val stressNumber = userStressPoint.toString()
            userStressPoint = stressNumber.toInt()

            userInfo?.apply {
                // The picked date and time, age and gender replace the stored ones, as in
                // RateStarsDialogClickListener5.
                userAge = mUserAge.value
                userGender = mNumberGender.value
                this.year = mTimeYearAdd
                month = mTimeMonthAdd
                day = mTimeDayAdd
                this.hour = mTimeHourAdd
                this.minute = mTimeMinute
                stressPoint = userStressPoint
            }

            // The record is saved once the click animation has ended
            userInfo?.let { user ->
                it.animate().setListener(AnimationListener(user)).start()
            }
        }
    }

    override fun initData() {
        // The default day is yesterday's month and day, while the year comes from today. Near a
        // year boundary, e.g. on 1 January, this default becomes "12-31" of the current year.
        val yesterday = mCalendar.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_MONTH, -1)
        val month = yesterday.get(Calendar.MONTH) + 1
        val day = yesterday.get(Calendar.DAY_OF_MONTH)
        val year = mCalendar.get(Calendar.YEAR)

        // The list is filled on a background dispatcher, and the adapter and scroll are then
        // updated back on Main.
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.Default) {
                for (i in 0..12) {
                    if (i > 0) setDay(i, year)
                }
            }
            // A record that has already arrived keeps its own month and day.
            if (userInfo == null) {
                mTimeMonthAdd = month
                mTimeDayAdd = day
            }

            // Looks up the key in the full list, e.g. month 3 and day 5 give "3-05". indexOf
            // returns -1 when the key is absent.
            val summaryMonth = mTimeMonthAdd.toString() + "-" + formatTimeDigit(mTimeDayAdd)
            val indexDay = mArrDateMonth.indexOf(summaryMonth)

            // If the record's collector already ran while the adapter was still empty, it skipped
            // its scroll, so this scroll puts the list on the record's day instead.
            mAdapterTimeMonth?.setData(mArrDateMonth)
            mBinding?.fmStressResultRecyDateMonth?.scrollToPosition(indexDay)
        }

        // Snapping makes a single entry settle in place, and the listener reports which adapter
        // position that is.
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(mBinding?.fmStressResultRecyDateMonth)
        val onScrollListener = SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(position: Int) {
                    // The label shows the snapped key, so snapping onto a padding entry shows
                    // empty text.
                    mBinding?.fmStressResultTvMontDay?.visibility = View.VISIBLE
                    mBinding?.fmStressResultTvMontDay?.text = mArrDateMonth[position]
                    // A key such as "11-30" splits into month 11 and day 30; a padding entry
                    // splits into one empty piece, so toInt throws and the pending month and day
                    // keep their previous values.
                    val day = (mArrDateMonth[position]).split("-")
                    try {
                        mTimeMonthAdd = day[0].toInt()
                        mTimeDayAdd = day[1].toInt()
                    } catch (e: Throwable) {
                        // the empty padding entries hold no month and day
                    }

                }
            })

        mBinding?.fmStressResultRecyDateMonth?.addOnScrollListener(onScrollListener)
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context, "stress_diary", *arrayOf(
                Pair("action_name", "fm_edit_stress"),
                Pair("status_internet", UtilsAds.isConnectionAvailable(context).toString())
            )
        )
        setStatusBarColor(R.color.a7w)
        setShowHeader(false)

        mBinding?.fmStressResultHeader?.apply {
            context?.let {
                llToolbar.setBackgroundColor(ContextCompat.getColor(it, R.color.a7w))
            }
            imBackToolbar.setImageResource(R.drawable.ix)
            imBackToolbar.visible()
            tvToolbar.text = getStringRes(R.string.mc)
        }
        mAdapterTimeMonth = DateMonthAdapter()
        mAdapterTimeMonth?.let {
            mBinding?.fmStressResultRecyDateMonth?.adapter = it
        }
        // Without a "USER_ID" argument the id is 0, and that id is still requested.
        mId = arguments?.getInt("USER_ID") ?: 0
        viewModel.getByIDStress(mId)
        // Each emitted state is passed on first; only a SuccessStress state continues, and every
        // other state returns from the collect block at that point.
        lifecycleScope.launchWhenCreated {
            viewModel.detailState.collect {
                // The collector fills userInfo, the points and the stress level labels.
                FlattenConcatCollector(this@EditItemStressFragment).emit(it)
                val record = (it as? DetailState.SuccessStress)?.transactionStress ?: return@collect
                val cal = Calendar.getInstance()
                // timestamp is already in the milliseconds Date expects.
                cal.time = Date(record.timestamp)
                mTimeYearAdd = cal.get(Calendar.YEAR)
                mTimeHourAdd = cal.get(Calendar.HOUR_OF_DAY)
                mTimeMonthAdd = cal.get(Calendar.MONTH) + 1
                mTimeDayAdd = cal.get(Calendar.DAY_OF_MONTH)
                mTimeMinute = cal.get(Calendar.MINUTE)
                // The record's date and time are taken over. NumberPicker.setValue does not call
                // the change listener, so the fields are assigned directly above.
                mBinding?.fmStressResultYearPicker?.value = mTimeYearAdd
                mBinding?.fmStressResultHourPicker?.value = mTimeHourAdd
                mBinding?.fmStressResultMinutePicker?.value = mTimeMinute
                // Scrolling only makes sense after the list has been handed to the adapter;
                // otherwise initData performs the scroll once the list is ready.
                if (mAdapterTimeMonth?.userList?.isNotEmpty() == true) {
                    mBinding?.fmStressResultRecyDateMonth?.scrollToPosition(
                        mArrDateMonth.indexOf(mTimeMonthAdd.toString() + "-" + formatTimeDigit(mTimeDayAdd))
                    )
                }
            }
        }
        // Both collectors run only while the fragment is at least STARTED and restart on each
        // return to that state, relabelling the buttons from the current flow values.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mUserAge.asStateFlow().collect {
                        mBinding?.fmStressResultAgeBtn?.apply {
                            // The text is set in a posted runnable on the button. The shown birth
                            // year is the current year minus the age, e.g. age 25 subtracts 25
                            // years from today's year.
                            post {
                                val birthDay = Calendar.getInstance()
                                birthDay.add(Calendar.YEAR, -it)
                                val year = birthDay.get(Calendar.YEAR)

                                this.text = getString(R.string.mc2, "${year}", "$it")
                            }

                        }
                    }
                }
                launch {
                    mNumberGender.asStateFlow().collect {
                        // Gender 0 selects one label, and any other value, including the default
                        // 1, selects the other.
                        if (it == 0) {
                            mBinding?.fmStressResultGenderBtn?.text = getStringRes(R.string.ov)
                        } else {
                            mBinding?.fmStressResultGenderBtn?.text = getStringRes(R.string.ug)
                        }

                    }
                }
            }
        }
    }

    /**
     * Gregorian rule: divisible by 4, except century years unless divisible by 400, e.g. 2024 and
     * 2000 are leap years and 1900 is not.
     */
    private fun isLeapYear(year: Int): Boolean {
        return ((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0)))
    }

    /**
     * Appends one month's keys to mArrDateMonth. Callers must clear the list and call this for
     * months 1 to 12 in order, since month 1 adds the leading empty entry and month 12 the
     * trailing one.
     */
    private fun setDay(month: Int, year: Int) {
        val isLeap = isLeapYear(year)
        if (month == 1) mArrDateMonth.add("")
        for (day in 0..31) {
            if (day > 0) {
                when (month) {
                    // February gets days 1 to 28, plus 29 only in a leap year.
                    2 -> {
                        if (day < 29) {
                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                        }
                        if (isLeap && day == 29) {
                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                        }
                    }
                    // April, June, September and November stop at 30; every other month runs to
                    // 31.
                    4, 6, 9, 11 -> {
                        if (day <= 30) {
                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                        }
                    }

                    else -> {
                        if (day <= 31) {
                            mArrDateMonth.add("$month-${formatTimeDigit(day)}")
                        }
                    }
                }
            }
        }
        if (month == 12) {
            mArrDateMonth.add("")
        }
    }

    inner class AnimationListener(private val user: StressUnitDto) : AnimatorListenerAdapter() {
        override fun onAnimationRepeat(animation: Animator) {
            super.onAnimationRepeat(animation)
        }

        /**
         * The ad shows only after the click animation has ended, and both ad outcomes lead to the
         * same save and pop.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "act_update_item_stress",
                "act_update_item_stress",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        // Skipped when the fragment has lost its activity by the time the ad
                        // closes, so neither the update nor the pop runs.
                        if (activity != null) {

                            // The update and the pop are guarded separately, so an exception while
                            // updating still lets the navigation run.
                            try {
                                viewModel.updateTransactionStress(user)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                popBackStackTo(StressMainFragment::class.java.name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onAdsShowFail(error: Int) {
                        if (activity != null) {
                            try {
                                viewModel.updateTransactionStress(user)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            try {
                                popBackStackTo(StressMainFragment::class.java.name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                })

        }
    }

    /**
     * Layout inflated for this screen's binding.
     */
    override fun getContentViewResId(): Int {
        return R.layout.fragment_edit_item_stress
    }
}
