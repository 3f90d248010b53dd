/*
 * Singleton ad controller, built on AdMobController, that routes banner, native, interstitial,
 * rewarded and first-open ad requests. Most entry points first check the activity, and in some
 * paths the container view, and report a missing one to the listener. They then launch a loader
 * object on coroutineScope to do the work, usually on Dispatchers.Main. Banner and native paths
 * toggle three children of the container (R.id.ii, R.id.ii_enable, R.id.ih) so that only the one
 * being filled is visible. Interstitial showing reads per-screen FullAdsDetails from fullAdsDto
 * and passes several gates, calling resetAdsState on each rejection; instances come only from
 * getInstance because the constructor is private.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDetails
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.AdLogger
import com.google.sdk_bmik.AdsLoadListenerWrapper
import com.google.sdk_bmik.NativeBannerAdLoader
import com.google.sdk_bmik.AdMobController
import com.google.sdk_bmik.AdsListenerWithContainer
import com.google.sdk_bmik.BannerListenerAdapter
import com.google.sdk_bmik.HideViewOnFailLambda
import com.google.sdk_bmik.InterstitialShower
import com.google.sdk_bmik.NativeAdLoadTask2
import com.google.sdk_bmik.CustomAdsListenerDelegate
import com.google.sdk_bmik.OpenAdsStartLoader
import com.google.sdk_bmik.RewardDataLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SDKBaseController private constructor() : AdMobController() {
    /**
     * Overload that fills in AdsLayoutType.NORMAL_LAYOUT.
     */
    fun handleShowBannerAdsType(
        context: Activity?, viewGroup: ViewGroup?,
        screenName: String?, remoteAdsKey: String?, listener: CustomSDKAdsListenerAdapter?
    ) {
        handleShowBannerAdsType(
            context,
            viewGroup,
            screenName,
            remoteAdsKey,
            AdsLayoutType.NORMAL_LAYOUT,
            listener
        )
    }

    /**
     * A null activity returns silently without calling the listener, whereas a null or GONE
     * container calls onAdsLoadFail; the BannerAdsLayoutLoader launch names no explicit
     * dispatcher, unlike the other loaders here.
     */
    fun handleShowBannerAdsType(
        activity: Activity?, viewGroup: ViewGroup?,
        screenName: String?, remoteAdsKey: String?,
        layoutType: AdsLayoutType, listener: CustomSDKAdsListenerAdapter?
    ) {
        if (activity == null) {
            return
        }
        // INVISIBLE still counts as active; only GONE is rejected.
        if (viewGroup != null && viewGroup.visibility != View.GONE) {
            coroutineScope.launch {
                BannerAdsLayoutLoader(
                    this@SDKBaseController, screenName.orEmpty(), activity, viewGroup,
                    remoteAdsKey.orEmpty(), layoutType, listener
                ).load()
            }
            return
        }
        AdLogger.logDebug("CoreController_ handleShowBannerAdsType viewGroup not active")
        listener?.onAdsLoadFail()
    }

    /**
     * A null activity is ignored with no callback; otherwise RewardDataLoader does the loading on
     * the main dispatcher.
     */
    override fun loadRewardedAds(activity: Activity?, adsId: String) {
        if (activity == null) {
            return
        }
        coroutineScope.launch(Dispatchers.Main) {
            RewardDataLoader.loadRewardData(this@SDKBaseController, activity, adsId)
        }
    }

    /**
     * Rejects a GONE container up front, then forwards to the seven-argument loadNativeAds with
     * isInitBannerAds false, which checks the activity itself.
     */
    fun loadNativeAds(
        context: Activity?,
        viewGroup: ViewGroup,
        screenName: String?,
        remoteAdsKey: String?,
        layoutType: AdsLayoutType,
        listener: CustomSDKAdsListenerAdapter
    ) {
        if (viewGroup.visibility == View.GONE) {
            AdLogger.logDebug("CoreController_ loadNativeAds viewGroup not active")
            listener.onAdsLoadFail()
            return
        }
        loadNativeAds(
            context, viewGroup, screenName, remoteAdsKey,
            layoutType, false, listener
        )
    }

    /**
     * Loads through the interstitial controller for this activity, then may also launch
     * InterstitialShower on the main dispatcher; a null activity does nothing.
     */
    override fun loadInterstitialAds(
        activity: Activity?,
        screenAds: String,
        screenType: ScreenAds,
        trackingScreen: String,
        trackingTime: Boolean,
        isForceStart: Boolean
    ) {
        if (activity == null) {
            return
        }
        getInterAdsController(activity)?.loadFullAds(activity, screenAds, trackingScreen)
        // Example: the three-argument loadInterstitialAds passes ScreenAds.IN_APP with
        // trackingTime true, so it launches the shower; START or START_CUSTOM never does.
        if (screenType != ScreenAds.START && screenType != ScreenAds.START_CUSTOM && trackingTime) {
            coroutineScope.launch(Dispatchers.Main, block = InterstitialShower(this, activity))
        }
    }

    /**
     * Chooses between an interstitial and an app-open ad at app start. If firstAdsType is not
     * OPEN_AD and fullAdsDto has details, it tries the START interstitial and returns whatever the
     * outcome, each failure only logging and calling resetAdsState without notifying adsInterface.
     * Otherwise it tracks the flow event and runs OpenAdsStartLoader on the main dispatcher.
     */
    fun checkShowFirstOpenAds(
        context: Activity,
        adsInterface: CommonAdsListener?
    ) {
        if (firstAdsType != FirstAdsType.OPEN_AD.value) {
            AdLogger.logDebug("CoreController_ checkShowFullAds1")
            val fullAdsDetails = fullAdsDto?.fullAdsDetails
            // A null or empty details list falls through to the open-ad path even when
            // firstAdsType is not OPEN_AD.
            if (!fullAdsDetails.isNullOrEmpty()) {
                val typeAds = ScreenAds.START.value
                val contextS = WeakReference(context).get()
                if (contextS == null) {
                    AdLogger.logDebug("CoreController_ showFullAds context null")
                    resetAdsState()
                } else if (isAnOtherAdsShowing()) {
                    resetAdsState()
                    AdLogger.logDebug("CoreController_ showFullAds block is ads showing")
                } else {
                    AdLogger.logDebug("CoreController_ showFullAds tracking show FullAds,fullAddshowCount=0")
                    try {
                        // A false result from UtilsAds.checkHasShowAds ends the attempt with a
                        // reset.
                        if (UtilsAds.checkHasShowAds(contextS)) {
                            var screenAdsDetails: FullAdsDetails? = null
                            try {
                                // Takes the first FullAdsDetails whose screenName equals
                                // ScreenAds.START.value; a missing or disabled entry resets state
                                // instead of showing.
                                screenAdsDetails = fullAdsDto?.fullAdsDetails?.find {
                                    it.screenName == typeAds
                                }
                            } catch (ignore: Exception) {
                            }
                            if (screenAdsDetails != null) {
                                if (screenAdsDetails.enableAds) {
                                    // The literal "start" is passed as the screen name, and
                                    // adsInterface is handed on only here.
                                    getInterAdsController(context)?.showFullAds(
                                        contextS, typeAds, "start", screenAdsDetails, adsInterface
                                    )
                                } else {
                                    AdLogger.logDebug("CoreController_ showFullAds ads disable")
                                    resetAdsState()
                                }
                            } else {
                                AdLogger.logDebug("CoreController_ showFullAds objsize null ")
                                resetAdsState()
                            }
                        } else {
                            AdLogger.logDebug("CoreController_ showFullAds internet")
                            resetAdsState()
                        }
                    } catch (e: Exception) {
                        AdLogger.logDebug(e.message.toString())
                        resetAdsState()
                    }
                }
                return
            }
        }
        // Reached when firstAdsType is OPEN_AD or when no full-ads details are configured.
        SDKTrackingController.trackingAllApp(
            context,
            TrackingEventName.FLOW_CUSTOM_FIRST_ADS_INTER,
            Pair("action_name", "start_show_first_ads"),
            Pair("action_type", "show_open")
        )
        coroutineScope.launch(Dispatchers.Main) {
            OpenAdsStartLoader(this@SDKBaseController, context, adsInterface).run()
        }
    }

    /**
     * Shows only the R.id.ii child, hides the other two and launches NativeBannerAdsLoader on the
     * main dispatcher, passing the activity twice, once in each activity and context slot. A null
     * viewGroup still launches the loader.
     */
    fun loadNative(
        activity: Activity?,
        viewGroup: ViewGroup?,
        screenName: String?,
        remoteAdsKey: String?,
        layoutType: AdsLayoutType,
        isReload: Boolean,
        listener: CustomSDKAdsListenerAdapter?
    ) {
        val context = WeakReference(
            activity
        ).get()
        if (context == null) {
            listener?.onAdsLoadFail()
            return
        }

        // Pairs the caller's listener with the container for the loader.
        val listenerGroup =
            AdsListenerWithContainer(
                listener, viewGroup
            )
        // Children are looked up by id under the container; any that are absent are skipped by the
        // safe calls.
        val normalLayout: ViewGroup? = viewGroup?.findViewById(R.id.ii)
        val bannerLayout: ViewGroup? = viewGroup?.findViewById(R.id.ii_enable)
        val nativeLayout: ViewGroup? = viewGroup?.findViewById(R.id.ih)

        normalLayout?.visibility = View.VISIBLE
        bannerLayout?.visibility = View.GONE
        nativeLayout?.visibility = View.GONE

        coroutineScope.launch(Dispatchers.Main) {
            NativeBannerAdsLoader(
                layoutType, context, viewGroup, this@SDKBaseController, screenName.orEmpty(),
                context, remoteAdsKey.orEmpty(), listener, listenerGroup, isReload
            ).load()
        }
    }

    /**
     * Tracks START_LOAD for BANNER with the BANNER_NORMAL script, shows only the R.id.ii_enable
     * child and launches BannerAdsFallbackLoader on the main dispatcher. With no connection it
     * invokes the fail lambda and returns before any tracking.
     */
    fun loadBannerAds(
        activity: Activity?, viewGroup: ViewGroup?, screenName: String?,
        remoteAdsKey: String?, isInitBannerAds: Boolean, listener: CustomSDKAdsListenerAdapter?
    ) {
        val context = WeakReference(activity).get()
        if (context == null) {
            listener?.onAdsLoadFail()
            return
        }
        // Built from the container and listener, and passed to BannerAdsFallbackLoader as well as
        // used for the offline case below.
        val fail: HideViewOnFailLambda =
            HideViewOnFailLambda(viewGroup, listener)
        if (UtilsAds.isConnectionAvailable() == false) {
            fail.invoke()
            return
        }

        SDKTrackingController.trackingAllAds(
            context,
            ActionAdsName.BANNER,
            StatusAdsResult.START_LOAD,
            remoteAdsKey.orEmpty(),
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name",
            AdsScriptName.BANNER_NORMAL.value
        )

        val gnCollapseGroup: ViewGroup? = viewGroup?.findViewById(R.id.ii)
        val bannerLayout: ViewGroup? = viewGroup?.findViewById(R.id.ii_enable)
        val nativeLayout: ViewGroup? = viewGroup?.findViewById(R.id.ih)
        bannerLayout?.visibility = View.VISIBLE
        gnCollapseGroup?.visibility = View.GONE
        nativeLayout?.visibility = View.GONE

        coroutineScope.launch(Dispatchers.Main) {
            BannerAdsFallbackLoader(
                this@SDKBaseController,
                screenName.orEmpty(), context, remoteAdsKey.orEmpty(), viewGroup, fail,
                isInitBannerAds, listener
            ).load()
        }
    }

    /**
     * Shows only the R.id.ih child, wraps the listener with the container in BannerListenerAdapter
     * and launches NativeAdLoadTask2 on the main dispatcher; unlike loadBannerAds, it makes no
     * connection check and no tracking call before the launch.
     */
    fun loadNativeAds(
        activity: Activity?,
        viewGroup: ViewGroup?,
        screenName: String?,
        remoteAdsKey: String?,
        layoutType: AdsLayoutType,
        isInitBannerAds: Boolean,
        listener: CustomSDKAdsListenerAdapter?
    ) {
        val context = WeakReference(activity).get()
        if (context == null) {
            listener?.onAdsLoadFail()
            return
        }
        val listenerGroup: BannerListenerAdapter = BannerListenerAdapter(
            listener,
            viewGroup
        )
        val gnCollapseGroup: ViewGroup? = viewGroup?.findViewById(R.id.ii)
        val bannerLayout: ViewGroup? = viewGroup?.findViewById(R.id.ii_enable)
        val nativeLayout: ViewGroup? = viewGroup?.findViewById(R.id.ih)
        nativeLayout?.visibility = View.VISIBLE
        gnCollapseGroup?.visibility = View.GONE
        bannerLayout?.visibility = View.GONE
        coroutineScope.launch(Dispatchers.Main) {
            NativeAdLoadTask2(
                this@SDKBaseController,
                screenName.orEmpty(),
                context,
                remoteAdsKey.orEmpty(),
                viewGroup,
                listenerGroup,
                layoutType,
                isInitBannerAds
            ).load()
        }
    }

    /**
     * Runs a chain of gates before showing an interstitial for typeAds: context, another ad
     * showing, the minimum gap, checkHasShowAds, a matching FullAdsDetails, then the display
     * counter. Each rejection reports a distinct SDKErrorCode to the listener and calls
     * resetAdsState. An exception thrown inside the try block is reported as RUNNING_EXCEPTION.
     */
    fun showInterstitialAds(
        context: Activity?, typeAds: String,
        screenName: String, listener: CommonAdsListenerAdapter
    ) {
        // blockTimeShowFullAds is read once, at entry, for the gap check below.
        val interTime = blockTimeShowFullAds
        val contextWeakReference = WeakReference(context)
        // onAdsPreShow fires before any check, so listeners receive it even for calls that then
        // fail.
        listener.onAdsPreShow()
        val contextS = contextWeakReference.get()
        if (contextS == null) {
            AdLogger.logDebug("CoreController_ showFullAds context null")
            listener.onAdsShowFail(SDKErrorCode.CONTEXT_NOT_VALID.code)
            resetAdsState()
            return
        }
        if (isAnOtherAdsShowing()) {
            listener.onAdsShowFail(SDKErrorCode.OTHER_ADS_SHOWING.code)
            resetAdsState()
            AdLogger.logDebug("CoreController_ showFullAds block is ads showing")
            return
        }
        AdLogger.logDebug("CoreController_ showFullAds tracking show FullAds,fullAddshowCount=0")
        val current = System.currentTimeMillis()
        // START and START_CUSTOM skip the gap check. Example: interTime 30000 and the last show
        // 10000 ms ago fails with SHOW_ADS_FAST. mLastTimeShowFullAds is not updated here.
        if (typeAds != ScreenAds.START.value) {
            if (typeAds != ScreenAds.START_CUSTOM.value) {
                if (current - mLastTimeShowFullAds < interTime) {
                    listener.onAdsShowFail(SDKErrorCode.SHOW_ADS_FAST.code)
                    resetAdsState()
                    AdLogger.logDebug("CoreController_ showFullAds block time: " + (current - mLastTimeShowFullAds))
                    return
                }
            }
        }
        try {
            if (UtilsAds.checkHasShowAds(contextS)) {
                // clearAdsCallbacks(null, null) runs before the per-screen checks, so it also
                // happens when the show is later skipped.
                val adsController = getInterAdsController(context)
                adsController?.clearAdsCallbacks(null, null)
                var screenAdsDetails: FullAdsDetails? = null
                try {
                    screenAdsDetails = fullAdsDto?.fullAdsDetails?.find {
                        it.screenName == typeAds
                    }
                } catch (ignore: Exception) {
                }
                if (screenAdsDetails != null) {
                    // A zero count is raised to 1 first, so the first call is evaluated as display
                    // number 1.
                    if (screenAdsDetails.displayTimeCount == 0) {
                        screenAdsDetails.displayTimeCount++
                    }
                    // Skipped unless the count hits the next-show interval; the very first
                    // display is still allowed when it matches the first-show interval.
                    var isByPass = screenAdsDetails.displayTimeCount % screenAdsDetails.nextTimeShow != 0
                    // A nextTimeShow or firstTimeShow of 0 makes the modulo throw
                    // ArithmeticException, which the outer catch reports as RUNNING_EXCEPTION.
                    if (isByPass && screenAdsDetails.displayTimeCount == 1 && screenAdsDetails.displayTimeCount % screenAdsDetails.firstTimeShow == 0) {
                        isByPass = false
                    }
                    AdLogger.logDebug("CoreController_ showFullAds show time count,first=" + screenAdsDetails.firstTimeShow + ",displayTimeCount=" + screenAdsDetails.displayTimeCount + ",next=" + screenAdsDetails.nextTimeShow)
                    // Advanced on both shown and skipped calls, on the object held in fullAdsDto,
                    // so counts carry over between calls. Example with firstTimeShow 1 and
                    // nextTimeShow 3, starting at 0: call one checks 1 (1 % 3 != 0 but 1 % 1 == 0,
                    // shown), call two checks 2 (skipped), call three checks 3 (shown).
                    screenAdsDetails.displayTimeCount++
                    if (isByPass) {
                        resetAdsState()
                        listener.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
                    } else {
                        getInterAdsController(context)?.showFullAds(contextS, typeAds, screenName, screenAdsDetails, listener)
                    }
                } else {
                    listener.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
                    AdLogger.logDebug("CoreController_ showFullAds objsize null ")
                    resetAdsState()
                }
            } else {
                // A false checkHasShowAds is reported with the USER_PREMIUM code.
                listener.onAdsShowFail(SDKErrorCode.USER_PREMIUM.code)
                AdLogger.logDebug("CoreController_ showFullAds internet")
                resetAdsState()
            }
        } catch (e: Exception) {
            listener.onAdsShowFail(SDKErrorCode.RUNNING_EXCEPTION.code)
            AdLogger.logDebug(e.message.toString())
            resetAdsState()
        }
    }

    /**
     * A null activity returns with no callback; a null key or id becomes an empty string before
     * the reward controller shows.
     */
    fun showRewardedAds(
        context: Activity?, rewardedKey: String?,
        adsId: String?, listener: CustomSDKRewardedAdsListener?
    ) {
        if (context == null) {
            return
        }
        val controller = getRewardAdsController(context)
        controller?.showRewarded(context, rewardedKey.orEmpty(), adsId.orEmpty(), listener)
    }

    /**
     * In-app shortcut: adsId goes in as screenAds, key as the tracking screen, and trackingTime is
     * true, so the IN_APP path also launches InterstitialShower.
     */
    fun loadInterstitialAds(context: Activity?, adsId: String, key: String) {
        loadInterstitialAds(context, adsId, ScreenAds.IN_APP, key, true)
    }

    /**
     * Loads from otherNativeBannerAds rather than the per-screen config and dispatches on its
     * adsName. AD_MOB goes through the native ads controller with an AdsDetail built from idAds,
     * and AD_MANAGER goes through a new NativeBannerAdLoader. Every other name fails the listener
     * at once.
     */
    fun loadBackupNativeBannerAds(
        activity: Activity?,
        viewGroup: ViewGroup?,
        screenName: String?,
        remoteAdsKey: String?,
        layoutType: AdsLayoutType,
        isReload: Boolean,
        listener: CustomSDKAdsListenerAdapter?
    ) {
        val context = WeakReference(activity).get()
        if (context == null) {
            listener?.onAdsLoadFail()
            return
        }
        // This wrapper is used only in the AD_MOB branch; the AD_MANAGER branch passes the raw
        // listener into AdsLoadListenerWrapper.
        val backupListener = CustomAdsListenerDelegate(listener)
        try {
            val idAds = otherNativeBannerAds.idAds
            val adsName = otherNativeBannerAds.adsName
            when (adsName) {
                AdsName.AD_MOB.value -> {
                    // With a null container, this branch and the AD_MANAGER one do nothing and
                    // call no listener.
                    if (viewGroup != null) {
                        getNativeAdsController(context)?.showNativeBannerAds(
                            context,
                            viewGroup,
                            screenName.orEmpty(),
                            AdsDetail(
                                AdsName.AD_MOB.value,
                                idAds,
                                AdsType.NATIVE_BANNER_AD.value,
                                true,
                                0
                            ),
                            remoteAdsKey.orEmpty(),
                            backupListener,
                            layoutType,
                            isReload
                        )
                    }
                }

                AdsName.AD_MANAGER.value -> {
                    if (viewGroup != null) {
                        val loader = NativeBannerAdLoader()
                        // The loader's manualRefresh follows isReload and is set before loadAd2
                        // runs.
                        loader.manualRefresh = isReload
                        loader.loadAd2(
                            context,
                            viewGroup,
                            idAds,
                            screenName.orEmpty(),
                            AdsLoadListenerWrapper(
                                remoteAdsKey,
                                listener,
                                ActionAdsName.NATIVE_BANNER,
                                AdsName.AD_MANAGER.value,
                                AdsScriptName.NATIVE_CUSTOM_ADMANAGER_BACKUP
                            )
                        )
                    }
                }

                AdsName.AD_IRON.value -> listener?.onAdsLoadFail()
                AdsName.AD_MAX.value -> listener?.onAdsLoadFail()
                else -> listener?.onAdsLoadFail()
            }
        } catch (e: Exception) {
            // Exceptions are only logged; the listener is not notified.
            AdLogger.logError("CoreController_ loadBackupNativeBannerAds, " + e.stackTraceToString())
        }
    }


    companion object {
        /**
         * Holds the lazily created singleton; it is written only inside the synchronized
         * getInstance.
         */
        private var sInstance: SDKBaseController? = null

        /** The same object as getInstance(), for Kotlin callers that read it as a property. */
        @get:JvmName("instanceProperty")
        val instance: SDKBaseController
            get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): SDKBaseController {
            if (sInstance == null) {
                sInstance = SDKBaseController()
            }
            return sInstance!!
        }
    }
}
