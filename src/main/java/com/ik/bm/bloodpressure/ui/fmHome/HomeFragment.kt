/*
 * Drives the home feature menu: initViews picks a layout variant from remote config, logs a screen
 * event, schedules the heart reminder and then requests a native ad. initActions binds each
 * feature button to a lambda that requests an interstitial and hands control to a per-feature
 * action object built around this fragment. The isAdsLoaded flag is shared between loadAds and its
 * listener so that a native ad that has already loaded is not requested again.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import android.app.AlarmManager
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.MainActivitySpecialLambda
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.BackActionCallback

class HomeFragment : BaseFragment<HomeFeatureFragmentBinding>() {

    override fun getContentViewResId(): Int {
        return R.layout.fm_home_feature_material
    }

    /**
     * This runs when the fragment is constructed, after the superclass constructor and before any
     * lifecycle callback, so the base class sees false from the start.
     */
    init {
        mIsInitBackAction = false
    }

    override fun initViews() {
        // The comparison with true makes a missing key, a null value or a non-Boolean value such
        // as the string "true" all keep the default layout. Only a Boolean true swaps the
        // BMI-and-stress row for the heart-and-stress row and reveals the second BMI button.
        if (SDKBaseController.getInstance().mOtherConfig["scan_heart_on_off"] == true) {
            mBinding?.fmHomeLlBmiAndStress?.gone()
            mBinding?.fmHomeLlHeartAndStress?.visible()
            mBinding?.fmHomeFeatureBmi2?.visible()
        }

        // The connection state is sent as the text "true" or "false" because the event parameters
        // are strings.
        SDKTrackingController.trackingAllApp(
            context, "screen_active",
            Pair("action_name", "fm_home_feature"),
            Pair("status_internet", UtilsAds.isConnectionAvailable().toString())
        )

        setShowHeader(false)

        val alarm = activity?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Repeat the heart reminder every six hours
        AlarmUtils.setAlarmHeart(
            context,
            "alarm phone blood heart",
            AlarmManager.INTERVAL_HOUR * 6
        )
        // This comes after the layout switch so that the native ad container is requested in
        // whichever variant is now showing.
        loadAds()
    }

    override fun loadAds() {
        // isAdsLoaded becomes true only in onAdsLoaded, so a failed or pending load leaves the
        // guard open and the next call to loadAds asks again.
        if (!isAdsLoaded) {
            SDKBaseController.getInstance()
                .loadNativeAds(
                    activity,
                    mBinding?.fmHomeNativeAds as ViewGroup,
                    "act_home_native",
                    "act_home_native",
                    AdsLayoutType.ROUND_ALL_LAYOUT,
                    object : CustomSDKAdsListenerAdapter() {
                        override fun onAdsLoaded() {
                            Log.i("Native Ads Loaded", "Home")
                            isAdsLoaded = true
                        }
                    })
        }
    }

    override fun onResume() {
        super.onResume()
        // The colour is reapplied on every resume, so it is restored after another screen has
        // changed it while this one was hidden.
        setStatusBarColor(R.color.home_status_bar)
    }

    override fun initData() {

    }

    /**
     * Every feature opens once the interstitial is dismissed or fails to show, so navigation waits
     * for the interstitial listener. The pushes are the merged dispatchers' HomeFragment branches
     * (BackActionCallback: blood, HeartMainDismissAction: heart, MainActivitySpecialLambda kind 1:
     * stress, BmiMainDismissAction: BMI).
     */
    override fun initActions() {
        // Only the blood branch logs a tracking event before the interstitial; the heart, stress
        // and BMI branches go straight to the ad.
        val openBloodMain = {
            SDKTrackingController.trackingAllApp(
                context,
                "blood_pressure",
                Pair("action_type", "start"),
                Pair("action_name", "open_blood_tracker"),
                Pair("from", "fm_home_feature")
            )
            SDKBaseController.getInstance()
                .showInterstitialAds(
                    activity,
                    "act_add_new_blood",
                    "act_add_new_blood",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsDismiss() {
                            // Both listener paths build a fresh BackActionCallback, so no callback
                            // instance is reused between clicks.
                            BackActionCallback(this@HomeFragment).invoke()
                        }

                        override fun onAdsShowFail(errorCode: Int) {
                            BackActionCallback(this@HomeFragment).invoke()
                        }
                    }
                )
        }
        // The navigation is held in a local lambda so that the dismiss path and the show-fail path
        // run identical code.
        val openHeartMain = {
            val onAdsDismissAction = {
                HeartMainDismissAction(this@HomeFragment).run()
            }
            SDKBaseController.getInstance()
                .showInterstitialAds(
                    activity, "act_home_heart",
                    "act_home_heart",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsDismiss() {
                            onAdsDismissAction.invoke()
                        }

                        override fun onAdsShowFail(errorCode: Int) {
                            onAdsDismissAction.invoke()
                        }
                    }
                )
        }

        val openStressMain = {
            val onAdsDismissAction = {
                if (context != null) {
                    MainActivitySpecialLambda(1, this@HomeFragment).invoke()
                }
            }
            SDKBaseController.getInstance()
                .showInterstitialAds(
                    activity, "act_home_stress",
                    "act_home_stress",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsDismiss() {
                            onAdsDismissAction.invoke()
                        }

                        override fun onAdsShowFail(errorCode: Int) {
                            onAdsDismissAction.invoke()
                        }
                    }
                )
        }

        val openBmiMain = {
            val onAdsDismissAction = {
                BmiMainDismissAction(this@HomeFragment).run()
            }
            SDKBaseController.getInstance().showInterstitialAds(
                activity,
                "act_home_bmi",
                "act_home_bmi",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        onAdsDismissAction.invoke()
                    }

                    override fun onAdsShowFail(errorCode: Int) {
                        onAdsDismissAction.invoke()
                    }
                }
            )
        }

        mBinding?.fmHomeBtnPressureBlood?.setOnClickListener {
            openBloodMain.invoke()
        }

        mBinding?.fmHomeFeatureHeartRate?.setOnClickListener {

            openHeartMain.invoke()
        }

        mBinding?.fmHomeFeatureBmi?.setOnClickListener {
            openBmiMain.invoke()
        }

        // The second BMI button belongs to the remote-config layout variant. It shares openBmiMain
        // with the first, so both variants reach BMI through the same ad and the same navigation.
        mBinding?.fmHomeFeatureBmi2?.setOnClickListener {
            openBmiMain.invoke()
        }

        mBinding?.fmHomeFeatureStress?.setOnClickListener {
            openStressMain.invoke()
        }
        // As with BMI, both stress buttons go through one lambda, so whichever one the layout
        // shows behaves the same way.
        mBinding?.fmHomeFeatureStress2?.setOnClickListener {
            openStressMain.invoke()
        }
    }
}
