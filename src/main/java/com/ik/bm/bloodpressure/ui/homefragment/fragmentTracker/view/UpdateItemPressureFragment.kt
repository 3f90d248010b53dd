/*
 * Shows one stored blood-pressure record for editing and writes the changed values back through
 * the activity-scoped TransactionViewModel. initViews reads the record id from the arguments,
 * builds the month-day wheel list off the main thread, asks the view model for the record and then
 * collects detailState. Each Success copies the record into the m* fields and the pickers, then
 * wires up the month-day recycler. The picker and snap listeners in initActions and initViews
 * write into those same fields, and the save button packs them into a PressureUnitDto.
 * updateChangeState turns the current systolic and diastolic values into a state panel, and
 * full-screen and banner ads are loaded and shown around these steps.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.listener.OnSnapPositionChangeListener
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter.DateMonthAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

class UpdateItemPressureFragment :
    BaseFragment<FragmentAddInforPressureBinding>() {

    /**
     * Scoped to the host activity, so the update call and detailState go through the same instance
     * that other fragments of that activity use.
     */
    val viewModel : TransactionViewModel by activityViewModels()

    var mAdapterTimeMonth: DateMonthAdapter? = null
    /**
     * Month-day strings behind the date recycler, where a list index equals an adapter position.
     * The scroll lookup and the snap decoding both index into it, so its format must stay "M-DD"
     * with blank entries at both ends.
     */
    var mArrDateMonth: ArrayList<String> = arrayListOf()
    /**
     * Id of the record being edited, read from the arguments in initViews (0 when the key is
     * absent). It is passed unchanged into the DTO, so the update targets the record that was
     * loaded.
     */
    var mId: Int = 0
    /**
     * These three defaults are what the pickers show until a loaded record overwrites them.
     */
    var mValueSystolic: Int = 90
    var mValueDiastolic: Int = 60
    var mValuePulse: Int = 90

    /**
     * The date and time to be saved. They stay 0 until the record loads or the user moves a picker
     * or the month-day wheel.
     */
    var mTimeYearAdd: Int = 0
    var mTimeMonthAdd: Int = 0
    var mTimeDayAdd: Int = 0
    var mTimeHourAdd: Int = 0
    var mTimeMinute: Int = 0
    /**
     * Holds either the loaded noteStage or notes joined as "#note " pieces after the note dialog.
     * The saved value is whichever was set last.
     */
    var mItemNote: String = ""
    /**
     * Not filled from the loaded note, so the note dialog receives whatever this list holds, which
     * is empty on first open.
     */
    var arrItemNote: ArrayList<String> = arrayListOf()
    /**
     * Pads single digits with a leading zero, so 5 gives "05" and 29 gives "29". This matches the
     * day part of the month-day list entries.
     */
    fun formatTimeDigit(time: Int): String {
        if (time < 10) {
            return "0$time"
        }
        return time.toString()
    }

    /**
     * Configures every picker and click handler. The listeners only write into fields, and nothing
     * is saved until the save button is pressed.
     */
    override fun initActions() {
        // Systolic, diastolic and pulse all share the range 20..200.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.minValue = 20

        mBinding?.actTrackerItemPressure?.actTimeSystolic?.maxValue = 200

        mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = mValueSystolic

        // With wrapping on, scrolling past 200 continues at 20.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.wrapSelectorWheel = true
        // Each change reruns the state panel with both current values, not just the one that
        // changed.
        mBinding?.actTrackerItemPressure?.actTimeSystolic?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValueSystolic = newVal
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.minValue = 20

        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.maxValue = 200

        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = mValueDiastolic

        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.wrapSelectorWheel = true
        mBinding?.actTrackerItemPressure?.actTimeDiastolic?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValueDiastolic = newVal
            updateChangeState(mValueDiastolic, mValueSystolic)
        }

        mBinding?.actTrackerItemPressure?.actTimePulse?.minValue = 20

        mBinding?.actTrackerItemPressure?.actTimePulse?.maxValue = 200

        mBinding?.actTrackerItemPressure?.actTimePulse?.value = mValuePulse

        mBinding?.actTrackerItemPressure?.actTimePulse?.wrapSelectorWheel = true
        // Pulse is stored but plays no part in the state panel.
        mBinding?.actTrackerItemPressure?.actTimePulse?.setOnValueChangedListener { picker, oldVal, newVal ->
            mValuePulse = newVal
        }

        // The current year is the upper bound of the year picker, so a record can never be moved
        // to a future year.
        val currentDay = Calendar.getInstance()

        val getYearAdd = currentDay.get(Calendar.YEAR)

        mBinding?.actTimeAddYear?.minValue = 2016

        mBinding?.actTimeAddYear?.maxValue = getYearAdd

        mBinding?.actTimeAddYear?.wrapSelectorWheel = true

        // This starts on the current year and is replaced by the record's year once detailState
        // delivers it.
        mBinding?.actTimeAddYear?.value = getYearAdd

        mBinding?.actTimeAddYear?.setOnValueChangedListener { picker, oldVal, newVal ->
            mTimeYearAdd = newVal
        }
        mBinding?.actTimeAddHour?.minValue = 0

        mBinding?.actTimeAddHour?.maxValue = 23

        mBinding?.actTimeAddHour?.wrapSelectorWheel = true

        // Shows hours as two digits, so 7 appears as "07". Only the display changes, and the
        // stored value stays the plain int.
        mBinding?.actTimeAddHour?.setFormatter(NumberPicker.Formatter { i -> String.format("%02d", i) })
        mBinding?.actTimeAddHour?.setOnValueChangedListener { picker, oldVal, newVal ->
            mTimeHourAdd = newVal
        }
        mBinding?.actTimeAddMinute?.minValue = 0

        mBinding?.actTimeAddMinute?.maxValue = 59

        mBinding?.actTimeAddMinute?.wrapSelectorWheel = true

        mBinding?.actTimeAddMinute?.setFormatter(NumberPicker.Formatter { i -> String.format("%02d", i) })
        mBinding?.actTimeAddMinute?.setOnValueChangedListener { picker, oldVal, newVal ->
            mTimeMinute = newVal
        }

        // Builds the DTO from whatever the fields hold now: the loaded values plus any picker,
        // wheel or note changes made since.
        mBinding?.actTrackerBtnAddPressureData?.setOnClickListener {
            val update = PressureUnitDto(
                mId,
                mValueSystolic,
                mValueDiastolic,
                mValuePulse,
                mTimeYearAdd,
                mTimeMonthAdd,
                mTimeDayAdd,
                mTimeHourAdd,
                mTimeMinute,
                mItemNote
            )
            // Any exception from the update call is caught, so the toast and the pop below still
            // run.
            try {
                viewModel.updateTransactionBlood(update)
            } catch (e: Exception) {
            }
            arrItemNote.clear()
            Toast.makeText(
                requireContext(),
                "Successfully update!",
                Toast.LENGTH_LONG
            ).show()

            popBackStack()
        }

        // Opens the state guide, but only after a full-screen ad has been shown and dismissed.
        mBinding?.actTrackerStatePressure?.actAddDataStateTitle?.setOnClickListener {
            // Ignores taps while an ad request is still loading, and sets a click delay before
            // going on.
            if(Utils.isRequestAdLoading()) return@setOnClickListener
            Utils.setDelayClickAds()
            // The dismiss callback is set before showFullAds so that it is in place when the ad
            // closes. It shows the guide and then calls removeShowAdsJob.
            ConfigAds.getInstance().onFullAdsDismiss = CommonAdsAction {
                try{
                    Utils.showGuideGlucose(requireContext())
                }catch (e:Exception){
                }
                removeShowAdsJob()
            }
            activity?.let {
                ConfigAds.getInstance().showFullAds(it, "act_dialog_guide_state")
            }
        }

        mBinding?.actAddDataTitleNotePlus?.setOnClickListener {
            // The isEndClick guard drops rapid repeat taps, so only one note dialog opens at a
            // time.
            if (!isEndClick()) {
                return@setOnClickListener
            }
            // Duplicate notes are removed while keeping first-seen order, so ["a","b","a"] becomes
            // ["a","b"] and mItemNote becomes "#a #b ".
            Utils.showAddItemNotePlus(requireContext(), arrItemNote) {
                arrItemNote.clear()
                arrItemNote.addAll(it.toMutableSet().toList())
                mItemNote = ""
                arrItemNote.forEach {
                    mItemNote = mItemNote + "#$it" + " "
                }
                // The label shows the number of distinct notes through a format string.
                mBinding?.actAddDataTitleNotePlus?.text =
                    String.format(getStringRes(R.string.a0h), arrItemNote.size)
            }
        }
    }

    override fun initData() {

    }

    override fun getContentViewResId(): Int {
        return R.layout.ci
    }

    /**
     * Sets up the ads, the header, the month-day recycler and the record load. The record fields
     * are filled asynchronously, after this method returns.
     */
    override fun initViews() {
        // Preloads the full-screen ad under its placement key. The context is cast to Activity, so
        // this fragment has to be attached to an Activity.
        ConfigAds.getInstance().loadFullAds(context as Activity, "act_save_item_blood")
        TrackingManager.trackingFlowApp(context, Pair("action_name", "init_view_update_item_pressure_fm"))
        activity?.let {
            // The first callback hides the banner container and the second makes it visible.
            ConfigAds.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.actTrackerBanner as? ViewGroup,
                "act_addnew_banner",
                "act_addnew_banner",
                AdsLayoutType.NORMAL_LAYOUT,
                {
                    mBinding?.actTrackerBanner?.visibility = View.GONE
                },
                {
                    mBinding?.actTrackerBanner?.visibility = View.VISIBLE
                }
            )
        }

        // The arguments are cleared right after reading and only the id is put back, so a later
        // read of this key gives the same id.
        mId = arguments?.getInt("tag_id_update_pressure") ?: 0

        arguments?.clear()
        arguments?.putInt("tag_id_update_pressure", mId)

        // Hides the shared header and uses this layout's own toolbar, whose back icon pops the
        // fragment.
        setShowHeader(false)
        mBinding?.llToolbarHeader?.imBackToolbar?.setImageResource(R.drawable.l1)
        mBinding?.llToolbarHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.llToolbarHeader?.tvToolbar?.text = getStringRes(R.string.aai)
        mBinding?.llToolbarHeader?.idMenuToolbar?.visibility = View.GONE
        mBinding?.llToolbarHeader?.imBackToolbar?.setOnClickListener {
            popBackStack()
        }
        mAdapterTimeMonth = DateMonthAdapter()
        mBinding?.actTimeAddRecyDateMonth?.adapter = mAdapterTimeMonth
        // A vertical LinearLayoutManager, so the adapter positions run top to bottom in list
        // order.
        mBinding?.actTimeAddRecyDateMonth?.layoutManager = LinearLayoutManager(requireContext())

        // The list is cleared before it is rebuilt, so recreating the view does not add the
        // entries twice.
        mArrDateMonth.clear()
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Fill the "month-day" wheel entries, with a blank entry at each end
            withContext(Dispatchers.Default) {
                // Index 0 holds the blank entry and index 1 holds "1-01". Months are not padded
                // and days are, so February adds "2-01" through "2-29".
                for (i in 0..12) {
                    if (i > 0) {
                        if (i == 1) {
                            mArrDateMonth.add("")
                        }
                        for (j in 0..31) {
                            if(j > 0) {
                                // February gets days 1..29, the months 4, 6, 9 and 11 get 1..30,
                                // and the rest get 1..31. That makes 366 dated entries plus two
                                // blanks, 368 in total.
                                if(i == 2) {
                                    if (j < 30) {
                                        mArrDateMonth.add("$i-${formatTimeDigit(j)}")
                                    }
                                }else if ( i == 4 || i == 6 || i == 9 || i == 11) {
                                    if (j < 31) {
                                        mArrDateMonth.add("$i-${formatTimeDigit(j)}")
                                    }
                                } else {
                                    if (j < 32) {
                                        mArrDateMonth.add("$i-${formatTimeDigit(j)}")
                                    }
                                }
                            }
                        }

                        // The closing blank entry comes after "12-31".
                        if (i == 12) {
                            mArrDateMonth.add("")
                        }
                    }
                }
            }

            // The record is requested only after the list is complete, so the scroll lookup in the
            // collector can find its entry.
            try {
                viewModel.getByIDBlood(mId)
            } catch (e: Exception) {
            }

            // Collects every emission of detailState. Each Success reloads the fields and the
            // pickers, then re-registers the recycler listeners.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                try {
                    viewModel.detailState
                    .collect{
                        when (it) {
                            is RespondState.Success -> {
                                it.data.let {
                                    mTimeYearAdd = it.year
                                    mTimeMonthAdd = it.month
                                    mTimeDayAdd = it.day
                                    // The label pads both the month and the day, so month 1 day 5
                                    // shows "01-05". The list entries keep the month unpadded
                                    // ("1-05").
                                    var mMonthAddTmp = it.month.toString()
                                    var mDayAddTmp = it.day.toString()
                                    if(it.day < 10) {
                                        mDayAddTmp = "0" + it.day
                                    }
                                    if(it.month < 10) {
                                        mMonthAddTmp = "0" + it.month
                                    }
                                    mBinding?.actTimeTvMontDay?.text = "$mMonthAddTmp-$mDayAddTmp"

                                    mTimeHourAdd = it.hour
                                    mTimeMinute = it.minute
                                    mValueSystolic = it.systolic
                                    mValueDiastolic = it.diastolic
                                    mValuePulse = it.pulse
                                    // A null note becomes an empty string, so the DTO never
                                    // receives null here.
                                    mItemNote = it.noteStage ?: ""
                                    // Setting the picker values does not go back through the
                                    // listeners, which is why the fields are assigned directly
                                    // above.
                                    mBinding?.actTimeAddYear?.value = it.year
                                    mBinding?.actTimeAddHour?.value = it.hour
                                    mBinding?.actTimeAddMinute?.value = it.minute
                                    mBinding?.actTrackerItemPressure?.actTimeSystolic?.value = it.systolic
                                    mBinding?.actTrackerItemPressure?.actTimeDiastolic?.value = it.diastolic
                                    mBinding?.actTrackerItemPressure?.actTimePulse?.value = it.pulse
                                    // This sets the state panel and the wheels from the loaded
                                    // values.
                                    updateChangeState(it.diastolic, it.systolic)
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        // The adapter receives the full month-day list before the
                                        // scroll, so the target position exists.
                                        mAdapterTimeMonth?.refreshData(mArrDateMonth)
                                        // Waits 250 ms after refreshData before the position
                                        // lookup and the scroll run.
                                        delay(250)
                                        // The key uses an unpadded month and a padded day, the
                                        // same format as the list. A missing entry gives -1, which
                                        // the check below skips.
                                        mArrDateMonth.indexOf("${it.month}-${formatTimeDigit(it.day)}").let {
                                            // Indexes 0 and 1 are also skipped, so a record on
                                            // 1-01 leaves the wheel at the top.
                                            if(it >= 2) {
                                                // The record's month-day entry decides the
                                                // position, so 1-05 scrolls to position 3.
                                                mBinding?.actTimeAddRecyDateMonth?.scrollToPosition(it - 2)
                                            }
                                        }


                                        mAdapterTimeMonth?.setOnSnapListener(object : OnSnapPositionChangeListener {
                                            override fun onSnapPositionChange(position: Int) {
                                                mBinding?.actTimeTvMontDay?.visibility = View.VISIBLE
                                                // The label takes the entry's own format, so after a
                                                // snap it reads "1-05" instead of the padded "01-05"
                                                // set at load.
                                                mBinding?.actTimeTvMontDay?.text = mArrDateMonth[position]
                                                val timeMonthDayAdd = mArrDateMonth[position]
                                                    // "1-05" splits into "1" and "05", which gives month
                                                    // 1 and day 5.
                                                    val data = timeMonthDayAdd.split("-").toTypedArray()
                                                    // A blank end entry splits into a single empty
                                                    // string, and toInt throws at once. The exception is
                                                    // caught, so neither month nor day changes.
                                                    try {
                                                        mTimeMonthAdd = data[0].toInt()
                                                        mTimeDayAdd = data[1].toInt()
                                                    } catch (e: Throwable) {
                                                    }
                                            }

                                        })

                                        mBinding?.actTimeAddRecyDateMonth?.setOnTouchListener(object : View.OnTouchListener {
                                            @SuppressLint("ResourceType")
                                            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                                                // Snapping happens only when the finger lifts,
                                                // through the adapter's snapToSelectedItem.
                                                if (event!!.action == MotionEvent.ACTION_UP) {
                                                    mBinding?.actTimeAddRecyDateMonth?.let { recycler ->
                                                        mAdapterTimeMonth?.snapToSelectedItem(recycler)
                                                    }
                                                }
                                                // Returning false leaves the event unconsumed, so
                                                // the RecyclerView still scrolls normally.
                                                return false
                                            }

                                        })

                                    }
                                }

                            }
                            is RespondState.Error -> {
                            }
                        }
                    }

                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Hides all six state markers, so the caller can then make exactly one visible.
     */
    fun setSelectState() {
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility =
            View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility =
            View.INVISIBLE
        mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility =
            View.INVISIBLE
    }

    /**
     * Checks the branches from most to least severe and stops at the first match. Ranges that
     * overlap at a boundary go to the earlier branch, so systolic 140 counts as stage 2, not stage
     * 1. Nothing changes while the fragment has no context.
     */
    fun updateChangeState(diastolic: Int, systolic: Int) {
        context?.let { ctx ->
            if (systolic > 180 || diastolic > 120) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kd)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.rk)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k4)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.gd)
                mBinding?.actTrackerStatePressure?.actAddItemStateHypertensiveRed?.visibility =
                    View.VISIBLE
            } else if (systolic in 140..180 || diastolic in 90..120) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kc)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.rc)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k3)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage2?.visibility =
                    View.VISIBLE
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.gc)
            } else if (systolic in 130..140 || diastolic in 80..90) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kb)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.rb)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k2)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.gf)
                mBinding?.actTrackerStatePressure?.actAddItemStateHypertensionStage1?.visibility =
                    View.VISIBLE
            } else if (systolic in 120..130 && diastolic in 60..80) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ka)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.m3)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k1)
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.ge)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actAddItemStateElevated?.visibility = View.VISIBLE
            } else if (systolic in 90..119 && diastolic in 60..79) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.kf)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.aau)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k5)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.gb)
                mBinding?.actTrackerStatePressure?.actAddItemStateNormal?.visibility = View.VISIBLE
            } else if (systolic < 90 || diastolic < 60) {
                mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.ke)
                mBinding?.actTrackerStatePressure?.actAddDataVtStateTitle?.text =
                    getStringRes(R.string.rm)
                mBinding?.actTrackerStatePressure?.actAddDataStateDesSellect?.text =
                    getStringRes(R.string.k_)
                setSelectState()
                mBinding?.actTrackerStatePressure?.actHistoryColorStatePres?.background =
                    ContextCompat.getDrawable(ctx, R.drawable.ga)
                mBinding?.actTrackerStatePressure?.actAddItemStateHypertension?.visibility =
                    View.VISIBLE
            }
        }
    }
}
