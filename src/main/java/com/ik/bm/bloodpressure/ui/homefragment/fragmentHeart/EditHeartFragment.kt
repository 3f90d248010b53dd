/*
 * Runs the screen for editing one heart-rate entry: it sets up the toolbar, a banner ad and two
 * lists, and asks the shared TransactionViewModel to load the entry whose id came in the fragment
 * arguments. initViews does the layout setup and starts a background coroutine that fills the
 * gender labels and loads the record. initActions wires the clicks: a survey dialog, a state
 * dialog whose Int result goes to updateChangeState, and a note field. updateChangeState hides all
 * three state markers through setSelectState, then shows the one marker, colour and texts for the
 * value's band. Notes pile up in arrItemNote, and each add hands that whole list to the view
 * model.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBinding
import com.ik.bm.bloodpressure.ui.homefragment.adapter.GenderAdapter
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.adapter.DateMonthAdapter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment, and viewModel comes from activityViewModels, so the view model
 * belongs to the host activity and other fragments of that activity share it.
 */
@AndroidEntryPoint
class EditHeartFragment :
    BindingFragment<FragmentEditInfoHeartBinding>() {

    /**
     * Read from the unit_id_user argument in initViews, and 0 when the argument is missing. This
     * id is what getByIDHeart loads.
     */
    var mId: Int = 0
    var mTimeYearAdd = 2022
    var mTimeMonthAdd = 0
    var mTimeDayAdd = 0
    var mTimeHourAdd = 0
    var mTimeMinute = 0
    var mValueAge = 20
    var mPulseHeart = 20

    var mAdapterTimeMonth: DateMonthAdapter? = null
    var mAdapterGender: GenderAdapter? = null
    val viewModel by activityViewModels<TransactionViewModel>()

    private val mCalendar = Calendar.getInstance()

    var mArrDateMonth = arrayListOf<Any>()
    var mArrGender = arrayListOf<String>()

    var mUserGender = ""
    var mItemNote = ""
    var arrItemNote = arrayListOf<String>()


    /**
     * Layout resource that BindingFragment inflates into mBinding.
     */
    override fun getContentViewResId(): Int = R.layout.co
    /**
     * Attached to the date/month list in initViews, so a scroll settles with one item centred.
     */
    val startSnapHelperDate: SnapHelper? = LinearSnapHelper()

    override fun initViews() {
        setShowHeader(false)
        startSnapHelperDate?.attachToRecyclerView(mBinding?.fmEditHeartRecyDateMonth)
        ConfigAds.getInstance().loadFullAds(requireActivity(), "act_edit_item_heart")
        TrackingManager.trackingFlowApp(context, pair = Pair("action_name", "init_view_edit_heart"))
        mId = arguments?.getInt("unit_id_user") ?: 0

        // Runs on the IO dispatcher. Any exception from getByIDHeart is caught and dropped, so a
        // bad or missing id still reaches observeTransaction.
        lifecycleScope.launch(Dispatchers.IO) {
            mArrGender.clear()
            // The gender list is padded with a blank entry at each end, giving five entries for
            // the three labels.
            mArrGender.add("")
            mArrGender.add(getStringRes(R.string.a23))
            mArrGender.add(getStringRes(R.string.a22))
            mArrGender.add(getStringRes(R.string.a24))
            mArrGender.add("")
            try {
                viewModel.getByIDHeart(mId)
            } catch (e: Exception) {
            }
            observeTransaction()
        }
        // The banner container starts out in whatever visibility the layout gives it. The ad
        // callbacks hide it on failure and show it once an ad is ready.
        activity?.let {
            ConfigAds.getInstance().handleShowBannerAdsType(
                activity = it,
                layoutViewGroup = mBinding?.fmEditHeartBanner as? ViewGroup,
                screenKey = "fm_edit_heart",
                trackingScreenName = "fm_edit_heart",
                funOnFail = {
                    mBinding?.fmEditHeartBanner?.visibility = View.GONE
                },
                funOnReady = {
                    mBinding?.fmEditHeartBanner?.visibility = View.VISIBLE
                },
            )
        }
        mBinding?.llToolbarHeaderEditHeart?.run {
            imBackToolbar.setImageResource(R.drawable.l1)
            imBackToolbar.visibility = View.VISIBLE
            tvToolbar.text = getStringRes(R.string.zg)
            idMenuToolbar.visibility = View.GONE
            // Back pops this destination off the navigation stack.
            imBackToolbar.setOnClickListener {
                findNavController().navigateUp()
            }
        }
        mAdapterTimeMonth = DateMonthAdapter()
        mAdapterGender = GenderAdapter()

        mBinding?.fmEditHeartRecyDateMonth?.adapter = mAdapterTimeMonth
        mBinding?.fmEditHeartItemPressure?.actTimeAddRecyGender?.adapter = mAdapterGender

        // Both lists use the default vertical LinearLayoutManager.
        mBinding?.fmEditHeartRecyDateMonth?.layoutManager = LinearLayoutManager(requireContext())
        mBinding?.fmEditHeartItemPressure?.actTimeAddRecyGender?.layoutManager =
            LinearLayoutManager(requireContext())
    }

    private fun observeTransaction() {
        lifecycleScope.launchWhenCreated {
        }
    }

    /**
     * Pads single digits for time display: 7 gives "07", while 12 gives "12" unchanged.
     */
    fun formatTimeDigit(time: Int): String {
        return if (time < 10) "0$time" else time.toString()
    }

    /**
     * Hides the three state markers so each branch of updateChangeState can reveal exactly one.
     * The call must come before the matching marker is set to VISIBLE, or that marker would be
     * hidden again.
     */
    fun setSelectState() {
        mBinding?.fmEditHeartStatePressure?.run {
            actAddItemStateHypertension.visibility = View.INVISIBLE
            actAddItemStateNormal.visibility = View.INVISIBLE
            actAddItemStateHypertensiveRed.visibility = View.INVISIBLE
        }
    }

    override fun initData() {

    }


    override fun initActions() {
        // Ten survey items with ids 1 to 10, all built with the flag true. They are only passed to
        // normalDialog when the add button is tapped.
        val mArrQuestion = arrayListOf(
            SurveyDto(1, getStringRes(R.string.a9u), true),
            SurveyDto(2, getStringRes(R.string.a9v), true),
            SurveyDto(3, getStringRes(R.string.a9y), true),
            SurveyDto(4, getStringRes(R.string.a9r), true),
            SurveyDto(5, getStringRes(R.string.a9s), true),
            SurveyDto(6, getStringRes(R.string.a9t), true),
            SurveyDto(7, getStringRes(R.string.a9q), true),
            SurveyDto(8, getStringRes(R.string.a9z), true),
            SurveyDto(9, getStringRes(R.string.a9w), true),
            SurveyDto(10, getStringRes(R.string.a9x), true),
        )
        // The dialog opens with an empty title, and its result callback does nothing.
        mBinding?.fmEditHeartBtnAddHeart?.setOnClickListener {
            normalDialog(
                title = "",
                question = mArrQuestion
            ) {

            }
        }

        mBinding?.fmEditHeartStatePressure?.actAddDataStateTitle?.setOnClickListener {
            // The dialog's Int result picks the band in updateChangeState.
            alertDialog(title = getStringRes(R.string.a6s), question = listOf()) {
                updateChangeState(it)
            }
        }

        // The note text is trimmed of nothing, so a lone space counts as non-empty and is saved.
        mBinding?.actAddDataTitleNotePlus?.setOnClickListener {
            mItemNote = mBinding?.actAddDataContentEdtNote?.text?.toString() ?: ""
            if (mItemNote.isNotEmpty()) {
                // The new note is appended, and then the whole accumulated list is sent to
                // insertNotesHeart. A second tap sends both the first and second notes, not just
                // the new one.
                arrItemNote.add(mItemNote)
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.insertNotesHeart(arrItemNote)
                }
                // The success toast and the field reset run right away on the main thread, without
                // waiting for the IO insert to finish.
                showCustomToast(R.string.aax)
                mBinding?.actAddDataContentEdtNote?.error = null
                mBinding?.actAddDataContentEdtNote?.setText("")
                mItemNote = ""
            } else {
                // Empty input leaves arrItemNote unchanged and puts an error message on the field.
                showCustomToast(R.string.aau)
                mBinding?.actAddDataContentEdtNote?.error = getStringRes(R.string.a0g)
            }
        }
    }


    // Above 100, 60 to 100, and below 60 each get their own state
    fun updateChangeState(value: Int) {
        // With no attached context the call does nothing. Bounds are inclusive: 60 and 100 are
        // normal, 101 falls into the high branch, and 59, 0 or a negative value fall into else.
        context?.let {ctx ->
            when {
                value in 60..100 -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.q1)
                    mBinding?.fmEditHeartStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.aau)
                    mBinding?.fmEditHeartStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.a5g)
                    setSelectState()
                    // The background drawable is taken from the context captured above, so it is
                    // only set while the fragment is attached.
                    mBinding?.fmEditHeartStatePressure?.actHistoryColorStatePres?.background = ContextCompat.getDrawable(ctx, R.drawable.gb)
                    mBinding?.fmEditHeartStatePressure?.actAddItemStateNormal?.visibility = View.VISIBLE
                }
                value > 100 -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.alp)
                    mBinding?.fmEditHeartStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.a8r)
                    mBinding?.fmEditHeartStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.a5i)
                    setSelectState()
                    mBinding?.fmEditHeartStatePressure?.actHistoryColorStatePres?.background = ContextCompat.getDrawable(ctx, R.drawable.gd)
                    mBinding?.fmEditHeartStatePressure?.actAddItemStateHypertensiveRed?.visibility = View.VISIBLE
                }
                else -> {
                    mBinding?.actAddDataDesGuideState?.text = getStringRes(R.string.alq)
                    mBinding?.fmEditHeartStatePressure?.actAddDataVtStateTitle?.text = getStringRes(R.string.a8s)
                    mBinding?.fmEditHeartStatePressure?.actAddDataStateDesSellect?.text = getStringRes(R.string.a5h)
                    setSelectState()
                    mBinding?.fmEditHeartStatePressure?.actHistoryColorStatePres?.background = ContextCompat.getDrawable(ctx, R.drawable.ga)
                    mBinding?.fmEditHeartStatePressure?.actAddItemStateHypertension?.visibility = View.VISIBLE
                }
            }
        }

    }
}
