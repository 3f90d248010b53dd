/*
 * Hosts the home screen: it sets up ads, schedules a recurring heart alarm, wires three buttons to
 * navigation actions, and opens a feature screen directly when the launching intent carries a
 * function code. All navigation goes through pushScreenWithAnimate, either through the Home*Action
 * callables or inline for the intent codes. initViews configures the views and alarms, while
 * initActions attaches the listeners and handles the intent.
 */
package com.ik.bm.bloodpressure.ui.home

import android.app.AlarmManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.ui.fragmentHome.BMIFragment
import com.ik.bm.bloodpressure.ui.fragmentHome.TrackerFragment
import com.ik.bm.bloodpressure.ui.homefragment.heart.view.HistoryHeartFragment

class HomeFragment : BaseFragment<HomeFeatureFragmentBinding>() {

    init {
        this.mIsInitBackAction = false
    }

    override fun getContentViewResId(): Int = R.layout.cy

    override fun initViews() {
        setShowHeader(false)
        val alarmManager = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // native ad
        activity?.let {
            // The native ad goes into fmHomeNativeAds, with the same id passed twice, and the
            // trailing lambda hides that container whenever the ad SDK calls it.
            ConfigAds.instance.loadNativeAds(
                it,
                mBinding?.fmHomeNativeAds as ViewGroup,
                "act_home_native", "act_home_native", AdsLayoutType.ROUND_ALL_LAYOUT, {
                    mBinding?.fmHomeNativeAds?.visibility = View.GONE
                },
            )
        }
        // The test is strictly greater than O, so the banner is shown from API 27 up and hidden on
        // API 26 and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            mBinding?.actHomeBanner?.visibility = View.VISIBLE
            activity?.let {
                ConfigAds.instance.handleShowBannerAdsType(
                    it,
                    mBinding?.actHomeBanner as? ViewGroup,
                    "act_home_banner",
                    "act_home_banner"
                )
            }
        } else {
            mBinding?.actHomeBanner?.visibility = View.GONE
        }
        // The interval is 1000 × 60 × 60 × 6 = 21,600,000 ms, six hours, and it is scheduled again
        // each time initViews runs.
        AlarmUtils.setAlarmHeart(context, "alarm phone blood heart", 1000L * 60 * 60 * 6)
    }

    override fun initData() {

    }

    override fun initActions() {

        mBinding?.fmHomeHeartRate?.setOnClickListener {
            HomeHeartHistoryAction(this).invoke()
        }
        mBinding?.fmHomeBtnPressureBlood?.setOnClickListener {
            HomeTrackerAction(this).invoke()
        }
        mBinding?.fmHomeCtBmiWeight?.setOnClickListener {
            HomeBmiAction(this).invoke()
        }

        // This defaults to 0 when the extra, the intent or the activity is missing. Since 0
        // matches none of the codes below, no screen is pushed.
        val openIdFunc = this.activity?.intent?.getIntExtra("alarm open funtion", 0) ?: 0
        Log.d("openIdFunc", "initActions: openIdFunc $openIdFunc")
        if (openIdFunc == 1) {
            Log.d("openIdFunc", "initActions: OPEN_MEASURE_HEART 1")
            val bundle = Bundle()
            pushScreenWithAnimate(
                HistoryHeartFragment().apply {
                    arguments = bundle
                },
                HistoryHeartFragment::class.java.name
            )
            // After code 1 opens heart history, the six-hour heart alarm is set again.
            AlarmUtils.setAlarmHeart(context, "alarm phone blood heart", 1000L * 60 * 60 * 6)
        }
        if (openIdFunc == 2) {
            Log.d("openIdFunc", "initActions: OPEN_NOTE_BLOOD 2")
            val bundle = Bundle()
            pushScreenWithAnimate(
                TrackerFragment().apply {
                    arguments = bundle
                },
                TrackerFragment::class.java.name
            )
            // Code 2 resets the blood alarm with 1000 × 60 × 60 × 8 = 28,800,000 ms, eight hours.
            AlarmUtils.setAlarmBlood(context, "alarm phone remind blood", 1000L * 60 * 60 * 8)
        }
        // Code 3 opens BMI but sets no alarm.
        if (openIdFunc == 3) {
            Log.d("openIdFunc", "initActions: OPEN_NOTE_BLOOD 3")
            val bundle = Bundle()
            pushScreenWithAnimate(
                BMIFragment().apply {
                    arguments = bundle
                },
                BMIFragment::class.java.name
            )
        }

    }

}
