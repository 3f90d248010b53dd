package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.CommonAdsAction
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class AdMobController {
    var mSumRevenue : Float = 0f
    var mLastTimeShowFullAds: Long = 0
    var mCountDownTimer: CountDownTimer? = null
    var adsListener: CommonAdsListener? = null
    var onDataInitSuccessListener: CommonAdsAction? = null
    var mFullAdsDto: FullAdsDto? = null
    var mOtherAdsDto: OtherAdsDto? = null
    var mFanNativeAdExit: NativeAd? = null
    var mAdMobNativeAd: com.google.android.gms.ads.nativead.NativeAd? = null
    var mAdMobViewExitApp: NativeAdView? = null

    var remoteConfig: FirebaseRemoteConfig? = null

    var interAdsController: InterstitialAdsController? = null
    var openAdsController: AppOpenController? = null
    var nativeAdsController: NativeAdsController? = null
    var rewardAdsController: RewardedAdManager? = null
    var commonAdsRepository: AdsDatabase? = null
    var bannerAdsController: BannerAdsLoader2? = null

    var mCurrentIronBanner: IronSourceBannerLayout? = null

    var onDataGetSuccessListener: ((t: Any?) -> Unit)? = null
    var onFetchConfig = false

    var mLastTimeShowOpenAds: Long = 0
    var mAdViewExitAppLoaded = false

    // time of the last remote config fetch
    var blockTime = 0L

    var mAdFanViewExitAppLoaded = false
    var mLastTimeLoadAds: Long = 0
    var mEnableReloadRewardedAds = false
    var mDataHasCache = false
    var mDataFromRemote = false
    var isInitialized = false

    // when set, open ads readiness is checked without reloading
    var mDisableReloadFirstAds = false

    var configLoaded = false
    var mEnableDebugMode = false

    var fullBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000001")
    var bannerBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000002")
    var bannerCollapseBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000002")
    var nativeBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000003")
    var openBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000004")
    var rewardBackUpAds = BackUpAdsDto(AdsName.AD_MOB.value, "")

    var mCurrentBannerScreen = ""
    var mCurrentBannerScreenPath = ""
    var mCurrentBannerAdsName: AdsName = AdsName.AD_IRON
    var mAllowShowAds = true
    var mDelayTimeMillis = 500L
    var mExitScreenGetNativeAds = "home"
    var firstAdsType: String = FirstAdsType.OPEN_AD.value
    var mKeyFromScreen = "launcher"
    var mOtherConfig: HashMap<String, Any> = HashMap()

    /**
     * The SupervisorJob keeps one failing launch from cancelling the other jobs in this scope.
     * Launches that name no dispatcher run on Main.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    var containAdActivities: ArrayList<String> = ArrayList()
    var checkAdsActivity: Boolean = true
    var updateAppConfig = ""
    var remoteConfigData: HashMap<String, Any?> = HashMap()

    // reads the default config on IO, applies it, then finishes the work on the default dispatcher
    private suspend fun getDefaultXml(context: Context) {
        // Only the read runs on IO; applyDefaultConfig then runs back on the caller's dispatcher.
        val defaultXml: JSONObject = withContext(Dispatchers.IO) {
            ReadDefaultXmlTask(context)
        }
        // Applied before DefaultConfigTask so that task works on the config already applied.
        applyDefaultConfig(context, defaultXml)
        withContext(Dispatchers.Default) {
            DefaultConfigTask(this@AdMobController, defaultXml)
        }
    }

    fun addContainAdActivity(activityName: String){
        this.containAdActivities.add(activityName)
    }

    fun createInterAdsController(context: Activity?) {
        // Only the first call does any work, so the listener stays bound to the first context
        // passed in.
        if (interAdsController != null) return
        val listener = InterstitialAdsListener(
            this,
            context
        )
        // The instance is shared process-wide under the lock. If it already exists, it is reused
        // and the listener built above is not attached.
        val controller = synchronized(InterstitialAdsController.lock) {
            var instance = InterstitialAdsController.instance
            if (instance == null) {
                instance = InterstitialAdsController(listener)
                InterstitialAdsController.instance = instance
            }
            instance
        }
        this.interAdsController = controller
    }

    fun createRewardAdsController(context: Activity?) {
        if (rewardAdsController != null) return
        val listener = RewardAdListener(this, context)
        // Same shared-instance pattern as the interstitial controller, but guarded by
        // RewardedAdManager.sharedAdHelper.
        val controller = synchronized(RewardedAdManager.sharedAdHelper) {
            var instance = RewardedAdManager.instance
            if (instance == null) {
                instance = RewardedAdManager(listener)
                RewardedAdManager.instance = instance
            }
            instance
        }
        this.rewardAdsController = controller
    }

    fun checkAvailableFirstAds(
        reloadIfNeeded: Boolean = false,
        showOnReady: Boolean = false,
        allowNonFirstReload: Boolean = false,
        onOpenReady: (() -> Unit)? = null,
        onNotReady: ((t: Any?) -> Unit)? = null
    ): Boolean {
        var isReadyAd = false
        AdLogger.logDebug("CoreController_ checkReadyFullOrOpenAds,checkReadyFullOrOpenAds start")
        val openAdsMissing = firstAdsType == FirstAdsType.OPEN_AD.value && openAdsController == null
        val fullAdsMissing = firstAdsType == FirstAdsType.FULL_AD.value && interAdsController == null
        // If the controller for the configured first ad type is null, onNotReady gets true and the
        // result is false without any readiness check.
        if (openAdsMissing || fullAdsMissing) {
            onNotReady?.invoke(true)
            return false
        }
        // Any firstAdsType other than OPEN_AD, including unknown values, goes through the
        // interstitial check.
        if (firstAdsType != FirstAdsType.OPEN_AD.value) {
            isReadyAd = isInterstitialAdReady(onOpenReady) { onNotReady?.invoke(it) }
        } else {
            // reloadIfNeeded is overridden to false when mDisableReloadFirstAds is set;
            // showOnReady and allowNonFirstReload pass through unchanged.
            if (getOpenAdsController()?.isAdsReady(
                    if (mDisableReloadFirstAds) false else reloadIfNeeded,
                    showOnReady,
                    allowNonFirstReload
                ) == true
            ) {
                isReadyAd = true
                onOpenReady?.invoke()
            } else {
                onNotReady?.invoke(true)
            }
        }
        return isReadyAd
    }

    fun checkReadyFullOrOpenAds(
        reloadIfNeeded: Boolean = false,
        showOnReady: Boolean = false,
        onOpenReady: (() -> Unit)? = null,
        onNotReady: ((t: Any?) -> Unit)? = null
    ): Boolean {
        var isReadyAd = false
        AdLogger.logDebug("CoreController_ checkReadyFullOrOpenAds,checkReadyFullOrOpenAds start")
        val openAdsMissing = firstAdsType == FirstAdsType.OPEN_AD.value && openAdsController == null
        val fullAdsMissing = firstAdsType == FirstAdsType.FULL_AD.value && interAdsController == null
        if (openAdsMissing || fullAdsMissing) {
            onNotReady?.invoke(true)
            return false
        }
        if (firstAdsType != FirstAdsType.OPEN_AD.value) {
            isReadyAd = isInterstitialAdReady(onOpenReady) { onNotReady?.invoke(it) }
        } else {
            // A missing key gives null and a non-Boolean value fails the cast. Both throw and are
            // caught here, so the flag falls back to false.
            val forceBidInterIron = try {
                mOtherConfig["enable_force_bid_inter_iron"] as Boolean
            } catch (e: Throwable) {
                false
            }

            // Forced bidding reports ready as soon as IronSource has an interstitial, even though
            // the first ad type is open ad. It returns before the open ad check, and onNotReady is
            // not called.
            if (forceBidInterIron && interAdsController != null && com.ironsource.mediationsdk.IronSource.isInterstitialReady()) {
                onOpenReady?.invoke()
                return true
            }

            // This path reads openAdsController directly, passes no allowNonFirstReload and does
            // not apply mDisableReloadFirstAds, unlike checkAvailableFirstAds.
            if (openAdsController?.isAdsReady(reloadIfNeeded, showOnReady) == true) {
                isReadyAd = true
                onOpenReady?.invoke()
            } else {
                onNotReady?.invoke(true)
            }
        }
        return isReadyAd
    }

    fun checkUpdateApp(
        activity: Activity? = null,
        onResult: ((t: Any?) -> Unit)? = null,
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            ForceUpdateDialogLauncher(
                this@AdMobController,
                activity,
                onResult,
            )
        }
    }

    fun checkUpdateRemoteConfig(context: Context, cacheExpiration: Long){
        // Throttles fetches: returns early while less than cacheExpiration ms have passed since
        // blockTime. With cacheExpiration 3_600_000 and a fetch at T, a call at T + 600_000 does
        // nothing, and one at T + 3_600_000 goes ahead.
        if ((System.currentTimeMillis() - blockTime) < cacheExpiration) return
        try {
            // Cleared before the reset and fetch, so the cached data counts as stale until
            // onRemoteConfigFetched runs.
            mDataHasCache = false
            remoteConfig?.reset()
            // blockTime is stamped before the fetch completes, so a fetch that later fails still
            // holds off further calls until cacheExpiration has passed.
            blockTime = System.currentTimeMillis()
            remoteConfig
                ?.fetchAndActivate()
                ?.addOnCompleteListener { task -> onRemoteConfigFetched(context, task) }
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig start")
        } catch (e: Exception) {
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig, error:" + e.message)
        }
    }

    /**
     * Reuses the shared BannerAdsLoader2.instance, creating and storing it only when none exists.
     */
    fun getBannerAdsController(activity: Activity? = null): BannerAdsLoader2? {
        if (bannerAdsController == null) {
            var instance = BannerAdsLoader2.instance
            if (instance == null) {
                instance = BannerAdsLoader2()
                BannerAdsLoader2.instance = instance
            }
            bannerAdsController = instance
        }
        return bannerAdsController
    }

    fun getBannerAdsDetailDto(
        screen: String,
        adsName: AdsName,
        callbackDone: (t: Any?) -> Unit
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            LoadBannerAdCoroutine(
                this@AdMobController,
                screen,
                callbackDone,
                adsName,
            )
        }
    }

    fun getBannerAdsDto(screen: String, callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            BannerAdsDtoCoroutine(
                callbackDone,
                this@AdMobController,
                screen,
            )
        }
    }

    fun getBannerBidAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            BannerFloorAdsLoader(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    fun getCollapseBannerBidAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            CollapseBannerFetcher(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    fun getCustomNativeAdsDetailDto(
        screen: String,
        adsName: AdsName,
        callbackDone: (t: Any?) -> Unit
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            LoadBannerCoroutine(
                this@AdMobController,
                screen,
                callbackDone,
                adsName,
            )
        }
    }

    // get native size ads
    fun getFullScreenAdmobNativeSize(): Int? {
        val controller = getNativeAdsController()
        // Null when the controller, its bannerLoader or its adsList is null, and 0 for an empty
        // list.
        val size = controller?.bannerLoader?.adsList?.size
        return size
    }

    fun getInterAdsController(context: Activity? = null): InterstitialAdsController? {
        // With no controller yet and a null context, this returns null without creating one.
        if (interAdsController == null && context != null) createInterAdsController(context)
        return interAdsController
    }

    fun getInterFloorAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            InterFloorAdsLoader(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    fun getListUserBilling(callback: ((t: Any?) -> Unit)?){
        // No dispatcher is given, so this runs on the scope's Main dispatcher.
        coroutineScope.launch {
            FetchListCoroutine(
                controller = this@AdMobController,
                callback = callback,
            )
        }
    }

    fun getMediationDto(callbackDone: (t: Any?) -> Unit){
        coroutineScope.launch {
            MediationFetcher(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    /**
     * Same shared-instance pattern as the banner loader, for NativeAdsController.
     */
    fun getNativeAdsController(activity: Activity? = null): NativeAdsController? {
        if (nativeAdsController == null) {
            var instance = NativeAdsController.instance
            if (instance == null) {
                instance = NativeAdsController()
                NativeAdsController.instance = instance
            }
            nativeAdsController = instance
        }
        return nativeAdsController
    }

    fun getNativeAdsDetailDto(
        screen: String,
        adsName: AdsName,
        callbackDone: (t: Any?) -> Unit
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            BannerAdLoader(
                this@AdMobController,
                screen,
                callbackDone,
                adsName,
            )
        }
    }

    fun getOpenAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            OpenAdsDetailsLoader(
                callbackDone,
                this@AdMobController,
            )
        }
    }

}
