/*
 * Shows the result of a stress measurement and lets the user save it as a record. Callers build it
 * through newInstance, which puts sex and age into the arguments and sets the score and history
 * flag directly on the instance. initViews fills the gauge, picks a conclusion text from the score
 * band, seeds the age and gender StateFlows from the arguments and collects them while the
 * fragment is started. initActions stamps the current date and time and wires the back, age,
 * gender and save buttons. Leaving the screen and opening a topic item both go through an
 * interstitial ad first.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.os.Bundle
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.databinding.FragmentStressResultBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragmentLambda2
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforBinDataAction
import com.belnoren.commons.dialogs.RateStarsDialogClickListener3
import com.belnoren.commons.dialogs.RateStarsDialogClickListener4
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.adapter.DateMonthAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.StressResultCollector
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelHeartCollector

import java.sql.Timestamp
import java.util.Calendar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StressResultFragment : BaseFragment<FragmentStressResultBinding>() {
    /**
     * Score shown on the gauge and used to choose the conclusion text; newInstance sets it as a
     * plain field rather than through the arguments.
     */
    var mStressPoint = 0
    private var isFromHistory = false
    /**
     * Public date and time fields that initActions overwrites from mCalendar; 2022 and the zeros
     * only hold until then.
     */
    var mTimeYearAdd = 2022
    var mTimeMonthAdd = 0
    var mTimeDayAdd = 0
    var mTimeHourAdd = 0
    var mTimeMinute = 0
    /**
     * Obtained when the fragment object is created, so the stamped time is that moment, not the
     * moment the save button is pressed.
     */
    private var mCalendar = Calendar.getInstance()

    /**
     * The defaults 25 and 1 hold only until initViews copies the arguments in; every later value
     * reaches the collectors started there.
     */
    val mUserAge = MutableStateFlow(25)
    var mNumberGender = MutableStateFlow(1)

    /**
     * Scoped to the activity, so the instance is shared with that activity's other fragments and
     * the factory runs only if none exists yet; SaveAnimationListener inserts through this same
     * instance.
     */
    val viewModel: TransactionViewModel by activityViewModels {
        TransactionViewModelFactory(
            MyApp.getInstance(),
            ExportCsvService(MyApp.context())
        )
    }

    companion object {
        fun newInstance(
            sex: Int,
            age: Int,
            mStressPoint: Int,
            isFromHistory: Boolean
        ): StressResultFragment {
            // Sex and age go into the arguments Bundle, while the score and the history flag are
            // set as fields on the new instance.
            return StressResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("USER_SEX", sex)
                    putInt("USER_AGE", age)
                }
                this.mStressPoint = mStressPoint
                this.isFromHistory = isFromHistory
            }
        }
    }

    override fun getContentViewResId() = R.layout.ct

    /**
     * Both ad outcomes pop back to StressMainFragment, so the user can leave with or without an
     * ad; the method returns true at once, before either callback has run.
     */
    override fun handleOnBackPress(): Boolean {
        SDKTrackingController.trackingFlowApp(context, "action_name" to "back_add_stress_fm")
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_stress_result",
            "act_out_stress_result",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    popBackStackTo(StressMainFragment::class.java.name)
                }

                override fun onAdsShowFail(errorCode: Int) {
                    popBackStackTo(StressMainFragment::class.java.name)
                }
            }
        )
        return true
    }

    override fun initActions() {
        mBinding?.fmStressResultHeader?.imBackToolbar?.setOnClickListener {
            handleOnBackPress()
        }

        mTimeYearAdd = mCalendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so a value of 2 (March) is stored as 3.
        mTimeMonthAdd = mCalendar.get(Calendar.MONTH) + 1
        mTimeDayAdd = mCalendar.get(Calendar.DAY_OF_MONTH)
        mTimeHourAdd = mCalendar.get(Calendar.HOUR_OF_DAY)
        mTimeMinute = mCalendar.get(Calendar.MINUTE)

        // Age and gender are picked with the app's own dialogs (NumberAgeDialog, GenderDialogDialog).
        mBinding?.fmStressResultAgeBtn?.setOnClickListener(RateStarsDialogClickListener3(this))
        mBinding?.fmStressResultGenderBtn?.setOnClickListener(RateStarsDialogClickListener4(this))

        // HomeFragmentLambda2 builds the StressUnitDto from the fields below and saves it once the
        // completion animation ends and the interstitial is done (SaveAnimationListener).
        mBinding?.fmStressResultAddStressRecord?.setOnClickListener(HomeFragmentLambda2(this))
    }

    override fun initViews() {
        SDKTrackingController.trackingAllApp(
            context,
            "stress_diary",
            "action_name" to "fm_add_new_stress",
            "status_internet" to UtilsAds.isConnectionAvailable(context)
                .toString()
        )

        SDKBaseController.getInstance().handleShowBannerAdsType(
            activity,
            mBinding?.fmStressHistoryBanner as? ViewGroup,
            "act_home_native",
            "act_home_native",
            AdsLayoutType.CUSTOM_MINI_LAYOUT,
            object : CustomSDKAdsListenerAdapter() {
            }
        )

        val rvTopicItems = mBinding?.resultInfoTopicRcv
        rvTopicItems?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvTopicItems?.setHasFixedSize(true)
        // Gives this list its own pool of recycled views instead of sharing one with other lists.
        rvTopicItems?.setRecycledViewPool(RecyclerView.RecycledViewPool())
        val topicItemAdapter = ChildInforAdapter(Config.LIST_STRESS_CONTROL)
        rvTopicItems?.adapter = topicItemAdapter
        topicItemAdapter.onClickItemListener = object : ChildInforAdapter.OnClickItemListener {
            override fun onClick(item: Config.FUNCTION) {
                // The loading overlay appears before the interstitial is requested; the tapped
                // item reaches the ad listener wrapped in ChildInforBinDataAction.
                showLoadingContainer(true)
                SDKTrackingController.trackingAllApp(
                    context,
                    "info_knowledge",
                    "action_type" to "action",
                    "action_name" to "item_${item.id}"
                )

                SDKBaseController.getInstance().showInterstitialAds(
                    activity,
                    "fm_child_infor",
                    "fm_child_infor",
                    StressResultInfoAdsListener(ChildInforBinDataAction(this@StressResultFragment, item))
                )
            }
        }
        setStatusBarColor(R.color.a7w)
        setShowHeader(false)

        // When opened from history, hiding the add button leaves this screen view-only, with no
        // way to save the result as a new record.
        if (isFromHistory) {
            mBinding?.fmStressResultAddStressRecord?.gone()
        }

        mBinding?.resultProgress?.setValue(mStressPoint)
        // The bands are 0–14, 15–25, 26–33, and everything else, including negative scores; for
        // example, 20 falls in 15 until 26 and shows R.string.aal, while 34 falls to the else
        // branch and shows R.string.aan.
        mBinding?.fmStressResultConclusionTitle?.text =
            when (mStressPoint) {
                in 0 until 15 -> getStringRes(R.string.aak)
                in 15 until 26 -> getStringRes(R.string.aal)
                in 26 until 34 -> getStringRes(R.string.aam)
                else -> getStringRes(R.string.aan)
            }

        mBinding?.fmStressResultHeader?.let {
            context?.let { it1 -> it.llToolbar.setBackgroundColor(ContextCompat.getColor(it1, R.color.a7w)) }
            it.idMenuToolbar.gone()
            it.imBackToolbar.setImageResource(R.drawable.ix)
            it.imBackToolbar.visible()
            it.tvToolbar.text = getStringRes(R.string.arq)
        }

        val adapter = DateMonthAdapter()

        // Bundle.getInt returns 0 for a missing key, so the fallbacks of 1 and 25 apply only when
        // arguments itself is null.
        mNumberGender.update { _ ->
            arguments?.getInt("USER_SEX") ?: 1
        }
        mUserAge.update { _ ->
            arguments?.getInt("USER_AGE") ?: 25
        }

        // repeatOnLifecycle cancels both collectors when the fragment stops and relaunches them
        // when it starts again, and a StateFlow hands its current value to each new collector, so
        // the latest age and gender are delivered again after every restart. Each collect call
        // suspends for as long as it runs, so the two collectors need separate launch blocks.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    mUserAge.asStateFlow().collect(TransactionViewModelHeartCollector(this@StressResultFragment))
                }
                launch {
                    mNumberGender.asStateFlow().collect(StressResultCollector(this@StressResultFragment))
                }
            }
        }
    }

    override fun initData() {
    }

}
