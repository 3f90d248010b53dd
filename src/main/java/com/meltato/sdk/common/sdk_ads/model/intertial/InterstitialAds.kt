/*
 * Loads and shows full-screen interstitial ads from the Google Mobile Ads, Google Ad Manager,
 * Facebook, IronSource and AppLovin MAX SDKs behind one LoadAdsListener, and reports each step to
 * TrackingManager. Four public entry points check, in order, the showing flag, a one-minute
 * loading throttle, the config, connectivity and two purchase preferences. They then pick a
 * network by name and hand off to one per-network loader. Each loader keeps the ready ad in that
 * network's slot field and reports through iListener. The show methods mark an ad as showing,
 * display the slot's ad and empty the slot, so each shown ad must be loaded again first. Every
 * load path except loadAndShowFullFAN reads the shared showing flag, and most also read
 * mIsFullADsLoading.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import java.lang.ref.WeakReference
import kotlin.time.Duration.Companion.minutes

/**
 * One instance keeps its own ad slots, showing flag, throttle state and listener. iListener
 * receives the load and show outcomes (start, loaded, failed, dismissed, show failed), each with
 * the screen, the network string from AdsName and the tracking screen, so the listener can tell
 * which network and screen an event belongs to.
 */
class InterstitialAds(var iListener: LoadAdsListener) {

    // Admob, FAN, AMAX
    var objectLoadAdmob: InterstitialAd? = null
    /**
     * Holds the Facebook interstitial created by loadFullFan. A non-null value does not mean the
     * ad is ready, so every readiness check also tests isAdLoaded. The slot is set to null after a
     * load error and after showFanAds.
     */
    var objectLoadFb: com.facebook.ads.InterstitialAd? = null
    /**
     * Created on the first MAX load and kept until showMaxAds empties it. While it exists,
     * loadMAXInterstitial does not build another one, so readiness is judged by isReady rather
     * than by the field being non-null.
     */
    var maxInterstitialAd: MaxInterstitialAd? = null
    /**
     * Decides in loadFullAdsManager whether a new request starts or an existing ad is reported as
     * loaded, and showAdManagerAds empties it after showing. The load result is delivered to
     * LoadFullAdsManagerCallback, which is given this instance.
     */
    var mAdManagerInterstitialAd: AdManagerInterstitialAd? = null

    var retryAttempt = 0
    /**
     * Backing value for isAdsShowing. It is written only inside setAdsShowing, so the one-minute
     * auto-clear timer and the flag are always changed together.
     */
    private var adsShowingFlag = false
    /**
     * Incremented once for each hand-off to a per-network loader, whichever network is chosen, in
     * loadFullAds, loadFullAdsCustom, loadFullAdsWithId and loadFullFirstAds.
     */
    private var fullAddLoadCount = 0
    private var fullAddShowCount = 0

    // screen and tracking screen of the ads being shown
    var mCurrentShowScreen = "unknown" to "unknown"
    /**
     * Wall-clock time in milliseconds at which the current load was marked in progress. It is
     * always set together with mIsFullADsLoading = true, so the entry points can let a load that
     * is still marked in progress expire. Example: set at 10_000, a call at 50_000 sees 40_000 ms,
     * which is inside the one-minute window, so that call is dropped.
     */
    private var mLastTimeLoadFullAds: Long = 0
    /**
     * Bound to the main looper, so the auto-clear runnable always runs on the main thread
     * whichever thread called setAdsShowing. It is lazy, so it is built on first use.
     */
    private val mAdsLoadingHandler: Handler? by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * One shared runnable instance, so removeCallbacks in setAdsShowing cancels exactly the
     * pending auto-clear and no other posted work.
     */
    private var mAdsLoadingRunner = object : Runnable {
        override fun run() {
            // Goes through setAdsShowing rather than writing adsShowingFlag directly, so the flag
            // and the handler state stay consistent.
            setAdsShowing(false)
        }
    }

    /**
     * Read-only view for callers. The public entry points and the per-network loaders check it
     * first and return early while an ad is on screen.
     */
    val isAdsShowing: Boolean get() = adsShowingFlag

    /**
     * Two lazily created, process-wide instances let two independent sets of interstitial state
     * live side by side, each with its own slots, flags and listener.
     */
    companion object {
        const val LOG_TAG = "InterstitialAds"

        /**
         * lateinit together with isInitialized stands in for a nullable field. The instance is
         * created on the first getInstance call and is never replaced afterwards.
         */
        private lateinit var instance: InterstitialAds
        private lateinit var instance2: InterstitialAds

        @Synchronized
        fun getInstance(
            iListener: LoadAdsListener
        ): InterstitialAds {
            if (!this::instance.isInitialized) {
                instance = InterstitialAds(iListener)
            }
            return instance
        }

        /**
         * Same pattern as getInstance, but for a second, separate instance whose showing and
         * loading flags do not block the first one. IronSource is queried through static calls, so
         * both instances see the same IronSource readiness.
         */
        @Synchronized
        fun getInstance2(
            iListener: LoadAdsListener
        ): InterstitialAds {
            if (!this::instance2.isInitialized) {
                instance2 = InterstitialAds(iListener)
            }
            return instance2
        }
    }

    /**
     * Picks the network name for a screen type. For IN_APP_CUSTOM the elvis belongs to the else
     * branch: a null or blank customAppId gives inAppAdsName, otherwise customAppAdsName is used,
     * or inAppAdsName when that is null. Example: customAppId = "x" and customAppAdsName = null
     * gives inAppAdsName. START gives startAdsName, and IN_APP or any other value gives
     * inAppAdsName.
     */
    private fun getAdsNameWithScreenType(data: FullAdsDto, screenAds: ScreenAds = ScreenAds.IN_APP_CUSTOM): String? {
        return when (screenAds) {
            ScreenAds.IN_APP_CUSTOM -> {
                if (data.customAppId.isNullOrBlank()) data.inAppAdsName else data.customAppAdsName
                    ?: data.inAppAdsName
            }
            ScreenAds.IN_APP -> {
                data.inAppAdsName
            }
            ScreenAds.START -> {
                data.startAdsName
            }
            else -> {
                data.inAppAdsName
            }
        }
    }

    /**
     * Picks the unit id the same way getAdsNameWithScreenType picks the name: for IN_APP_CUSTOM a
     * non-blank customAppId is returned as is, otherwise inAppId. Name and id are chosen
     * separately, so with customAppId set and customAppAdsName null the id is customAppId while
     * the name falls back to inAppAdsName.
     */
    private fun getIdAdsWithScreenType(data: FullAdsDto, screenAds: ScreenAds = ScreenAds.IN_APP_CUSTOM): String? {
        return when (screenAds) {
            ScreenAds.IN_APP_CUSTOM -> {
                return if (data.customAppId.isNullOrBlank()) data.inAppId else data.customAppId ?: data.inAppId
            }
            ScreenAds.IN_APP -> {
                data.inAppId
            }
            ScreenAds.START -> {
                data.startId
            }
            else -> {
                data.inAppId
            }
        }
    }

    /**
     * Reports whether some network already holds a ready interstitial. It tests IronSource, then
     * the AdMob slot, then a loaded Facebook ad, then a ready MAX ad. The first hit invokes
     * onSuccess and returns true; if none matches, onFail runs and false is returned. The AdMob
     * slot counts as ready whenever it is non-null.
     */
    private fun hasFullAdsExist(onSuccess: (() -> Unit)? = null, onFail: (() -> Unit)? = null): Boolean {
        when {
            IronSource.isInterstitialReady() -> {
                onSuccess?.invoke()
            }
            objectLoadAdmob != null -> {
                onSuccess?.invoke()
            }
            objectLoadFb != null && (objectLoadFb?.isAdLoaded == true) -> {
                onSuccess?.invoke()
            }
            maxInterstitialAd != null && (maxInterstitialAd?.isReady == true) -> {
                onSuccess?.invoke()
            }
            else -> {
                onFail?.invoke()
                return false
            }
        }
        return true
    }

    /**
     * Same test, limited to the network named by adsName. Any other value, including null and
     * AdsName.AD_MANAGER.value, falls to the else branch and returns false. Example: adsName =
     * AdsName.AD_MAX.value with maxInterstitialAd present but isReady false returns false.
     */
    private fun hasFullAdsExistWithAdsName(
        onSuccess: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null,
        adsName: String? = null
    ): Boolean {
        when {
            adsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady() -> {
                onSuccess?.invoke()
            }
            adsName == AdsName.AD_MOB.value && objectLoadAdmob != null -> {
                onSuccess?.invoke()
            }
            adsName == AdsName.AD_FAN.value && objectLoadFb != null && (objectLoadFb?.isAdLoaded == true) -> {
                onSuccess?.invoke()
            }
            adsName == AdsName.AD_MAX.value && maxInterstitialAd != null && (maxInterstitialAd?.isReady == true) -> {
                onSuccess?.invoke()
            }
            else -> {
                onFail?.invoke()
                return false
            }
        }
        return true
    }

    /**
     * Starts a Google Mobile Ads interstitial request unless an ad is on screen or objectLoadAdmob
     * already holds one; in the second case onAdLoaded is reported at once. The request result is
     * delivered to LoadFullAdmobCallback, which is given this instance, the screen, the activity
     * and the tracking screen.
     */
    private fun loadFullAdmob(activity: Activity, adsScreen: String, adsId: String, trackingScreen: String) {
        // The reference is read straight back. A null result is treated as a destroyed activity:
        // the loading flag is cleared and onAdFailed is reported.
        val mReference = WeakReference(activity)
        val activityReference = mReference.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        if (activityReference == null) {
            mIsFullADsLoading = false
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            iListener.onAdFailed(adsScreen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        try {
            // Returns with no listener call. mIsFullADsLoading stays as it was, and the one-minute
            // window in the entry points decides when a later call may load again.
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_MOB.value, adsScreen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_SHOWING,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MOB.value
                )
                return
            }
            // An ad that is already held is reported as loaded without a new request. The loading
            // flag is cleared here because no load callback will follow.
            if (objectLoadAdmob != null) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MOB.value
                    )
                iListener.onAdLoaded(adsScreen, AdsName.AD_MOB.value, trackingScreen)
                return
            } else {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MOB.value
                )
                iListener.onAdStartLoad(trackingScreen, AdsName.AD_MOB.value, trackingScreen)
            }
            // Surrounding whitespace is trimmed from the id before it is sent with a default
            // AdRequest.
            val strId = adsId.trim()
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activityReference,
                strId,
                adRequest,
                LoadFullAdmobCallback(this, adsScreen, activityReference, activity, trackingScreen)
            )
        } catch (e: Exception) {
            // Any exception while building or starting the request becomes onAdFailed, and
            // TrackingManager logs the screen together with the exception text.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            iListener.onAdFailed(adsScreen, AdsName.AD_MOB.value, trackingScreen)
            TrackingManager.logEventAds(
                activityReference,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                AdsName.AD_MOB.value,
                "$adsScreen: $e"
            )
            e.printStackTrace()
        }
    }

    /**
     * Loads an in-app interstitial for screenAds using fullAds.inAppAdsName and inAppId. The gates
     * run in a fixed order: showing flag, one-minute throttle, missing config, connectivity and
     * purchase preferences, per-screen detail, an already ready ad, then enableAds. One loader is
     * called only when all of them pass.
     */
    fun loadFullAds(
        activity: Activity, screenAds: String, fullAds: FullAdsDto?,
        screenType: ScreenAds = ScreenAds.IN_APP, trackingScreen: String
    ) {
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        // A load requested while an ad is on screen is refused with only a tracking event and no
        // listener call.
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            return
        }
        // A load marked in progress blocks new loads for one minute and is then treated as stale.
        // Example: started at t = 0, a call at t = 45 s sees 45000 <= 60000 and returns as
        // ADS_LOAD_FAST. A call at t = 61 s clears the flag and continues.
        if (mIsFullADsLoading) {
            val timeDiff = System.currentTimeMillis() - mLastTimeLoadFullAds
            if (timeDiff <= 1.minutes.inWholeMilliseconds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_LOAD_FAST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                return
            }
            mIsFullADsLoading = false
        }
        // With no config, a ready ad on any network counts as existing. Otherwise the flag and the
        // time are still set, so calls in the next minute are throttled even though no request was
        // made.
        if (fullAds == null) {
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                return
            }
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.OBJECT_ADS_EMPTY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        } else {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            // The time and the flag are set before the remaining checks. Each early return below
            // must therefore clear the flag again, as every branch here does, or later calls would
            // be throttled for a minute.
            mLastTimeLoadFullAds = System.currentTimeMillis()
            mIsFullADsLoading = true
        }
        try {
            // Loading stops when there is no connection or when either purchase preference,
            // KEY_APP_REMOVE_ADS or KEY_APP_PURCHASE, is true. Both default to false, so ads are
            // allowed when the keys were never written.
            if (!UtilsAds.isConnectionAvailable(activity)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_REMOVE_ADS", false)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                mIsFullADsLoading = false
                return
            }
            // The detail for this screen is found by an exact screenName match, and the first
            // match wins. When none matches, the load stops with OBJECT_ADS_EMPTY.
            val adsDetail = fullAds.fullAdsDetails.find { it.screenName == screenAds }
            if (adsDetail == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                mIsFullADsLoading = false
                return
            }

            // This check runs before enableAds, so a disabled screen still ends as EXIST when some
            // network already holds a ready ad.
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                return
            }
            if (!adsDetail.enableAds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_ads_name"
                )
                mIsFullADsLoading = false
                return
            }
            // Dispatches on the configured name string. Any value not listed, including null or
            // the AdMob name, reaches the AdMob loader, and a null inAppId becomes an empty string
            // there. The other loaders receive the id as a nullable string.
            when (fullAds.inAppAdsName) {
                AdsName.AD_MAX.value -> {
                    fullAddLoadCount++
                    loadMAXInterstitial(activity, screenAds, fullAds.inAppId, trackingScreen)
                }
                AdsName.AD_FAN.value -> {
                    fullAddLoadCount++
                    loadFullFan(activity, screenAds, fullAds.inAppId, trackingScreen)
                }
                AdsName.AD_IRON.value -> {
                    fullAddLoadCount++
                    loadFullIron(activity, screenAds, fullAds.inAppId, trackingScreen)
                }
                AdsName.AD_MANAGER.value -> {
                    fullAddLoadCount++
                    loadFullAdsManager(activity, screenAds, fullAds.inAppId, trackingScreen)
                }
                else -> {
                    fullAddLoadCount++
                    loadFullAdmob(activity, screenAds, fullAds.inAppId ?: "", trackingScreen)
                }
            }
        } catch (e: Exception) {
            // An exception in the checks or the dispatch clears the loading flag, with no listener
            // call from this method.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mIsFullADsLoading = false
        }
    }

    /**
     * Variant driven by screenType. The network name and id come from getAdsNameWithScreenType and
     * getIdAdsWithScreenType, so with the default IN_APP_CUSTOM a non-blank customAppId replaces
     * the in-app fields. Unlike loadFullAds, it looks up no per-screen detail and does not check
     * enableAds.
     */
    fun loadFullAdsCustom(activity: Activity, screenAds: String, fullAds: FullAdsDto?, screenType: ScreenAds = ScreenAds.IN_APP_CUSTOM, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_custom_ads_name"
        )
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_custom_ads_name"
            )
            return
        }
        // Same one-minute throttle as in loadFullAds, sharing mIsFullADsLoading and
        // mLastTimeLoadFullAds. A load started through any entry point therefore also blocks this
        // one.
        if (mIsFullADsLoading) {
            val timeDiff = System.currentTimeMillis() - mLastTimeLoadFullAds
            if (timeDiff <= 1.minutes.inWholeMilliseconds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_LOAD_FAST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_custom_ads_name"
                )
                return
            }
            mIsFullADsLoading = false
        }
        if (fullAds == null) {
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_custom_ads_name"
                )
                return
            }
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.OBJECT_ADS_EMPTY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_custom_ads_name"
            )
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        } else {
            // No START_LOAD event is tracked at this level before the remaining checks. The flag
            // and the time are still set, so the early returns below clear the flag again.
            mLastTimeLoadFullAds = System.currentTimeMillis()
            mIsFullADsLoading = true
        }

        try {
            if (!UtilsAds.isConnectionAvailable(activity)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_REMOVE_ADS", false)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_custom_ads_name"
                )
                mIsFullADsLoading = false
                return
            }

            // Only the chosen network counts here, so a ready ad on another network does not stop
            // this load. Example: the name resolves to AdsName.AD_FAN.value while IronSource is
            // ready; the check returns false and loadFullFan runs.
            if (hasFullAdsExistWithAdsName(adsName = getAdsNameWithScreenType(fullAds, screenType))) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_custom_ads_name"
                )
                return
            }
            // The name is resolved again from the same inputs, so it matches the one checked
            // above. In the AdMob default branch a null id becomes an empty string.
            when (getAdsNameWithScreenType(fullAds, screenType)) {
                AdsName.AD_MAX.value -> {
                    fullAddLoadCount++
                    loadMAXInterstitial(activity, screenAds, getIdAdsWithScreenType(fullAds, screenType), trackingScreen)
                }
                AdsName.AD_FAN.value -> {
                    fullAddLoadCount++
                    loadFullFan(activity, screenAds, getIdAdsWithScreenType(fullAds, screenType), trackingScreen)
                }
                AdsName.AD_IRON.value -> {
                    fullAddLoadCount++
                    loadFullIron(activity, screenAds, getIdAdsWithScreenType(fullAds, screenType), trackingScreen)
                }
                AdsName.AD_MANAGER.value -> {
                    fullAddLoadCount++
                    loadFullAdsManager(activity, screenAds, getIdAdsWithScreenType(fullAds, screenType), trackingScreen)
                }
                else -> {
                    fullAddLoadCount++
                    loadFullAdmob(activity, screenAds, getIdAdsWithScreenType(fullAds, screenType) ?: "", trackingScreen)
                }
            }
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_custom_ads_name"
            )
            mIsFullADsLoading = false
        }
    }

    /**
     * Loads with an explicit unit id and network enum instead of a config object. A blank id takes
     * the place of the missing config handled in the other entry points. There is no per-screen
     * detail and no enableAds check.
     */
    fun loadFullAdsWithId(activity: Activity, screenAds: String, fullAdsId: String, inAppAdsName: AdsName, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_with_id_ads_name"
        )
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_with_id_ads_name"
            )
            return
        }
        // Same one-minute throttle shared with the other entry points.
        if (mIsFullADsLoading) {
            val timeDiff = System.currentTimeMillis() - mLastTimeLoadFullAds
            if (timeDiff <= 1.minutes.inWholeMilliseconds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_LOAD_FAST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_with_id_ads_name"
                )
                return
            }
            mIsFullADsLoading = false
        }
        // isBlank treats an empty or whitespace-only id as absent. Example: "  " takes this
        // branch; with no ready ad, the flag and the time are set, throttling calls for the next
        // minute.
        if (fullAdsId.isBlank()) {
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_with_id_ads_name"
                )
                return
            }
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.OBJECT_ADS_EMPTY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_with_id_ads_name"
            )
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            return
        } else {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_with_id_ads_name"
            )
            mLastTimeLoadFullAds = System.currentTimeMillis()
            mIsFullADsLoading = true
        }

        try {
            // In this entry point a missing connection or a purchase flag is tracked as
            // OBJECT_ADS_DISABLE rather than NO_INTERNET_OR_PURCHASED, so reports for this path
            // carry a different status.
            if (!UtilsAds.isConnectionAvailable(activity)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_REMOVE_ADS", false)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_with_id_ads_name"
                )
                mIsFullADsLoading = false
                return
            }

            // A ready ad on any network ends the call, whichever network inAppAdsName names.
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_with_id_ads_name"
                )
                return
            }
            // Matches on the enum itself. AD_MOB and any other unlisted value reach the else
            // branch, which tracks OBJECT_ADS_EMPTY and then loads through AdMob with the id as
            // given.
            when (inAppAdsName) {
                AdsName.AD_MAX -> {
                    fullAddLoadCount++
                    loadMAXInterstitial(activity, screenAds, fullAdsId, trackingScreen)
                }
                AdsName.AD_FAN -> {
                    fullAddLoadCount++
                    loadFullFan(activity, screenAds, fullAdsId, trackingScreen)
                }
                AdsName.AD_IRON -> {
                    fullAddLoadCount++
                    loadFullIron(activity, screenAds, fullAdsId, trackingScreen)
                }
                AdsName.AD_MANAGER -> {
                    fullAddLoadCount++
                    loadFullAdsManager(activity, screenAds, fullAdsId, trackingScreen)
                }

                else -> {
                    fullAddLoadCount++
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.OBJECT_ADS_EMPTY,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        "before_load_with_id_ads_name"
                    )
                    loadFullAdmob(activity, screenAds, fullAdsId, trackingScreen)
                }
            }
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_with_id_ads_name"
            )
            mIsFullADsLoading = false
        }
    }

    /**
     * Takes a Context rather than an Activity, so there is no destroyed-activity check. With no ad
     * held, it starts a request with a default AdManagerAdRequest and the trimmed id, or an empty
     * string for null, and leaves the result to LoadFullAdsManagerCallback. With an ad held, it
     * clears the loading flag and reports loaded at once.
     */
    private fun loadFullAdsManager(context: Context, adsScreen: String, id: String?, trackingScreen: String) {
        try {
            TrackingManager.trackingAllAds(
                context,
                ActionAdsName.FULL,
                StatusAdsResult.BEFORE_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MANAGER.value
            )
            // An ad on screen stops the load with tracking only, and the listener is not called.
            if (isAdsShowing) {
                TrackingManager.logEventAds(context, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, AdsName.AD_MANAGER.value, adsScreen)
                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_SHOWING,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MANAGER.value
                )
                return
            }
            if (mAdManagerInterstitialAd == null) {
                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MANAGER.value
                )
                val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
                iListener.onAdStartLoad(trackingScreen, AdsName.AD_MANAGER.value, trackingScreen)
                AdManagerInterstitialAd.load(
                    context,
                    id?.trim() ?: "",
                    adRequest,
                    LoadFullAdsManagerCallback(this, context, adsScreen, trackingScreen)
                )
            } else {
                mIsFullADsLoading = false
                iListener.onAdLoaded(adsScreen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MANAGER.value
                )
            }
        } catch (e: Exception) {
            // Any exception while starting the request becomes onAdFailed plus an EXCEPTION log
            // with the screen and the exception text.
            e.printStackTrace()
            TrackingManager.trackingAllAds(
                context,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MANAGER.value
            )
            iListener.onAdFailed(adsScreen, AdsName.AD_MANAGER.value, trackingScreen)
            TrackingManager.logEventAds(
                context,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                AdsName.AD_MANAGER.value,
                "$adsScreen: $e"
            )
        }
    }

    /**
     * Drives IronSource through its static API: init with the trimmed id for the interstitial
     * unit, register the listener, then request a load. The listener must be set before
     * loadInterstitial so that the ready and failed callbacks reach it. Each call replaces the
     * listener set earlier, so load events use the latest call's screen values.
     */
    private fun loadFullIron(activity: Activity, screen: String, id: String?, trackingScreen: String) {
        val mReference = WeakReference(activity)
        val mActivity = mReference.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_IRON.value
        )
        if (mActivity == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_IRON.value
            )
            iListener.onAdDismiss(screen, AdsName.AD_IRON.value, trackingScreen)
            return
        }
        try {
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.ADS_SHOWING, AdsName.AD_IRON.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_SHOWING,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_IRON.value
                )
                return
            }
            // IronSource readiness is global to the SDK, so a ready ad from any earlier load is
            // reported as loaded without a new request.
            if (IronSource.isInterstitialReady()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_IRON.value
                )
                iListener.onAdLoaded(screen, AdsName.AD_IRON.value, trackingScreen)
                return
            } else {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_IRON.value
                )
                iListener.onAdStartLoad(trackingScreen, AdsName.AD_IRON.value, trackingScreen)
            }
            IronSource.init(mActivity, id?.trim(), IronSource.AD_UNIT.INTERSTITIAL)

            IronSource.setInterstitialListener(object : InterstitialListener {
                override fun onInterstitialAdReady() {
                    // Clears the throttle flag so the next entry-point call can load straight away
                    // instead of waiting out the minute.
                    mIsFullADsLoading = false
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_IRON.value, screen)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.LOADED,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        AdsName.AD_IRON.value
                    )
                    iListener.onAdLoaded(screen, AdsName.AD_IRON.value, trackingScreen)
                }

                override fun onInterstitialAdLoadFailed(ironSourceError: IronSourceError) {
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_IRON.value, screen)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.LOAD_FAIL,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        AdsName.AD_IRON.value
                    )
                    // The flag is also cleared on failure, so a retry from onAdFailed is not
                    // throttled.
                    mIsFullADsLoading = false
                    iListener.onAdFailed(screen, AdsName.AD_IRON.value, trackingScreen)
                }

                override fun onInterstitialAdOpened() = Unit

                // Show-time callbacks read mCurrentShowScreen instead of the load-time screen,
                // because showIronAds stores the screen the ad is shown for just before showing. A
                // show for a different screen than the load therefore reports against the screen
                // it was shown on.
                override fun onInterstitialAdClosed() {
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_IRON.value, mCurrentShowScreen.first)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.CLOSE,
                        mCurrentShowScreen.second,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                    // Clearing the flag also cancels the pending one-minute timer, and this
                    // happens before onAdDismiss, so a load requested from the dismiss callback is
                    // not refused.
                    setAdsShowing(false)
                    iListener.onAdDismiss(
                        mCurrentShowScreen.first,
                        AdsName.AD_IRON.value,
                        mCurrentShowScreen.second
                    )
                }

                override fun onInterstitialAdShowSucceeded() {
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_IRON.value, mCurrentShowScreen.first)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.SHOWED,
                        mCurrentShowScreen.second,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                    // showIronAds already raised the flag; raising it again restarts the
                    // one-minute auto-clear from the moment the ad is actually displayed.
                    setAdsShowing(true)
                }

                override fun onInterstitialAdShowFailed(ironSourceError: IronSourceError) {
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOW_FAIL, AdsName.AD_IRON.value, mCurrentShowScreen.first)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.SHOW_FAIL,
                        mCurrentShowScreen.second,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                    // The showing flag is cleared before the listener hears of the failure, so a
                    // retry from onAdShowFailed can load.
                    setAdsShowing(false)
                    iListener.onAdShowFailed(mCurrentShowScreen.first, AdsName.AD_IRON.value, mCurrentShowScreen.second)
                }

                override fun onInterstitialAdClicked() {
                    TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLICKED, AdsName.AD_IRON.value, mCurrentShowScreen.first)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.CLICKED,
                        mCurrentShowScreen.second,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                }
            })

            IronSource.loadInterstitial()
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_IRON.value
            )
            iListener.onAdFailed(screen, AdsName.AD_IRON.value, trackingScreen)
            e.printStackTrace()
            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_IRON.value, "$screen: $e")
        }
    }

    /**
     * Creates one MaxInterstitialAd for the id and activity, wires the revenue and event
     * listeners, and starts loading. The instance is then reused, so later calls only check
     * isReady. A held instance that is not ready is reported as failed with no new request, and
     * mIsFullADsLoading is left as it is in that case.
     */
    private fun loadMAXInterstitial(activity: Activity, screen: String, id: String?, trackingScreen: String) {
        val mReference = WeakReference(activity)
        val mActivity = mReference.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MAX.value
        )
        if (mActivity == null) {
            mIsFullADsLoading = false
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MAX.value
            )
            iListener.onAdFailed(screen, AdsName.AD_MAX.value, trackingScreen)
            return
        }
        try {
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_MAX.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_SHOWING,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MAX.value
                )
                return
            }
            if (maxInterstitialAd == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MAX.value
                )
                maxInterstitialAd = MaxInterstitialAd(id, mActivity)
                // The revenue listener captures this call's activity and id, so revenue from this
                // instance is always reported with them for as long as the instance lives.
                maxInterstitialAd?.setRevenueListener { ad -> trackMaxRevenue(activity, id, ad) }
                maxInterstitialAd?.setListener(MaxInterstitialListener(activity, screen, this, trackingScreen))
                // The listener hears of the start before loadAd, and it receives the screen here
                // rather than the tracking screen used by some other loaders.
                iListener.onAdStartLoad(screen, AdsName.AD_MAX.value, trackingScreen)
                maxInterstitialAd?.loadAd()
            } else {
                if (maxInterstitialAd?.isReady == true) {
                    mIsFullADsLoading = false
                    iListener.onAdLoaded(screen, AdsName.AD_MAX.value, trackingScreen)
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.EXIST,
                        trackingScreen,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_MAX.value
                    )
                } else {
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.ADS_NOT_VALID,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        AdsName.AD_MAX.value
                    )
                    iListener.onAdFailed(screen, AdsName.AD_MAX.value, trackingScreen)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MAX.value
            )
            iListener.onAdFailed(screen, AdsName.AD_MAX.value, trackingScreen)
            TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_MAX.value, "$screen: $e")
        }
    }

    /**
     * Forwards one paid impression to four reporters: Adjust with source "applovin_max_sdk",
     * TrackingManager's custom revenue event, its measureAdRevenue with the MAX format label, and
     * its trackingCustomPaidAd with the unit id passed in. All of them take MAX's revenue value as
     * USD. Only the last one substitutes "unknown" for a null network name.
     */
    private fun trackMaxRevenue(activity: Activity, adId: String?, ad: MaxAd) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(ad.revenue, "USD")
        TrackingManager.measureAdRevenue(
            activity, "appLovin", ad.adUnitId, ad.format.label, ad.networkName, ad.revenue
        )
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MAX,
            ad.revenue,
            "USD",
            adId,
            ad.networkName ?: "unknown",
            AdsPlatformFormatName.INTERSTITIAL
        )
    }

    /**
     * Set true when an entry point starts a load, and also when it finds no config or a blank id.
     * Loaders clear it on loaded, existing and most failure outcomes, and the entry points clear
     * it on their early returns. Together with mLastTimeLoadFullAds it forms the one-minute
     * throttle. It is public and writable from outside this class.
     */
    var mIsFullADsLoading = false

    // While showing, the flag is cleared automatically after one minute in case no close callback arrives
    fun setAdsShowing(show: Boolean) {
        // The pending auto-clear is removed before posting, so a second show restarts the minute
        // instead of stacking timers. Example: shown at t = 0 and again at t = 40 s, the flag
        // clears at t = 100 s unless a close callback clears it first.
        if (show) {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 1.minutes.inWholeMilliseconds)
        } else {
            // Clearing also removes the pending runnable, so no timer from an earlier show fires
            // later.
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
        }
        adsShowingFlag = show
    }

    /**
     * Loads a Facebook interstitial into a local object, not objectLoadFb, and shows it as soon as
     * it has loaded; param serves as both the screen and the tracking screen. It does not consult
     * the showing flag or the throttle, but clears mIsFullADsLoading on load or error. Exceptions
     * thrown while starting the load are only printed.
     */
    fun loadAndShowFullFAN(activity: Activity, param: String, idAds: String) {
        try {
            val interstitialAdFB = com.facebook.ads.InterstitialAd(activity, idAds)
            interstitialAdFB.loadAd(
                interstitialAdFB.buildLoadAdConfig().withAdListener(
                    object : com.facebook.ads.InterstitialAdListener {
                        override fun onError(ad: Ad?, adError: AdError?) {
                            setAdsShowing(false)
                            mIsFullADsLoading = false
                            iListener.onAdFailed(param, AdsName.AD_FAN.value, param)
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            mIsFullADsLoading = false
                            iListener.onAdLoaded(param, AdsName.AD_FAN.value, param)
                            // show is requested right after the listener hears onAdLoaded, so the
                            // listener is told before the ad takes over the screen.
                            interstitialAdFB.show()
                        }

                        override fun onAdClicked(ad: Ad?) = Unit
                        override fun onLoggingImpression(ad: Ad?) = Unit

                        override fun onInterstitialDisplayed(ad: Ad?) {
                            // Here the showing flag is raised by the display callback, not before
                            // show is requested.
                            setAdsShowing(true)
                        }

                        override fun onInterstitialDismissed(ad: Ad?) {
                            setAdsShowing(false)
                            iListener.onAdDismiss(param, AdsName.AD_FAN.value, param)
                        }
                    }
                ).build()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a Facebook interstitial into objectLoadFb with a listener that tracks the whole
     * lifecycle, reporting load and show events against the screens given at load time. A held
     * object short-circuits the call: a loaded one is reported as loaded, and one not yet loaded
     * is only tracked as ADS_NOT_VALID, returning with no listener call.
     */
    fun loadFullFan(activity: Activity, screen: String, id: String?, trackingScreen: String) {
        val mReference = WeakReference(activity)
        val mActivity = mReference.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_FAN.value
        )
        if (mActivity == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_FAN.value
            )
            iListener.onAdFailed(screen, AdsName.AD_FAN.value, trackingScreen)
            return
        }
        try {
            if (isAdsShowing) {
                TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXIST, AdsName.AD_FAN.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_SHOWING,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_FAN.value
                )
                return
            }
            // Both outcomes of a held object return here, so no second object is created while one
            // is pending or ready.
            if (objectLoadFb != null) {
                if (objectLoadFb?.isAdLoaded == true) {
                    mIsFullADsLoading = false
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.EXIST,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        AdsName.AD_FAN.value
                    )
                    iListener.onAdLoaded(screen, AdsName.AD_FAN.value, trackingScreen)
                } else {
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.ADS_NOT_VALID,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        AdsName.AD_FAN.value
                    )
                }
                return
            } else {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_FAN.value
                )
                iListener.onAdStartLoad(trackingScreen, AdsName.AD_FAN.value, trackingScreen)
            }
            // The new object fills the slot before loading, so readiness checks see it as non-null
            // but not loaded until onAdLoaded fires.
            objectLoadFb = com.facebook.ads.InterstitialAd(mActivity, id?.trim())
            val loadAdConfig = objectLoadFb?.buildLoadAdConfig()
                ?.withAdListener(
                    object : com.facebook.ads.InterstitialAdListener {
                        override fun onError(ad: Ad?, adError: AdError?) {
                            setAdsShowing(false)
                            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL, AdsName.AD_FAN.value, screen)
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.LOAD_FAIL,
                                trackingScreen,
                                ActionWithAds.LOAD_ADS,
                                AdsName.AD_FAN.value
                            )
                            // Dropping the failed object lets the next loadFullFan build a fresh
                            // one instead of taking the held-object branch above.
                            objectLoadFb = null
                            mIsFullADsLoading = false
                            iListener.onAdFailed(screen, AdsName.AD_FAN.value, trackingScreen)
                        }

                        override fun onAdLoaded(ad: Ad?) {
                            mIsFullADsLoading = false
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.LOADED,
                                trackingScreen,
                                ActionWithAds.LOAD_ADS,
                                AdsName.AD_FAN.value
                            )
                            iListener.onAdLoaded(screen, AdsName.AD_FAN.value, trackingScreen)
                            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.LOADED, AdsName.AD_FAN.value, screen)
                        }

                        override fun onAdClicked(ad: Ad?) {
                            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLICKED, AdsName.AD_FAN.value, screen)
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.CLICKED,
                                trackingScreen,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_FAN.value
                            )
                        }

                        override fun onLoggingImpression(ad: Ad?) {
                            TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, AdsName.AD_FAN.value, screen)
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.IMPRESSION,
                                trackingScreen,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_FAN.value
                            )
                        }

                        override fun onInterstitialDisplayed(ad: Ad?) {
                            setAdsShowing(true)
                            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_FAN.value, screen)
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.SHOWED,
                                trackingScreen,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_FAN.value
                            )
                        }

                        override fun onInterstitialDismissed(ad: Ad?) {
                            // Clearing the flag before onAdDismiss lets the listener start the
                            // next load from inside the dismiss callback.
                            setAdsShowing(false)
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.FULL,
                                StatusAdsResult.CLOSE,
                                trackingScreen,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_FAN.value
                            )
                            iListener.onAdDismiss(screen, AdsName.AD_FAN.value, trackingScreen)
                            TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_FAN.value, screen)
                        }
                    }
                )?.build()
            objectLoadFb?.loadAd(loadAdConfig)
        } catch (e: Exception) {
            iListener.onAdFailed(screen, AdsName.AD_FAN.value, trackingScreen)
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_FAN.value
            )
            e.printStackTrace()
            TrackingManager.logEventAds(activity, ActionAdsName.FULL, StatusAdsResult.EXCEPTION, AdsName.AD_FAN.value, "$screen: $e")
        }
    }

    /**
     * Start-screen variant of loadFullAds. It uses startAdsName and startId, looks up the detail
     * by screen.value, and adds onSuccess and onFail for the outcomes decided here. Once a network
     * loader has been called, neither callback runs from this method, and the result goes to
     * iListener. An exception in the checks or the dispatch invokes onFail.
     */
    fun loadFullFirstAds(
        activity: Activity, screen: ScreenAds, fullAds: FullAdsDto?,
        onSuccess: (() -> Unit)? = null, onFail: (() -> Unit)? = null, trackingScreen: String
    ) {
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_first_ads_name"
        )
        if (isAdsShowing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_first_ads_name"
            )
            // Unlike loadFullAds, a refusal is reported through onFail, so the caller learns of it
            // without a listener event.
            onFail?.invoke()
            return
        }
        if (mIsFullADsLoading) {
            val timeDiff = System.currentTimeMillis() - mLastTimeLoadFullAds
            if (timeDiff <= 1.minutes.inWholeMilliseconds) {
                onFail?.invoke()
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.ADS_LOAD_FAST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                return
            }
            mIsFullADsLoading = false
        }
        if (fullAds == null) {
            // A ready ad on any network counts as success here, even without a config, and
            // onSuccess runs.
            if (hasFullAdsExist()) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                mIsFullADsLoading = false
                onSuccess?.invoke()
                return
            }
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.OBJECT_ADS_EMPTY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_first_ads_name"
            )
            mIsFullADsLoading = true
            mLastTimeLoadFullAds = System.currentTimeMillis()
            onFail?.invoke()
            return
        } else {
            mLastTimeLoadFullAds = System.currentTimeMillis()
            mIsFullADsLoading = true
        }

        try {
            if (!UtilsAds.isConnectionAvailable(activity)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_REMOVE_ADS", false)
                || BaseAdsPreferences.getInstance()
                    .getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                onFail?.invoke()
                mIsFullADsLoading = false
                return
            }

            // The detail is matched against screen.value, the string form of the ScreenAds value.
            val adsDetail = fullAds.fullAdsDetails.find { it.screenName == screen.value }
            if (adsDetail == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                onFail?.invoke()
                mIsFullADsLoading = false
                return
            }

            // This check also runs before enableAds, so a disabled start screen still reaches
            // onSuccess when some network already holds a ready ad.
            if (hasFullAdsExist()) {
                mIsFullADsLoading = false
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                onSuccess?.invoke()
                return
            }
            // START_LOAD is tracked before the enableAds check, so a disabled screen records both
            // START_LOAD and OBJECT_ADS_DISABLE.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_first_ads_name"
            )
            if (!adsDetail.enableAds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    "before_load_first_ads_name"
                )
                onFail?.invoke()
                mIsFullADsLoading = false
                return
            }
            // The start fields are used here, not the in-app ones. Any unlisted name, including
            // null, tracks OBJECT_ADS_EMPTY and then loads through AdMob with a null startId
            // turned into an empty string.
            when (fullAds.startAdsName) {
                AdsName.AD_MAX.value -> {
                    fullAddLoadCount++
                    loadMAXInterstitial(activity, screen.value, fullAds.startId, trackingScreen)
                }
                AdsName.AD_FAN.value -> {
                    fullAddLoadCount++
                    loadFullFan(activity, screen.value, fullAds.startId, trackingScreen)
                }
                AdsName.AD_IRON.value -> {
                    fullAddLoadCount++
                    loadFullIron(activity, screen.value, fullAds.startId, trackingScreen)
                }
                AdsName.AD_MANAGER.value -> {
                    fullAddLoadCount++
                    loadFullAdsManager(activity, screen.value, fullAds.startId, trackingScreen)
                }

                else -> {
                    fullAddLoadCount++
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.OBJECT_ADS_EMPTY,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        "before_load_first_ads_name"
                    )
                    loadFullAdmob(activity, screen.value, fullAds.startId ?: "", trackingScreen)
                }
            }
        } catch (e: Exception) {
            onFail?.invoke()
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_first_ads_name"
            )
            mIsFullADsLoading = false
        }
    }

    /**
     * Raises the showing flag before attaching callbacks and calling show, so loads requested
     * meanwhile are refused. When no Ad Manager ad is held, the safe calls do nothing and the flag
     * stays set until the one-minute timer clears it, so callers should make sure an ad was loaded
     * first.
     */
    fun showAdManagerAds(activity: Activity, screen: String, trackingScreen: String) {
        val mActivity = WeakReference(activity).get() ?: return
        setAdsShowing(true)
        mAdManagerInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // A show failure informs the listener but leaves the showing flag set; the timer
            // started by setAdsShowing(true) clears it after a minute.
            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                iListener.onAdShowFailed(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.trackingAllAds(
                    mActivity,
                    ActionAdsName.FULL,
                    StatusAdsResult.SHOW_FAIL,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOW_FAIL, AdsName.AD_MANAGER.value, screen)
            }

            // Dismissal clears the flag and cancels the timer before telling the listener, so a
            // load requested from onAdDismiss is not refused.
            override fun onAdDismissedFullScreenContent() {
                setAdsShowing(false)
                TrackingManager.trackingAllAds(
                    mActivity,
                    ActionAdsName.FULL,
                    StatusAdsResult.CLOSE,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
                iListener.onAdDismiss(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_MANAGER.value, screen)
            }

            override fun onAdImpression() {
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, AdsName.AD_MANAGER.value, screen)
                TrackingManager.trackingAllAds(
                    mActivity,
                    ActionAdsName.FULL,
                    StatusAdsResult.IMPRESSION,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
            }

            override fun onAdShowedFullScreenContent() {
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_MANAGER.value, screen)
                TrackingManager.trackingAllAds(
                    mActivity,
                    ActionAdsName.FULL,
                    StatusAdsResult.SHOWED,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
            }

            override fun onAdClicked() {
                super.onAdClicked()
                TrackingManager.trackingAllAds(
                    mActivity,
                    ActionAdsName.FULL,
                    StatusAdsResult.CLICKED,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value
                )
            }
        }
        mAdManagerInterstitialAd?.show(mActivity)
        // The slot is emptied after show is requested. The callback object set above keeps
        // reporting for the ad already shown, and the next loadFullAdsManager starts a new
        // request.
        mAdManagerInterstitialAd = null
    }

    /**
     * Same flow as showAdManagerAds for the AdMob slot: raise the flag, attach the callbacks,
     * show, then empty the slot so hasFullAdsExist stops treating it as ready and the next
     * loadFullAdmob requests a new ad.
     */
    fun showAdmobAds(activity: Activity, screen: String, trackingScreen: String) {
        val mActivity = WeakReference(activity).get() ?: return
        setAdsShowing(true)
        objectLoadAdmob?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                iListener.onAdShowFailed(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOW_FAIL, AdsName.AD_MOB.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.SHOW_FAIL,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
            }

            override fun onAdDismissedFullScreenContent() {
                setAdsShowing(false)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.CLOSE,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
                iListener.onAdDismiss(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.CLOSE, AdsName.AD_MOB.value, screen)
            }

            override fun onAdImpression() {
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.IMPRESSION, AdsName.AD_MOB.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.IMPRESSION,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
            }

            override fun onAdShowedFullScreenContent() {
                // Raising the flag again restarts the one-minute auto-clear from the actual
                // display rather than from the show request.
                setAdsShowing(true)
                TrackingManager.logEventAds(mActivity, ActionAdsName.FULL, StatusAdsResult.SHOWED, AdsName.AD_MOB.value, screen)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.SHOWED,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
            }

            override fun onAdClicked() {
                super.onAdClicked()
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.CLICKED,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value
                )
            }
        }
        objectLoadAdmob?.show(activity)
        // Emptying the slot here means objectLoadAdmob != null is never true for an ad that has
        // already been shown.
        objectLoadAdmob = null
    }

    /**
     * Shows the held Facebook ad and empties the slot. Its events still go to the listener
     * attached in loadFullFan, which reports against the load-time screens. When the slot is null
     * nothing is shown, but the flag is still set until the timer clears it.
     */
    fun showFanAds() {
        setAdsShowing(true)
        objectLoadFb?.show()
        objectLoadFb = null
    }

    /**
     * Records the show-time screens before asking IronSource to show, because the listener
     * registered in loadFullIron reads mCurrentShowScreen in its close, show, fail and click
     * callbacks.
     */
    fun showIronAds(screen: String, trackingScreen: String) {
        setAdsShowing(true)
        mCurrentShowScreen = screen to trackingScreen
        IronSource.showInterstitial()
    }

    /**
     * Stores the show-time screens and empties the slot after requesting the show, so the next
     * loadMAXInterstitial creates a new MaxInterstitialAd with fresh listeners instead of reusing
     * the shown one.
     */
    fun showMaxAds(screen: String, trackingScreen: String) {
        setAdsShowing(true)
        mCurrentShowScreen = screen to trackingScreen
        maxInterstitialAd?.showAd()
        maxInterstitialAd = null
    }
}
