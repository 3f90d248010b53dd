/*
 * Splash screen that shows a first ad, unless first ads are disabled or checkHasShowAds refuses,
 * and then opens the next screen. The listener's dismiss and show-fail callbacks and the disabled
 * path all go through moveToMain, which runs the one-shot mOpenMainAction built in onCreate. That
 * action posts openNextScreen half a second later on the main thread. On the ad path the
 * callbacks, the wrapper and a countdown timer share one timer holder, the start time and the
 * controller, and the timer is kept in timerWaitAds so that onDestroy can cancel it.
 */
package com.ik.bm.bloodpressure.ui.splash

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.CommonAdsAction
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.SDKNetworkType
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.AdLogger
import com.google.sdk_bmik.AdsCallbackWrapper
import com.google.sdk_bmik.FirstAdsShownHandler
import com.google.sdk_bmik.FirstAdsTimeoutAction
import com.google.sdk_bmik.FirstOpenAdsCountDownTimer
import com.google.sdk_bmik.InitFirstAdsSuspend
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.base.BaseActivity
import com.ik.bm.bloodpressure.base.utils.AlarmUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.Utils
import com.ik.bm.bloodpressure.databinding.ActivitySplash1Binding
import com.ik.bm.bloodpressure.ui.language.LanguageActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import org.acra.ACRA

class ActSplash : BaseActivity() {
    /**
     * Holds the countdown started on the ad path. It stays null when first ads are disabled or
     * checkHasShowAds fails, so onDestroy cancels only a started timer.
     */
    var timerWaitAds: CountDownTimer? = null
    var mStartTime: Long = 0
    /**
     * Set once in onCreate. moveToMain clears it after running, so a second call, for example a
     * dismiss after a show failure, opens nothing.
     */
    var mOpenMainAction: (() -> Unit)? = null
    /**
     * Bound to the main looper, so the delayed openNextScreen runs on the UI thread.
     */
    val mHandler = Handler(Looper.getMainLooper())

    fun moveToMain() {
        ACRA.log.d("startMainAtc", "alexk,moveToMain start")
        // This check only logs. The action still runs, and openNextScreen repeats the destroyed or
        // finishing check itself.
        if (isDestroyed || isFinishing) {
            ACRA.log.d("startMainAtc", "alexk,checkShowFullAds isDestroyed")
        }
        mOpenMainAction?.invoke()
        mOpenMainAction = null
    }

    /**
     * The first start goes to the language choice, later starts to the main screen; either gets
     * this intent's extras (the notification's "extra click button" or "alarm_id").
     */
    private fun openNextScreen() {
        if (isDestroyed || isFinishing) {
            return
        }
        // Only an explicit true from getFirstLanguage leads to MainActivity. False or null sends
        // the user to LanguageActivity.
        val next = if (PreferenceUtils.getInstance().getFirstLanguage() == true) {
            MainActivity::class.java
        } else {
            LanguageActivity::class.java
        }
        startActivity(Intent(this, next).apply {
            // Copies every extra of the launching intent, so notification data reaches whichever
            // screen opens.
            intent?.extras?.let { putExtras(it) }
            // A ringing alarm's "alarm_id" opens the main screen on its Alarm tab (page 2).
            if (intent?.hasExtra("alarm_id") == true) putExtra("bundle", Bundle().apply { putInt("notify_open_function", 2) })
        })
        // Finishes the splash so that Back does not return to it.
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the saved language after a configuration change. With no saved language the
        // current locale is left as it is.
        val language = PreferenceUtils.getInstance().getLanguage()
        if (language != null) {
            Utils.setSystemLocale(language, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartTime = System.currentTimeMillis()
        if (PreferenceUtils.getInstance().getBoolean("night_mode")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
        val binding: ActivitySplash1Binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_1)
        setContentView(binding.root)
        SDKTrackingController.trackingAllApp(
            this, "screen_active",
            Pair("action_type", "action"),
            Pair("action_name", "init_splash")
        )
        // Posting through mHandler delays openNextScreen by 500 ms. Storing the action lets every
        // caller share the single run in moveToMain.
        mOpenMainAction = {
            mHandler.postDelayed({
                openNextScreen()
            }, 500)
        }
        if (UtilsAds.isDisableShowFirstAds()) {
            moveToMain()
        } else {
            val controller = SDKBaseController.getInstance()
            // Both ad outcomes, closed or failed to show, lead to the same moveToMain.
            val listener = object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    moveToMain()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    moveToMain()
                }
            }
            var timer: CountDownTimer? = null
            if (UtilsAds.isDisableShowFirstAds()) {
                listener.onAdsShowFail(SDKErrorCode.DISABLE_SHOW.code)
            } else {
                val application = SDKBaseApplication.getInstance()
                // Refreshes the SDK's network type and internet flag before the ad decision. Any
                // type other than NotConnect counts as online.
                application.mSDKNetworkType = UtilsAds.isInternetAvailable(application)
                application.isInternetAvailable = application.mSDKNetworkType != SDKNetworkType.NotConnect
                // When checkHasShowAds is false, the show-fail callback runs at once with the
                // USER_PREMIUM code and no timer starts.
                if (!UtilsAds.checkHasShowAds(this)) {
                    listener.onAdsShowFail(SDKErrorCode.USER_PREMIUM.code)
                } else {
                    val openAdType = FirstAdsType.OPEN_AD
                    // Pre-show tracking is tagged OPEN when the controller's first ad type is
                    // OPEN_AD, and FULL for any other type.
                    if (controller.firstAdsType != openAdType.value) {
                        SDKTrackingController.trackingAllAds(
                            this, ActionAdsName.FULL, StatusAdsResult.PRE_SHOW,
                            "start", ActionWithAds.SHOW_ADS, "unknown", "", null
                        )
                    } else {
                        SDKTrackingController.trackingAllAds(
                            this, ActionAdsName.OPEN, StatusAdsResult.PRE_SHOW,
                            "start", ActionWithAds.SHOW_ADS, "unknown", "", null
                        )
                    }
                    AdLogger.logDebug("CoreController_time First Ads startTime")
                    val startTime = System.currentTimeMillis()
                    val timerRef = Ref.ObjectRef<CountDownTimer?>()
                    val primaryCallbackRef = Ref.ObjectRef<((Int) -> Unit)?>()
                    // The callbacks and the wrapper receive timerRef before the timer exists. The
                    // timer is stored into it later, so they reach it through the holder.
                    primaryCallbackRef.element = FirstAdsShownHandler(timerRef, startTime, controller, this)
                    val secondaryCallbackRef = Ref.ObjectRef<(() -> Unit)?>()
                    secondaryCallbackRef.element = FirstAdsTimeoutAction(timerRef, startTime, controller, this)
                    // Installs the wrapper as the controller's listener, together with the
                    // screen's own listener and both callbacks.
                    controller.commonAdsListener = AdsCallbackWrapper(this, timerRef, primaryCallbackRef, secondaryCallbackRef, listener, controller)
                    val doneRef = Ref.BooleanRef()
                    // Maximum time to wait for the first ad
                    val waitTimeRef = Ref.LongRef()
                    waitTimeRef.element = 10000L
                    val waitingOpenAdRef = Ref.BooleanRef()
                    // Example: with type OPEN_AD, checkAvailableFirstAds() true and the
                    // three-argument check false, the wait drops from 10000 to 7000 ms,
                    // waitingOpenAdRef becomes true and a second open-ad load is launched.
                    if (controller.checkAvailableFirstAds()) {
                        // Open ad is not ready yet: wait shorter and load it
                        if (!controller.checkAvailableFirstAds(false, false, true)
                            && controller.firstAdsType == openAdType.value
                        ) {
                            waitTimeRef.element = 7000L
                            waitingOpenAdRef.element = true
                            controller.coroutineScope.launch(Dispatchers.Main) {
                                controller.loadSecondTimeFirstOpenAds()
                            }
                        }
                    } else if (controller.firstAdsType == openAdType.value) {
                        controller.coroutineScope.launch(Dispatchers.Main) {
                            InitFirstAdsSuspend(controller, this@ActSplash)()
                        }
                    }
                    // The timer gets the holders rather than their values, so the wait time and
                    // flags chosen above apply when it starts.
                    val countDownTimer = FirstOpenAdsCountDownTimer(waitTimeRef, timerRef, controller, waitingOpenAdRef, doneRef, this)
                    timerRef.element = countDownTimer
                    countDownTimer.start()
                    timer = timerRef.element
                }
            }
            this.timerWaitAds = timer
        }
        // The SDK call y8.a.a(this) that stood here has no counterpart in the SDK's sources.
        SDKBaseController.getInstance().onDataInitSuccessListener = CommonAdsAction {

        }
        // Both reminder alarms are set on every creation of this screen, whichever ad path ran.
        AlarmUtils.setAlarmRemindBlood(this)
        AlarmUtils.setAlarmRemindHeart(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ad wait so the timer does not keep running after the screen is gone.
        timerWaitAds?.cancel()
    }
}
