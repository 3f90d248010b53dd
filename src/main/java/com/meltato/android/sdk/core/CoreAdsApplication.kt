/*
 * Sets up the process-wide advertising, attribution, analytics and billing stack when the app
 * process starts, and is meant to be subclassed as the app's Application class. onCreate drives
 * everything in a fixed order: it first runs initAdsApplicationSdk, which derives a readable
 * device name, registers process and activity lifecycle observers and starts Adjust, then it
 * starts Firebase, AppLovin, the WebView directory suffix, MobileAds and billing, and finally
 * SDKBaseController. The AdsPreferences singleton is shared by both methods and also holds the
 * first-launch flag that decides when AppLovin starts.
 */
package com.meltato.android.sdk.core

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.billing.BillingProcessor
import com.meltato.android.sdk.listener.SDKLifecycleObserver
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.utils.AdsConstant
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.sdk_bmik.AppLovinHelper
import com.google.sdk_bmik.AppActivityLifecycleCallbacks
import com.google.sdk_bmik.ApplicationHolder
import com.google.sdk_bmik.AdsPreferences
import com.google.sdk_bmik.BillingEventHandler
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID

abstract class CoreAdsApplication : MultiDexApplication() {
    @JvmField
    var enableReward: Boolean = false
    @JvmField
    val mSDKLifecycleCallbackAdapter = ApplicationHolder(this)
    @JvmField
    var mCurrentActivity: WeakReference<Activity>? = null
    @JvmField
    var mListActLifecycleCallbacks: ArrayList<Application.ActivityLifecycleCallbacks> =
        ArrayList()
    @JvmField
    var mHasInitSDK: Boolean = false
    @JvmField
    var mDeviceModel = "unknown"

    abstract fun onAppForeground(owner: LifecycleOwner)

    @Keep
    private fun initAdsApplicationSdk(context: Context?, enableReward: Boolean) {
        this.enableReward = enableReward
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        mDeviceModel =
            if (model.startsWith(manufacturer)) capitalizeWords(model) else capitalizeWords(manufacturer) + " " + model
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            SDKLifecycleObserver(
                mSDKLifecycleCallbackAdapter
            )
        )
        // Lazily create the shared preferences instance
        var adsPreferences = AdsPreferences.instance
        if (adsPreferences == null) {
            val created = AdsPreferences()
            AdsPreferences.instance = created
            if (context != null) {
                created.init(context)
            }
            adsPreferences = created
        }
        adsPreferences.init(context)
        AdsConstant
        val config = AdjustConfig(context, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        // Adjust reports attribution changes to AppLovinHelper.fetchAdjustDeviceIdentifier.
        config.setOnAttributionChangedListener(AppLovinHelper::fetchAdjustDeviceIdentifier)
        Adjust.onCreate(config)
        registerActivityLifecycleCallbacks(AppActivityLifecycleCallbacks(this, enableReward))
    }

    /** Upper-cases the first letter of each whitespace-separated word. */
    fun capitalizeWords(str: String): String {
        if (TextUtils.isEmpty(str)) {
            return str
        }
        val charArray = str.toCharArray()
        val stringBuilder = StringBuilder()
        try {
            var capitalizeNext = true
            for (c in charArray) {
                if (capitalizeNext && Character.isLetter(c)) {
                    stringBuilder.append(Character.toUpperCase(c))
                    capitalizeNext = false
                } else {
                    if (Character.isWhitespace(c)) {
                        capitalizeNext = true
                    }
                    stringBuilder.append(c)
                }
            }
        } catch (e: Exception) {
        }
        return stringBuilder.toString()
    }

    override fun onCreate() {
        super.onCreate()
        initAdsApplicationSdk(this, enableReward)
        SDKDataHolder.instance
        try {
            System.loadLibrary("nativelib")
        } catch (e: Throwable) {
        }
        Firebase.initialize(this)
        FirebaseApp.initializeApp(this)
        FirebaseAnalytics.getInstance(this).setUserProperty("model_device", mDeviceModel)
        FirebaseAnalytics.getInstance(this).setUserProperty(
            TrackingEventName.SDK_VERSION.value,
            "2.1.44"
        )
        var adsPreferences = AdsPreferences.instance
        if (adsPreferences == null) {
            adsPreferences = AdsPreferences()
            AdsPreferences.instance = adsPreferences
            adsPreferences.init(this)
        }
        if (adsPreferences.getBoolean("key_first_init_app", false)) {
            AppLovinHelper.initAppLovin(this)
        } else {
            // On the very first launch, defer initialization
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 10000 ms after onCreate on the main thread.
                AppLovinHelper.initAppLovin(this)
            }, 10000)
        }
        adsPreferences.putBoolean("key_first_init_app", true)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // WebView data directories must differ between processes of the same app
                val runningAppProcesses =
                    (getSystemService(ACTIVITY_SERVICE) as? ActivityManager)?.runningAppProcesses
                val currentProcess: ActivityManager.RunningAppProcessInfo? =
                    runningAppProcesses?.firstOrNull { it: ActivityManager.RunningAppProcessInfo -> it.pid == Process.myPid() }
                val processName = if (currentProcess != null) {
                    currentProcess.processName
                } else {
                    null
                }
                // The main process is named after the package, so only secondary processes such as
                // "pkg:remote" get a suffix. WebView allows this call only before it is first used
                // in the process.
                if (processName != null && packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Throwable) {
        }
        try {
            MobileAds.initialize(this) {}
        } catch (e: Throwable) {
        }
        val billingHelper = BillingHelper.billingHelper
        if (BillingProcessor.isBillingAvailable(this)) {
            val billingProcessor = billingHelper.mBillingProcess
            // A new processor is built only when none exists or the current one is disconnected.
            // Otherwise the connected one is kept.
            if (!(billingProcessor != null && billingProcessor.isConnected)) {
                val constant = AdsConstant
                billingHelper.mBillingProcess = BillingProcessor(this, "", BillingEventHandler(billingHelper))
                try {
                    // initialize() is called only while the new processor has no billing service
                    // yet.
                    if (billingHelper.mBillingProcess?.billingService == null) {
                        billingHelper.mBillingProcess?.initialize()
                    }
                } catch (e: Throwable) {
                }
            }
        }
        // Runs last, after preferences, ad networks and billing have been set up.
        SDKBaseController.getInstance().initConfig(this)
        try {
            UUID.randomUUID().toString()
        } catch (e: Throwable) {
        }
    }
}
