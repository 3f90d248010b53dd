/*
 * Coordinates the app's ads around Firebase Remote Config: it keeps the parsed configs in fields,
 * in the AdsRepository cache and in AdsPreferences, and it binds process-wide singletons for the
 * interstitial, open, native, banner and rewarded controllers. initConfig creates the repository
 * and remoteConfig. initAdsConfig restores the stored first-ad type, builds the controllers,
 * starts RemoteConfigTimer and calls fetchRemoteConfig. The fetch result flows through
 * onRemoteConfigFetched, while getAllRemoteConfig turns every key into DTOs and falls back to
 * cached copies when parsing fails. onUpdateRemoteConfig applies real-time changes only for the
 * keys that changed. Most getters start helper objects on coroutineScope and return their results
 * through callbacks, and remoteConfig is null until initConfig has run, so earlier fetch calls do
 * nothing.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.db.CommonAdsDatabase
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.RewardedAdsDetails
import com.meltato.android.sdk.model.dto.UserBillingDetail
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.CacheDto
import com.meltato.android.sdk.model.dto.CommonAdsAction
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds
import com.meltato.android.sdk.model.dto.SdkMediationDto
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.sdk_bmik.AdLogger.logDebug
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.impressionData.ImpressionData
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Subclasses supply loadRewardedAds and loadInterstitialAds; all other behaviour lives here and
 * works on shared singletons, so two subclasses in one process share the same ad controllers.
 */
@Suppress("UNCHECKED_CAST")
abstract class AdMobController {
    var mSumRevenue : Float = 0f
    var mLastTimeShowFullAds: Long = 0
    /**
     * Set to a RemoteConfigTimer in initAdsConfig; the fetch paths call onFinish directly on
     * success, failure or exception, so it can finish before its time runs out.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * notifyAdsShowFailed reports to this listener once and then sets it to null, so each listener
     * hears at most one failure from that path.
     */
    @JvmField var commonAdsListener: CommonAdsListener? = null
    /** The same listener as commonAdsListener, under the name the open-ad and forwarder code uses. */
    var adsListener: CommonAdsListener?
        get() = commonAdsListener
        set(value) {
            commonAdsListener = value
        }
    var onDataInitSuccessListener: CommonAdsAction? = null
    /**
     * Parsed full_ads_config, or its cached copy; getFullAds launches a FullAdsFetcher whenever
     * this is still null.
     */
    var fullAdsDto: FullAdsDto? = null
    /**
     * Source for the other* getters below; an entry that is missing or has a blank idAds falls
     * back to the matching backup field.
     */
    var otherAdsDto: OtherAdsDto? = null
    var mFanNativeAdExit: NativeAd? = null
    var mAdMobNativeAd: com.google.android.gms.ads.nativead.NativeAd? = null
    var mAdMobViewExitApp: NativeAdView? = null

    /**
     * Null until initConfig assigns Firebase.remoteConfig; every use goes through ?., so calls
     * made before then skip the fetch silently.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Points to the process-wide InterstitialAdsController.instance, so its listener is the one
     * built by whichever controller created it first.
     */
    var interAdsController: InterstitialAdsController? = null
    /**
     * Assigned only in initOpenAdsController; several checks read this field directly instead of
     * calling getOpenAdsController, so they see null until that method has run.
     */
    private var openAdsController: AppOpenController? = null
    var nativeAdsController: NativeAdsController? = null
    var rewardAdsController: RewardedAdManager? = null
    /**
     * Set by initConfig; getAllRemoteConfig and initActionFirstAds2 read this field directly,
     * while getCommonAdsRepository can also fall back to the shared instance.
     */
    private var commonAdsRepository: AdsRepository? = null
    var bannerAdsController: BannerAdsLoader2? = null

    var mCurrentIronBanner: IronSourceBannerLayout? = null

    /**
     * Invoked with false on each remote-config failure path: no live activity, an exception while
     * starting the fetch, an unsuccessful task or a failure callback.
     */
    var onDataGetSuccessListener: ((t: Any?) -> Unit)? = null
    /**
     * One-time guard: runRemoteConfigFetched is launched only for the first successful fetch on
     * this instance.
     */
    var onFetchConfig = false

    var mLastTimeShowOpenAds: Long = 0
    /** An open ad shown through OpenAdsShowListener is on screen; cleared on every outcome. */
    @JvmField
    var isShowing = false
    var mAdViewExitAppLoaded = false

    // time of the last remote config fetch
    var blockTime = 0L

    /**
     * Time of the last remote config load, used to skip loads closer than 30 seconds
     */
    var lastConfigFetchTime: Long = 0L

    var mAdFanViewExitAppLoaded = false
    var mLastTimeLoadAds: Long = 0
    var mEnableReloadRewardedAds = false
    /**
     * Cleared before each reset and re-fetch, and set to true by getAllRemoteConfig once its
     * open-ads step finishes without an exception.
     */
    var mDataHasCache = false
    /**
     * Copied in initActionFirstAds2 from whether last_time_get_remote_config_pf holds a non-blank
     * value.
     */
    var mDataFromRemote = false
    var isInitialized = false
    /**
     * Gates getRewardAdsController: without it no rewarded controller is created on demand.
     */
    var enableRewarded: Boolean = false

    // when set, open ads readiness is checked without reloading
    var mDisableReloadFirstAds = false
    /** When set, a new interstitial is loaded as soon as one is dismissed. */
    var loadAfterDismiss = true
    /** Set once the open-ad load at start has finished, whether or not an ad loaded. */
    var isOpenAdsReady = false
    /** The enable_auto_check_update remote switch, read when the first ad is done. */
    var autoCheckUpdateEnabled = false

    var mEnableDebugMode = false

    /**
     * Replaced by backup_full_ads_config only when the parsed value has both a non-blank idAds and
     * a non-blank adsName.
     */
    var backUpFullAdsDto = BackUpAdsDto(AdsName.AD_MOB.value, "ca-app-pub-0000000000000000/0000000001")
    /**
     * Null by default, which is why getOtherBannerAds can return null while the other backup
     * getters cannot.
     */
    var defaultBannerAds: BackUpAdsDto? = null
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
    /**
     * Parsed from other_config_data by Gson into a raw map, so a JSON true comes back as a
     * Boolean; the cast in checkReadyFullOrOpenAds depends on that.
     */
    var mOtherConfig: HashMap<String, Any> = HashMap()

    /**
     * Comes from block_time_show_full_ads and is also written to the KEY_APP preferences under
     * BLOCK_TIME_FILL_ADS; 500 is used only when remoteConfig is null.
     */
    var blockTimeShowFullAds: Long = 0L

    /**
     * Uses the Main dispatcher with a SupervisorJob, so an exception in one launched helper does
     * not cancel the scope or the other helpers.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Parts of activity class names that belong to ad screens
    var containAdActivities: ArrayList<String> = ArrayList()
    /**
     * When false, isOtherAdsShowing returns false without looking at containAdActivities.
     */
    var checkAdsActivity: Boolean = true
    /**
     * Raw value of the update_app_config remote config key
     */
    var updateAppConfig = ""
    /**
     * Remote config data
     */
    var remoteConfigData = HashMap<String, SdkRemoteConfigDto>()

    // reads the default config (the app's R.xml.e) on IO, then applies it through applyConfig
    suspend fun getDefaultXml(context: Context) {
        // A null result is not an error: applyConfig then loads the defaults itself through
        // DefaultConfigLoader on IO.
        val defaultXml: JSONObject? = withContext(Dispatchers.IO) {
            LoadDefaultConfigCoroutine(context).load()
        }
        applyConfig(context, defaultXml)
    }

    /**
     * Entries are matched as case-insensitive substrings of the current activity's class name, so
     * one short fragment can cover several activities.
     */
    fun addContainAdActivity(activityName: String){
        this.containAdActivities.add(activityName)
    }

    /**
     * Returns early if a controller is already bound. Otherwise it takes the shared instance under
     * InterstitialAdsController.lock and builds one only when none exists. A reused instance keeps
     * the listener, with its Activity, from whoever created it first, and the listener built here
     * is then unused.
     */
    fun createInterAdsController(context: Activity) {
        if (interAdsController != null) return
        val listener = InterstitialAdsListener(
            this,
            context
        )
        // The lock makes the check-and-create atomic, so two threads cannot each build their own
        // InterstitialAdsController.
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

    /**
     * Same scheme as the interstitial controller: it returns if already bound, and the shared
     * RewardedAdManager.instance is created under RewardedAdManager.sharedAdHelper only when none
     * exists.
     */
    fun createRewardAdsController(context: Activity) {
        if (rewardAdsController != null) return
        val listener = RewardAdListener(this, context)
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

    /**
     * Tells whether the first ad is ready. Types other than OPEN_AD go to isInterstitialAdReady;
     * OPEN_AD asks the open controller, with reload forced off by mDisableReloadFirstAds. Example:
     * OPEN_AD, mDisableReloadFirstAds true, reloadIfNeeded true calls isAdsReady(false,
     * showOnReady, allowNonFirstReload). A ready ad calls onOpenReady and returns true, otherwise
     * onNotReady(true) is called.
     */
    fun checkAvailableFirstAds(
        reloadIfNeeded: Boolean = false,
        showOnReady: Boolean = false,
        allowNonFirstReload: Boolean = false,
        onOpenReady: (() -> Unit)? = null,
        onNotReady: ((t: Any?) -> Unit)? = null
    ): Boolean {
        var isReadyAd = false
        AdLogger.logDebug("CoreController_ checkReadyFullOrOpenAds,checkReadyFullOrOpenAds start")
        // A type that is neither OPEN_AD nor FULL_AD passes this guard even without an
        // interstitial controller; isInterstitialAdReady then returns false and calls no callback.
        val openAdsMissing = firstAdsType == FirstAdsType.OPEN_AD.value && openAdsController == null
        val fullAdsMissing = firstAdsType == FirstAdsType.FULL_AD.value && interAdsController == null
        if (openAdsMissing || fullAdsMissing) {
            onNotReady?.invoke(true)
            return false
        }
        if (firstAdsType != FirstAdsType.OPEN_AD.value) {
            // On this path onNotReady receives false from isInterstitialAdReady, not the true sent
            // by the other failure branches.
            isReadyAd = isInterstitialAdReady(onOpenReady) { onNotReady?.invoke(it) }
        } else {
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

    /**
     * Same decision as checkAvailableFirstAds, with two differences: the open branch first honours
     * enable_force_bid_inter_iron, and the open-ad reload flag is passed as given, with no
     * mDisableReloadFirstAds override and no allowNonFirstReload argument.
     */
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
            // A missing key or a non-Boolean value makes the cast throw, and the catch turns that
            // into false.
            val forceBidInterIron = try {
                mOtherConfig["enable_force_bid_inter_iron"] as Boolean
            } catch (e: Throwable) {
                false
            }

            // When forced and an ironSource interstitial is loaded, this reports ready without
            // asking the open controller; the interstitial controller only has to exist.
            if (forceBidInterIron && interAdsController != null && com.ironsource.mediationsdk.IronSource.isInterstitialReady()) {
                onOpenReady?.invoke()
                return true
            }

            if (openAdsController?.isAdsReady(reloadIfNeeded, showOnReady) == true) {
                isReadyAd = true
                onOpenReady?.invoke()
            } else {
                onNotReady?.invoke(true)
            }
        }
        return isReadyAd
    }

    /**
     * A null activity ends the coroutine before ForceUpdateDialogLauncher is built, so onResult is
     * never called in that case.
     */
    fun checkUpdateApp(
        activity: Activity? = null,
        onResult: ((Boolean) -> Unit)? = null,
    ) {
        coroutineScope.launch(Dispatchers.Main) {
            ForceUpdateDialogLauncher(
                this@AdMobController,
                activity ?: return@launch,
                onResult,
            ).launch()
        }
    }

    fun checkUpdateRemoteConfig(context: Context, cacheExpiration: Long){
        // Throttle: returns when the last fetch began less than cacheExpiration ms ago. Example:
        // cacheExpiration 60000 with a fetch 20 s ago returns at once. blockTime is shared with
        // fetchRemoteConfig and checkUpdateCache, so a fetch from any of them restarts the window.
        if ((System.currentTimeMillis() - blockTime) < cacheExpiration) return
        try {
            // Cleared before the reset and fetch, so the cached data counts as stale until
            // onCheckUpdateRemoteConfig runs.
            mDataHasCache = false
            // reset drops the locally held config values before the new fetch, so the data read
            // afterwards comes from this fetch.
            remoteConfig?.reset()
            blockTime = System.currentTimeMillis()
            // The completion listener runs on success and on failure; onCheckUpdateRemoteConfig
            // acts only when the task succeeded.
            remoteConfig
                ?.fetchAndActivate()
                ?.addOnCompleteListener { task -> onCheckUpdateRemoteConfig(context, task) }
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig start")
        } catch (e: Exception) {
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig, error:" + e.message)
        }
    }

    /**
     * Lazily binds the process-wide BannerAdsLoader2.instance and creates it when absent; unlike
     * the interstitial and open controllers, this creation is not done under a lock.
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

    /**
     * All the work is building LoadBannerAdCoroutine on Main with screen, callback and adsName;
     * the callback is reached only through that object.
     */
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

    /**
     * callbackDone always runs on Main, with null when no repository can be obtained; if
     * loadAdsByKey throws, the coroutine fails and the callback is not called.
     */
    fun getBannerAdsDto(screen: String, callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            // The banner config of this screen, read from the cache on IO; null without a cache.
            val bannerAdsDto = getCommonAdsRepository()?.let { repository ->
                withContext(Dispatchers.IO) { repository.loadAdsByKey(screen) }
            }
            callbackDone(bannerAdsDto)
        }
    }

    /**
     * Only builds a BannerFloorAdsLoader on Main with the callback; no load() or run() call
     * follows here, unlike getInterFloorAds.
     */
    fun getBannerBidAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            BannerFloorAdsLoader(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    /**
     * Builds a CollapseBannerFetcher on Main with the callback and this controller, with no
     * further call on it.
     */
    fun getCollapseBannerBidAds(callbackDone: (t: Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            CollapseBannerFetcher(
                callbackDone,
                this@AdMobController,
            )
        }
    }

    /**
     * Custom native details go through LoadBannerCoroutine, built with the same arguments as the
     * other detail getters.
     */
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
        // getNativeAdsController always has an instance to return, so null here comes only from a
        // null link further down the chain.
        val controller = getNativeAdsController()
        val size = controller?.bannerLoader?.loadedAds?.size
        return size
    }

    /**
     * Creates the controller only when an Activity is supplied, so calls without one, as in
     * isAnOtherAdsShowing, can return null.
     */
    fun getInterAdsController(context: Activity? = null): InterstitialAdsController? {
        if (interAdsController == null && context != null) createInterAdsController(context)
        return interAdsController
    }

    /**
     * The callback is delivered from InterFloorAdsLoader.load(), which runs inside the Main
     * coroutine.
     */
    fun getInterFloorAds(callbackDone: (InterFloorAdsDto?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            InterFloorAdsLoader(
                callbackDone,
                this@AdMobController,
            ).load()
        }
    }

    /**
     * Runs fetchList inside coroutineScope, which defaults to the Main dispatcher.
     */
    fun getListUserBilling(callback: ((t: Any?) -> Unit)?){
        coroutineScope.launch {
            fetchList(callback)
        }
    }

    /**
     * The result reaches callbackDone from MediationFetcher.run(), launched on the scope's Main
     * dispatcher.
     */
    fun getMediationDto(callbackDone: (SdkMediationDto?) -> Unit){
        coroutineScope.launch {
            MediationFetcher(
                callbackDone,
                this@AdMobController,
            ).run()
        }
    }

    /**
     * Same lazy binding as the banner controller: the shared NativeAdsController.instance is
     * reused or created without a lock.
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

    /**
     * Native details use BannerAdLoader, built on Main with the same argument order as the other
     * detail getters.
     */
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

    /**
     * OpenAdsDetailsLoader.load() delivers the result, or null, through callbackDone.
     */
    fun getOpenAds(callbackDone: (OpenAdsDetails?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            OpenAdsDetailsLoader(
                callbackDone,
                this@AdMobController,
            ).load()
        }
    }


    /**
     * Runs initOpenAdsController on first use; the result is still null when the application
     * context is unavailable.
     */
    fun getOpenAdsController(): AppOpenController? {
        if (openAdsController == null) {
            initOpenAdsController()
        }
        return openAdsController
    }

    /**
     * Default open-ad details are delivered by OpenAdsDetailsFetcher.fetch() on Main.
     */
    fun getOpenDefaultAds(callbackDone: (OpenAdsDefaultDetails?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            OpenAdsDetailsFetcher(callbackDone, this@AdMobController).fetch()
        }
    }

    /**
     * Example: otherBanner with a blank idAds, or a null otherAdsDto, both return
     * defaultBannerAds, which stays null unless something assigns it.
     */
    fun getOtherBannerAds(): BackUpAdsDto? {
        return otherAdsDto?.otherBanner?.let {
            if (it.idAds.isNullOrBlank()) {
                defaultBannerAds
            } else {
                it
            }
        } ?: defaultBannerAds
    }

    /**
     * Fallback rule shared by every other* property: use the configured entry only if its idAds is
     * non-blank, otherwise the backup field. Example: otherFull with idAds " " returns
     * backUpFullAdsDto.
     */
    val otherFullAds: BackUpAdsDto
        get() = otherAdsDto?.otherFull?.let {
            if (it.idAds.isNullOrBlank()) {
                backUpFullAdsDto
            } else {
                it
            }
        } ?: backUpFullAdsDto
    /**
     * Same rule as otherFullAds, backed by nativeBackUpAds.
     */
    val otherNativeAds: BackUpAdsDto
        get() = otherAdsDto?.otherNative?.let {
            if (it.idAds.isNullOrBlank()) {
                nativeBackUpAds
            } else {
                it
            }
        } ?: nativeBackUpAds

    /**
     * Native-banner entries fall back to bannerBackUpAds, not to nativeBackUpAds.
     */
    val otherNativeBannerAds: BackUpAdsDto
        get() = otherAdsDto?.otherNativeBanner?.let {
            if (it.idAds.isNullOrBlank()) {
                bannerBackUpAds
            } else {
                it
            }
        } ?: bannerBackUpAds

    /**
     * Same rule, backed by openBackUpAds.
     */
    val otherOpenAds: BackUpAdsDto
        get() = otherAdsDto?.otherOpen?.let {
            if (it.idAds.isNullOrBlank()) {
                openBackUpAds
            } else {
                it
            }
        } ?: openBackUpAds
    /**
     * Same rule, backed by rewardBackUpAds.
     */
    val otherReward: BackUpAdsDto
        get() = otherAdsDto?.otherReward?.let {
            if (it.idAds.isNullOrBlank()) {
                rewardBackUpAds
            } else {
                it
            }
        } ?: rewardBackUpAds

    /**
     * Creates a controller only when rewarded ads are enabled and an Activity is given; otherwise
     * it returns whatever is already bound, which may be null.
     */
    fun getRewardAdsController(activity: Activity?): RewardedAdManager? {
        if (enableRewarded && rewardAdsController == null && activity != null) {
            createRewardAdsController(activity)
        }
        return rewardAdsController
    }

    /**
     * Builds InitFirstAds on Main and invokes it at once.
     */
    fun initActionFirstAds(activity: Activity) {
        coroutineScope.launch(Dispatchers.Main) {
            InitFirstAds(this@AdMobController, activity)()
        }
    }

    /**
     * Startup entry point. It restores FIRST_ADS_TYPE from preferences, with blank meaning
     * OPEN_AD, creates the timer, adds the ad-activity fragments, binds the controllers, then
     * starts the timer and the remote config fetch. Repeated calls, such as the one from
     * checkUpdateCache, add the same fragments again; matching needs only one hit, so duplicates
     * do not change the result.
     */
    fun initAdsConfig(activity: Activity?, enableReward: Boolean) {
        AdLogger.logDebug("CoreController_ initAdsConfig start")
        // A null activity returns before isInitialized or any other state changes.
        if (activity == null) return
        val defaultFirstAds = FirstAdsType.OPEN_AD
        val defaultFirstAdsValue = defaultFirstAds.value
        val preferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
        firstAdsType = preferences.getString("FIRST_ADS_TYPE", defaultFirstAdsValue)
        if (firstAdsType.isNullOrBlank()) {
            firstAdsType = defaultFirstAds.value
        }
        isInitialized = true
        // The timer is only created here; it starts later, together with the fetch, inside the try
        // block.
        countDownTimer = RemoteConfigTimer(this)
        enableRewarded = enableReward
        // Matching is a case-insensitive substring test; for example
        // com.google.android.gms.ads.AdActivity contains ads.AdActivity.
        containAdActivities.add("ads.AdActivity")
        containAdActivities.add("facebook")
        containAdActivities.add("UnInstallDialog")
        containAdActivities.add("bytedance")
        containAdActivities.add("iron")
        containAdActivities.add("applovin")
        containAdActivities.add("mbridge")
        containAdActivities.add("chartboost")
        containAdActivities.add("vungle")
        containAdActivities.add("adcolony")
        containAdActivities.add("unity3d")
        containAdActivities.add("hyprmx")
        containAdActivities.add("inmobi")
        containAdActivities.add("tapjoy")
        containAdActivities.add("applovin")
        containAdActivities.add("AppLovinFullscreenActivity")
        containAdActivities.add("PDFReaderDirectorActivity")
        containAdActivities.add("PDFReaderOpenDeviceActivity")

        // The open controller is bound first, so its loaders have this controller's listeners
        // before anything else runs; the rewarded controller is created only when enabled.
        initOpenAdsController()
        createInterAdsController(activity)
        if (enableReward) {
            createRewardAdsController(activity)
        }
        // Overwrites any earlier binding with the process-wide instance, creating it when absent.
        bannerAdsController = BannerAdsLoader2.instance ?: BannerAdsLoader2().also { BannerAdsLoader2.instance = it }
        nativeAdsController = NativeAdsController.instance ?: NativeAdsController().also { NativeAdsController.instance = it }

        // If starting the timer or the fetch throws, onFinish is called directly.
        // fetchRemoteConfig wraps its own body in runCatching, so most fetch errors never reach
        // this catch.
        try {
            countDownTimer?.start()
            fetchRemoteConfig(activity)
            coroutineScope.launch(Dispatchers.Main) {
                // CountdownFinishTask is launched whatever the fetch outcome, and receives the
                // activity both as Activity and as Context.
                CountdownFinishTask(this@AdMobController, activity, activity).run()
            }
        } catch (e: Exception) {
            countDownTimer?.onFinish()
            AdLogger.logError("CoreController_ RemoteConfig, ${e.stackTraceToString()}")
        }
    }

    /**
     * Double-checked creation: only one thread builds the shared AdsRepository, and the others reuse
     * it.
     */
    fun initConfig(context: Context) {
        var repository = AdsRepository.instance
        if (repository == null) {
            synchronized(AdsRepository) {
                if (AdsRepository.instance == null) {
                    // The database is opened only inside the lock and only while no shared
                    // repository exists, so it is opened at most once per process.
                    val database = CommonAdsDatabase.schemaHelper.getDatabase(context)
                    AdsRepository.instance = AdsRepository(database.getAdsDao())
                }
                repository = AdsRepository.instance
            }
        }
        commonAdsRepository = repository
        isInitialized = true
        // remoteConfig becomes non-null only here, which is why fetch calls made before initConfig
        // do nothing.
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings(RemoteConfigSettingsInit)
        // setDefaultsAsync and setConfigSettingsAsync both return tasks that are not awaited here.
        remoteConfig?.setDefaultsAsync(R.xml.e)
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.addOnConfigUpdateListener(RemoteConfigUpdateListener(this, context))
        // The impression lambda captures context and this controller and passes every impression
        // to trackIronSourceImpression.
        IronSource.addImpressionDataListener { data ->
            trackIronSourceImpression(context, this@AdMobController, data)
        }
    }

    /**
     * With OPEN_AD as the first type and a bound open controller, only its loading state counts;
     * otherwise interstitial, open and activity checks are combined in isAnOtherAdsShowing.
     */
    fun isAdsShowing(): Boolean {
        return if (firstAdsType == AdsType.OPEN_AD.value && openAdsController != null) {
            val openAdsController = getOpenAdsController()
            openAdsController?.isAnyAdLoading() == true
        } else {
            isAnOtherAdsShowing()
        }
    }

    /**
     * True when the interstitial is showing, an open ad is loading or the current activity matches
     * a fragment. getInterAdsController() without a context never creates a controller, but
     * getOpenAdsController() can bind the open controller as a side effect.
     */
    fun isAnOtherAdsShowing(): Boolean {
        val name = SDKBaseApplication.getInstance().mCurrentActivity?.get()?.javaClass?.name
        AdLogger.logDebug("CoreController_ OtherAdsShowing,name=$name")

        val containAdsName = isOtherAdsShowing()

        val isAds = ((getInterAdsController()?.isAdsShowing == true
                || (getOpenAdsController()?.isAnyAdLoading() == true
                || containAdsName)))
        // These two reads repeat the checks above only to put them into the log line.
        val interstitialAdsShow = getInterAdsController()?.isAdsShowing
        val mOpenAdsManagershow = getOpenAdsController()?.isAnyAdLoading()
        AdLogger.logDebug("OtherAdsShowing,name=$name,interstitialAdsShow=$interstitialAdsShow, mOpenAdsManagershow=$mOpenAdsManagershow,containAdsNam=$containAdsName")
        return isAds
    }

    /**
     * False without an interstitial controller, and in that case neither callback runs; when the
     * controller reports no ad, adsClose receives false.
     */
    fun isInterstitialAdReady(
        adsShow: (() -> Unit)?,
        adsClose: (Any?) -> Unit
    ): Boolean {
        return interAdsController?.hasExistFullAds(adsShow) { adsClose(false) } == true
    }

    /**
     * Null only when no native controller exists; otherwise true once bannerLoader.loadedAds holds
     * at least one ad.
     */
    fun isNativeAdModFullScreenReady() : Boolean?{
        return getNativeAdsController()?.let { !it.bannerLoader.loadedAds.isEmpty() }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a fragment added twice still
     * matches after one removal.
     */
    fun removeContainAdActivity(activityName: String) {
        containAdActivities.remove(activityName)
    }

    /**
     * Fresh Ref holders are made for each call and handed to CacheAdsValidationTask, so the task's
     * state is not shared between calls.
     */
    fun validCacheAds(context: Context?) {
        if (context == null) return

        val cachedAds = Ref.ObjectRef<List<OpenAdsDefaultDetails>?>()
        val isCacheChanged = Ref.BooleanRef()
        coroutineScope.launch(Dispatchers.Main) {
            CacheAdsValidationTask(
                this@AdMobController,
                cachedAds,
                context,
                isCacheChanged
            )()
        }
    }

    /**
     * Compares the stored KEY_CURRENT_VERSION_CODE with the installed version code. Example:
     * stored "41" and installed 42 returns true and stores "42", so the next call returns false.
     * With nothing stored yet, the default "" never matches and the call returns true. A missing
     * package leaves the code at 0, compared as "0".
     */
    suspend fun validNewDataUpdate(): Boolean {
        var isNewVersion = false
        val context : Application = SDKBaseApplication.getInstance()
        var versionCode: Long = 0
        try {
            val packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            // longVersionCode exists only from API 28; older devices use the int versionCode.
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val currentVersionCode = versionCode.toString()
        val preferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
        val lastVersionCode =
            preferences.getString("KEY_CURRENT_VERSION_CODE","")
        if (lastVersionCode != currentVersionCode) {
            // The new code is saved before returning, so only the first call after an update
            // reports a new version.
            isNewVersion = true
            val editPreferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            editPreferences.putString("KEY_CURRENT_VERSION_CODE",currentVersionCode)
        }
        return isNewVersion
    }


    /**
     * Returns the current value at once. When it is null, a fetch is launched, so the
     * first call returns null and a later call sees the result.
     */
    fun getFullAds(): FullAdsDto? {
        if (fullAdsDto == null) {
            // Each call made while the field is still null launches its own FullAdsFetcher.
            coroutineScope.launch {
                    FullAdsFetcher(this@AdMobController).run()
            }
        }
        return fullAdsDto
    }

    /**
     * Uses the instance field first, then the shared AdsRepository, and creates the shared one under
     * a lock if needed. runCatching swallows creation failures, so this can return null.
     */
    fun getCommonAdsRepository(): AdsRepository? {
        // The instance field is not updated here, so later calls repeat the lookup of the shared
        // instance.
        var repository = commonAdsRepository
        if (repository == null) {
            repository = AdsRepository.instance
            if (repository == null) {
                synchronized(AdsRepository) {
                    if (AdsRepository.instance == null) {
                        runCatching {
                            val applicationContext = SDKBaseApplication.getInstance().applicationContext
                            // A null application context leaves the shared instance null, and the
                            // method then returns null.
                            val database = if (applicationContext != null) {
                                CommonAdsDatabase.schemaHelper.getDatabase(applicationContext)
                            } else {
                                null
                            }
                            AdsRepository.instance = database?.getAdsDao()?.let { AdsRepository(it) }
                        }
                    }
                    repository = AdsRepository.instance
                }
            }
        }
        return repository
    }

    /**
     * Returns if already bound, or leaves null when the application context is missing. Under
     * AppOpenController.helper the shared controller is reused or built. A new one gets
     * AppOpenMaxAds only when AppLovinHelper.isInitialized(), and an OpenAdManager in every case.
     * Listeners are then set on both loaders, replacing any set by another controller on the
     * shared instance.
     */
    fun initOpenAdsController() {
        if (openAdsController != null) return
        val context = SDKBaseApplication.getInstance().applicationContext

        openAdsController = if (context == null) null else synchronized(AppOpenController.helper) {
            AppOpenController.instance ?: AppOpenController(WeakReference(context)).also {
                AppOpenController.instance = it
                if (AppLovinHelper.isInitialized()) {
                    it.maxOpenLoader = AppOpenMaxAds(WeakReference(context))
                }
                it.appOpenLoader = OpenAdManager(WeakReference(context))
            }
        }


        // Both loaders get the same OpenAdsLoadListener bound to this controller, so their load
        // results reach one place.
        getOpenAdsController()?.apply {
            val openAdsLoadListener = OpenAdsLoadListener(this@AdMobController)
            this.maxOpenLoader?.adsController = openAdsLoadListener
            this.appOpenLoader?.adsController = openAdsLoadListener
        }

        // The show listener is shared by both loaders too; a reused shared controller takes the
        // listener of the latest caller.
        getOpenAdsController()?.apply {
            val openAdsShowListener = OpenAdsShowListener(this@AdMobController)
            this.maxOpenLoader?.listener = openAdsShowListener
            this.appOpenLoader?.listener = openAdsShowListener
        }
    }

    // This part of the AdMobController class handles remote config fetching,
    // the ad-impression tracking callback and the startup load of the first ads.

    fun fetchRemoteConfig(activity: Activity) {
        // Fall back to the application's current activity when the given one is gone
        val targetActivity = if (activity.isDestroyed || activity.isFinishing) {
            SDKBaseApplication.getInstance().mCurrentActivity?.get()
                ?.takeIf { !it.isDestroyed && !it.isFinishing }
        } else {
            activity
        }

        // Without a live activity nothing is fetched: the listener hears false and blockTime stays
        // unchanged, while the timer started in initAdsConfig keeps running.
        if (targetActivity == null) {
            onDataGetSuccessListener?.invoke(false)
            return
        }

        runCatching {
            // blockTime is stamped before the request starts, so the throttles in
            // checkUpdateRemoteConfig and checkUpdateCache count from the start of the fetch.
            blockTime = System.currentTimeMillis()
            // The completion listener is tied to the activity, so the Tasks API drops it when the
            // activity stops, but the failure listener is not tied to it. On failure both can run,
            // so the false callback and onFinish may each happen twice.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(targetActivity){task->
                onRemoteConfigFetched(targetActivity, task)
                }?.addOnFailureListener { e ->
                    onRemoteConfigFetchError(e)
                }
        }.onFailure {
            // Catches exceptions thrown while setting up the fetch; task failures arrive through
            // the listeners instead.
            onDataGetSuccessListener?.invoke(false)
        }
    }


    /**
     * Loads the first open ad at startup. A non-blank last_time_get_remote_config_pf counts as
     * data from remote; without it the open controller loads with the default list only. With it,
     * the cached open-ads config is used as well. The default list is polled until it is non-empty
     * or four retries have passed.
     */
    suspend fun initActionFirstAds2(activity: Activity) {
        val fetchTimeRef = Ref.ObjectRef<String?>()
        fetchTimeRef.element = ""
        // Any failure reading the preference is treated as "", meaning no earlier remote data.
        val lastTimeGetRemote = runCatching {
            val preferences = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            preferences.getString(
                "last_time_get_remote_config_pf",
                ""
            )
        }.getOrDefault("")
        fetchTimeRef.element = lastTimeGetRemote

        val dataFromCacheTemp = Ref.BooleanRef().apply {
            element = !lastTimeGetRemote.isNullOrBlank()
        }
        AdLogger.logDebug("CoreController_ initActionFirstAds get cache first=${dataFromCacheTemp.element}")

        // Reads the field, not getCommonAdsRepository, so with no repository this stays null and
        // the loop below spends all four waits.
        var otherAds: List<OpenAdsDefaultDetails>? = commonAdsRepository?.loadOpenAdsDefault()

        // The flag is read from the shared Ref after the loop, so any change LastFetchTimeCheck
        // makes during the retries affects the remote-data decision.
        val lastFetchTimeCheck =
            LastFetchTimeCheck(dataFromCacheTemp, fetchTimeRef)

        // Retry up to four times while no ads are available yet
        var index = 0
        // Waits at most four times 500 ms, about two seconds, and stops as soon as loadOpenAdsDefault
        // returns a non-empty list; after the fourth try an empty or null list is passed on as it
        // is.
        while (otherAds.isNullOrEmpty() && index < 4) {
            delay(500)
            lastFetchTimeCheck.invoke()
            otherAds = commonAdsRepository?.loadOpenAdsDefault()
            index++
        }

        AdLogger.logDebug("CoreController_ initActionFirstAds start dataFromRemote=${dataFromCacheTemp.element}")
        mDataFromRemote = dataFromCacheTemp.element
        // Without remote data, configOpenAds is null and the first ads rely only on the default
        // list found above.
        if (!mDataFromRemote) {
            openAdsController?.handleLoadFirstAds(
                activity = activity,
                configOpenAds = null,
                defaultOpenAds = otherAds,
                showDirect = false,
                trackingScreen = "start"
            )
            return
        }

        val openAdsDetail = commonAdsRepository?.loadOpenAds()

        // With remote data but no cached open-ads config, nothing is loaded and no callback fires.
        if (openAdsDetail != null) {
            AdLogger.logDebug("initActionFirstAds loadOpenAds start")
            openAdsController?.handleLoadFirstAds(
                activity = activity,
                configOpenAds = openAdsDetail,
                defaultOpenAds = otherAds,
                showDirect = false,
                trackingScreen = "start"
            )
        }
    }

    /**
     * A failed task is ignored, so mDataHasCache stays false as set before the fetch.
     */
    fun onCheckUpdateRemoteConfig(context: Context, task: Task<*>) {
        if (task.isSuccessful) {
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig success")
            coroutineScope.launch(Dispatchers.Main) {
                LoadCacheSuspend(this@AdMobController, context)()
            }
        }
    }

    /**
     * The timer is finished first for both outcomes. On success the data listener is notified,
     * update_app_config is stored, and runRemoteConfigFetched runs only the first time.
     */
    fun onRemoteConfigFetched(activity: Activity, task: Task<*>) {
        countDownTimer?.onFinish()
        if (task.isSuccessful) {
            coroutineScope.launch(Dispatchers.Main) {
                NotifyDataListenerCoroutine(this@AdMobController)()
            }

            // Read outside the one-time guard, so every successful fetch refreshes it.
            updateAppConfig = remoteConfig?.getString("update_app_config") ?: ""
            AdLogger.logDebug("CoreController_ RemoteConfig onFetchSuccess:onFetchConfig=$onFetchConfig")
            if (!onFetchConfig) {
                onFetchConfig = true
                coroutineScope.launch(Dispatchers.Main) {
                    runRemoteConfigFetched(activity)
                }
            }
        } else {
            onDataGetSuccessListener?.invoke(false)
            AdLogger.logDebug("CoreController_ RemoteConfig fetch fail, ${task.exception?.message}")
        }
    }

    /**
     * Reports the failure to the listener and ends the timer, like the unsuccessful branch of
     * onRemoteConfigFetched.
     */
    fun onRemoteConfigFetchError(e: Exception) {
        onDataGetSuccessListener?.invoke(false)
        countDownTimer?.onFinish()
        AdLogger.logDebug("CoreController_ RemoteConfig fetch error: ${e.message}\n$e")
    }

    /**
     * Reads all remote config values, stores the ones whose key is not in [RemoteConfigKeys]
     * in [remoteConfigData] and updates the cached ads configs
     */
    suspend fun getAllRemoteConfig(context: Context) {
        try {
            // Read before the throttle, so this value is refreshed even when the rest of the
            // method is skipped.
            updateAppConfig = remoteConfig?.getString("update_app_config").orEmpty()
        } catch (e: Throwable) {
        }

        // Throttle: example, a call at t=0 runs fully, and a call at t=12 s only refreshes
        // updateAppConfig before returning.
        if (System.currentTimeMillis() - lastConfigFetchTime < 30 * 1000L) {
            return
        }
        // Stamped before any work, so a second call within 30 s returns even while the first is
        // still running.
        lastConfigFetchTime = System.currentTimeMillis()

        // The raw open, full and banner strings stay in outer variables because the cache_config
        // step at the end needs all three to be non-blank.
        var openAdsConfigData = ""
        try {
            val adsCommonCache: OpenAdsDetails? = commonAdsRepository?.loadOpenAds()
            openAdsConfigData = remoteConfig?.getString("open_ads_config").orEmpty()
            // A parse failure or null result falls back to the cached config; only a successful
            // parse stamps last_time_get_remote_config_pf, which initActionFirstAds2 later reads
            // as data from remote.
            var adsCommon: OpenAdsDetails? =
                try {
                    SDKDataHolder.instance.getObject(
                        openAdsConfigData,
                        OpenAdsDetails::class.java
                    )
                } catch (e: Throwable) {
                    null
                }
            if (adsCommon == null) {
                adsCommon = adsCommonCache
            } else {
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                sharePre.putString("last_time_get_remote_config_pf", UtilsAds.getUTCTime())
            }

            try {
                adsCommon?.let {
                    commonAdsRepository?.saveOpenAds(it)
                }
            } catch (e: Throwable) {
            }

            // Set whether or not anything was saved, as long as no exception escaped the steps
            // above.
            mDataHasCache = true
            AdLogger.logDebug("CoreController_ getAllRemoteConfig initActionFirstAds insertOpen")
        } catch (e: Throwable) {
        }

        try {
            // Keys outside RemoteConfigKeys are added or overwritten in remoteConfigData; this
            // method never removes an entry, so keys dropped remotely stay in the map.
            remoteConfig?.all?.forEach {
                if (!RemoteConfigKeys.INSTANCE.getKeys().contains(it.key)) {
                    remoteConfigData[it.key] = SdkRemoteConfigDto(it.value)
                }
            }
        } catch (e: Throwable) {
        }

        try {
            val json = Gson().toJson(remoteConfigData)
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("RemoteConfigData", json)
        } catch (e: Throwable) {
        }

        try {
            // Mirrored into preferences so the first-ad logic can read it without remoteConfig.
            val remoteConfigValue =
                remoteConfig?.getBoolean("disable_show_first_ads") ?: false
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", remoteConfigValue)
        } catch (e: Throwable) {
        }

        try {
            val adsOthersCache: OtherAdsDto? = commonAdsRepository?.loadOtherAds()
            val adsOthers: OtherAdsDto? =
                remoteConfig?.getString("other_ads_config").orEmpty()
                    .let {
                        // A parse error keeps the cached value; an empty result also falls back to the current one
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                OtherAdsDto::class.java
                            ) ?: adsOthersCache ?: otherAdsDto
                        } catch (e: Exception) {
                            adsOthersCache
                        }
                    }
            // otherAdsDto becomes null only when parsing throws and no cache exists; the other*
            // getters then fall back to the backup fields.
            otherAdsDto = adsOthers
            adsOthers?.let {
                commonAdsRepository?.saveOtherAds(it)
            }
        } catch (e: Throwable) {
        }

        try {
            // A missing or blank value becomes OPEN_AD, and the value is stored so initAdsConfig
            // starts with it on the next launch.
            var adsType = remoteConfig?.getString("first_ads_type")
                ?: FirstAdsType.OPEN_AD.value
            if (adsType.isBlank())
                adsType = FirstAdsType.OPEN_AD.value
            firstAdsType = adsType
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("FIRST_ADS_TYPE", adsType)
        } catch (e: Throwable) {
        }

        try {
            blockTimeShowFullAds = remoteConfig?.getLong("block_time_show_full_ads")
                ?: 500L
            // Written to the separate KEY_APP preferences, not to AdsPreferences like the other
            // values.
            context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE).edit()
                .apply {
                    putLong("BLOCK_TIME_FILL_ADS", blockTimeShowFullAds)
                    apply()
                }
        } catch (e: Throwable) {
        }

        var fullAdsConfigData = ""
        var fullAds: FullAdsDto? = null
        try {
            // Uses the parsed config or the cached one, saves it, and assigns fullAdsDto. When
            // both are null, getFullAds() below launches a FullAdsFetcher and passes null to the
            // interstitial controller.
            val adsFullCache: FullAdsDto? = commonAdsRepository?.loadFullCache()
            fullAdsConfigData = remoteConfig?.getString("full_ads_config").orEmpty()
            val rewardedFullAdsData =
                fullAdsConfigData
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(it, FullAdsDto::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: adsFullCache
            fullAds = rewardedFullAdsData
            rewardedFullAdsData?.let {
                commonAdsRepository?.saveFullAds(it)
            }
            fullAdsDto = fullAds
            getInterAdsController()?.setFullAdsDto(getFullAds())
        } catch (e: Throwable) {
        }

        // Read ahead of the inter_floor_config step, which falls back to this cached value.
        val interCache: InterFloorAdsDto? = commonAdsRepository?.loadInterFloorCache()

        try {
            // Null from parsing falls back to the cache, then to an empty list. Example: a remote
            // "[]" parses to an empty list, nothing is saved and the cache is left as it was.
            val rewardedCacheFullAdsData = commonAdsRepository?.loadOpenAdsDefault()
            val rewardedFullAdsData = remoteConfig?.getString("default_open_ads").orEmpty()
                .let {
                    try {
                        SDKDataHolder.instance.getObject(
                            it,
                            object :
                                TypeToken<ArrayList<com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails>>() {}.type
                        ) as ArrayList<com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails>?
                    } catch (e: Exception) {
                        null
                    } ?: rewardedCacheFullAdsData ?: arrayListOf()
                }
            if (rewardedFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveOpenAdsDefaultList(rewardedFullAdsData)
            }
        } catch (e: Throwable) {
        }

        try {
            // Same rule as the default open ads: parsed list, else cache, else empty, and saved
            // only when non-empty.
            val otherAdsCacheFullAdsData = commonAdsRepository?.loadRewardedAds()
            val otherAdsFullAdsData =
                remoteConfig?.getString("rewarded_ads_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                object :
                                    TypeToken<ArrayList<com.meltato.android.sdk.model.dto.RewardedAdsDetails>>() {}.type
                            ) as ArrayList<com.meltato.android.sdk.model.dto.RewardedAdsDetails>?
                        } catch (e: Exception) {
                            null
                        } ?: otherAdsCacheFullAdsData ?: arrayListOf()
                    }

            if (otherAdsFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveRewardedAdsList(otherAdsFullAdsData)
            }
        } catch (e: Throwable) {
        }


        try {
            // Parsed directly with Gson instead of SDKDataHolder; the same non-empty rule decides
            // whether it is saved.
            val userListCacheFullAdsData = commonAdsRepository?.loadUserBilling()
            val userListFullAdsData =
                remoteConfig?.getString("purchase_user_ignore").orEmpty()
                    .let {
                        try {
                            Gson().fromJson(it, object :
                                TypeToken<ArrayList<com.meltato.android.sdk.model.dto.UserBillingDetail>>() {}.type)  as ArrayList<com.meltato.android.sdk.model.dto.UserBillingDetail>?
                        } catch (e: Exception) {
                            null
                        } ?: userListCacheFullAdsData ?: arrayListOf()
                    }

            if (userListFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveUserBillingList(userListFullAdsData)
            }
        } catch (e: Throwable) {
        }


        var bannerAdsConfigData = ""
        try {
            // Banner configs fall back to loadAllCache and are saved only when the resulting list
            // is non-empty.
            val bannerCacheFullAdsData = commonAdsRepository?.loadAllCache()
            bannerAdsConfigData = remoteConfig?.getString("banner_ads_config").orEmpty()
            val bannerFullAdsData =
                bannerAdsConfigData
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                object :
                                    TypeToken<ArrayList<com.meltato.android.sdk.model.dto.BannerAdsDto>>() {}.type
                            ) as ArrayList<com.meltato.android.sdk.model.dto.BannerAdsDto>?
                        } catch (e: Exception) {
                            null
                        } ?: bannerCacheFullAdsData ?: arrayListOf()
                    }

            if (bannerFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveBannerAdsList(bannerFullAdsData)
            }
        } catch (e: Throwable) {
        }


        try {
            // Uses ?. on both fields, so a null idAds or adsName counts as blank and keeps the
            // current backup; the raw JSON is stored only when the value is accepted.
            val data = remoteConfig?.getString("backup_full_ads_config").orEmpty()
            val backUpAdsData = data
                .let {
                    try {
                        SDKDataHolder.instance.getObject(it, BackUpAdsDto::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            if (backUpAdsData != null && (backUpAdsData.idAds?.isNotBlank() == true && backUpAdsData.adsName?.isNotBlank() == true)) {
                backUpFullAdsDto = backUpAdsData
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                sharePre.putString("BACKUP_FULL_ADS_DTO", data)
            }
        } catch (e: Throwable) {
        }


        try {
            // A null remoteConfig stores false.
            val disable_premium = remoteConfig?.getBoolean("disable_premium")
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putBoolean("ADS_KEY_DISABLE_PREMIUM", disable_premium ?: false)
        } catch (e: Throwable) {
        }

        try {
            // When parsing throws, the catch keeps the previous map and the raw string is not
            // stored.
            val otherConfigDataStr = remoteConfig?.getString("other_config_data").orEmpty()
            mOtherConfig = Gson().fromJson<HashMap<String, Any>>(otherConfigDataStr, HashMap::class.java)
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("KEY_OTHER_CONFIG_DATA", otherConfigDataStr)
        } catch (e: Throwable) {
        }

        try {
            // The banner floor config falls back to loadOtherCache and is saved whenever a value
            // exists.
            val bannerCacheFloorAdsData = commonAdsRepository?.loadOtherCache()
            val bannerFloorAdsData =
                remoteConfig?.getString("widget_floor_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                BannerFloorAdsDto::class.java
                            )
                        } catch (e: Throwable) {
                            null
                        } ?: bannerCacheFloorAdsData
                    }

            if (bannerFloorAdsData != null) {
                commonAdsRepository?.saveBannerFloorAds(bannerFloorAdsData)
            }
        } catch (e: Throwable) {
        }

        try {
            // Falls back to interCache, read earlier, when the parse fails or returns null.
            val interFloorAdsData =
                remoteConfig?.getString("inter_floor_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                InterFloorAdsDto::class.java
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    } ?: interCache

            if (interFloorAdsData != null) {
                commonAdsRepository?.saveInterFloorAds(interFloorAdsData)
            }
        } catch (e: Throwable) {
        }

        // Launched once the ads configs above have been saved; the steps below may still be
        // running when it starts.
        coroutineScope.launch(Dispatchers.Main) {
            InvokeDataInitListener(this@AdMobController).run()
        }

        try {
            val data = remoteConfig?.getString("cache_config").orEmpty()
            // The cache is stored only when every ads config is present
            if (bannerAdsConfigData.isNotBlank() && fullAdsConfigData.isNotBlank()
                && openAdsConfigData.isNotBlank() && data.isNotBlank()
            ) {
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                sharePre.putString("CACHE_ADS_DTO", data)
                // Stored in seconds, the unit checkUpdateCache uses. Example: stored 1000 and
                // checked at 1040 gives an age of 40, above its 30 s limit.
                val newTime = System.currentTimeMillis() / 1000
                val timePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                timePre.preferences?.edit()
                    ?.putLong("CACHE_ADS_TIME", newTime)
                    ?.apply()
            }
        } catch (e: Throwable) {
        }

        try {

            // Blank or missing values become inter_mediation before being stored.
            val defaultPriority =
                remoteConfig?.getString("default_inter_priority").orEmpty().ifBlank {
                    "inter_mediation"
                }
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("default_inter_priority", defaultPriority)

        } catch (e: Throwable) {
        }

        try {
            val mediationFloorAdsData =
                remoteConfig?.getString("mediation_config").orEmpty().ifBlank {
                    "inter_mediation"
                }
                    .let { SDKDataHolder.instance.getObject(it, SdkMediationDto::class.java) }
            if (mediationFloorAdsData != null) {
                commonAdsRepository?.saveSdkMediation(mediationFloorAdsData)
            }

        } catch (e: Throwable) {
        }

        AdLogger.logDebug("CoreController_ getAllRemoteConfig : ${fullAds != null}")
        // After the reset, later reads use the repository, preferences and fields filled above
        // rather than remoteConfig, until the next fetch.
        remoteConfig?.reset()
    }

    /**
     * Does nothing while any ad counts as showing; otherwise it reports NOT_VALID_ADS_TO_SHOW once
     * and drops the listener.
     */
    fun notifyAdsShowFailed() {
        if (isAdsShowing()) {
            return
        }
        commonAdsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        commonAdsListener = null
    }

    /**
     * Example: a current class name containing "AppLovinFullscreenActivity" matches the "applovin"
     * fragment ignoring case and returns true; the loop stops at the first hit.
     */
    fun isOtherAdsShowing(): Boolean {
        var containAdsActivity = false
        val name = SDKBaseApplication.instance.mCurrentActivity?.get()?.javaClass?.name
        logDebug("CoreController_ OtherAdsShowing,containAdsActivity name=$name")
        // A missing activity, a blank class name or a disabled check all give false.
        if (name.isNullOrBlank() || !checkAdsActivity) return false
        for (item in containAdActivities) {
            if (name.contains(item, true)) {
                containAdsActivity = true
                break
            }
        }
        return containAdsActivity
    }

    /**
     * Falls back to DefaultConfigLoader on IO when no JSON is given; DefaultOpenAdsLoader then
     * runs on Default.
     */
    suspend fun applyConfig(context: Context, configJson: JSONObject?) {
        val config = configJson ?: withContext(Dispatchers.IO) {
            DefaultConfigLoader(context).loadDefaultConfigs()
        }
        withContext(Dispatchers.Default) {
            DefaultOpenAdsLoader(this@AdMobController, config).load()
        }
    }

    fun checkUpdateCache(activity: Context, useRunRealTime: Boolean) {
        // Skip when a refresh was started less than a minute ago
        val diff = System.currentTimeMillis() - blockTime
        if (diff < 1 * 60 * 1000L) {
            return
        }
        // Set only when the stored cache asks for an update and is older than 30 seconds.
        var forgeUpdate = false
        try {
            val cacheStore = AdsCacheStore.instance
            val cacheString = cacheStore.getCachedAdsDto()
            if (cacheString.isNotBlank()) {
                // A malformed cache string makes Gson throw, which the catch below logs, leaving
                // forgeUpdate false.
                val cacheDto = Gson().fromJson(cacheString, CacheDto::class.java)
                val lastTimeCache = cacheStore.getCacheTime()
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // Force a refresh when the cache requests it and is older than 30 seconds
                forgeUpdate =
                    cacheDto.forgeUpdate && currentTimeSeconds - lastTimeCache > 30L
                if (forgeUpdate) {
                    // Storing -1 makes the age test pass on every later call until a new cache
                    // time is stored, so only the one-minute blockTime throttle limits repeats.
                    cacheStore.setCacheTime(-1)
                    // Without real-time use, only the cache time is reset and no fetch starts.
                    if (useRunRealTime) {
                        mDataHasCache = false
                        remoteConfig?.reset()
                        blockTime = System.currentTimeMillis()
                        remoteConfig?.fetchAndActivate()?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                coroutineScope.launch(Dispatchers.Main) {
                                    // A Context that is not an Activity becomes null, and
                                    // initAdsConfig then returns at once.
                                    initAdsConfig(activity as? Activity, enableRewarded)
                                }
                            }
                        }
                    }
                }
            }
            logDebug("CoreController_ RemoteConfig checkUpdateCache,forgeUpdate=$forgeUpdate")
        }catch (e: Exception) {
            logDebug("CoreController_ RemoteConfig checkUpdateCache, error:${e.message}")
        }

    }

    fun saveAdsList() {}

    /**
     * After an interstitial that was not shown, clears the interstitial's showing flags so later
     * shows are not blocked by them.
     */
    /**
     * Run once the first ads have finished: loads the in-app open ad (the IN_APP item of the
     * open-ads config, or the loader's default id) so an ad is ready when the app comes back.
     * Nothing is shown here; the second argument only says the call comes after the first ads.
     */
    fun prepareAds(activity: Activity?, afterFirstAds: Boolean) {
        AdLogger.logDebug("prepareAds afterFirstAds=$afterFirstAds activity=${activity != null}")
        coroutineScope.launch(Dispatchers.Main) {
            // The repository lookup runs on IO; without a repository the item is null and is still
            // passed to loadInAppAds.
            val inAppItem = getCommonAdsRepository()?.let { repository ->
                withContext(Dispatchers.IO) { FindOpenAdsItem(repository, ScreenAds.IN_APP.value).findItem() }
            }
            // The first flag passed here is false, and the IN_APP screen value is used as the
            // screen name.
            getOpenAdsController()?.loadInAppAds(inAppItem, false, ScreenAds.IN_APP.value)
        }
    }

    /**
     * Clears both showing flags; nothing happens when no interstitial controller is bound.
     */
    fun resetAdsState() {
        interAdsController?.setAdsShowing(false)
        interAdsController?.setFullAdsShowing(false)
    }

    /**
     * Implemented by subclasses; nothing in this class calls it.
     */
    abstract fun loadRewardedAds(activity: Activity?, adsId: String)

    /**
     * trackingScreen defaults to screenAds, and screenType defaults to IN_APP.
     */
    abstract fun loadInterstitialAds(
        activity: Activity?,
        screenAds: String,
        screenType: ScreenAds = ScreenAds.IN_APP,
        trackingScreen: String = screenAds,
        trackingTime: Boolean = true,
        isForceStart: Boolean = false
    )

    // Returns the shared preferences singleton, creating it on first use.
    private fun getAdsPreferences(): AdsPreferences {
        var preferences = AdsPreferences.instance
        if (preferences == null) {
            preferences = AdsPreferences()
            AdsPreferences.instance = preferences
        }
        return preferences
    }

    /**
     * Applies only the keys listed in configUpdate, each in its own try block. It differs from
     * getAllRemoteConfig in that there is no throttle, no reset and no cache fallback. A parse
     * that returns null clears fields such as otherAdsDto and fullAdsDto, while an exception
     * leaves them unchanged.
     */
    suspend fun onUpdateRemoteConfig(context: Context, configUpdate: ConfigUpdate?){
        if (configUpdate == null) return
        remoteConfig?.all?.entries?.forEach {
            try {
                // A key is copied only when it is outside RemoteConfigKeys and also among the
                // updated keys.
                if(!RemoteConfigKeys.INSTANCE.getKeys().contains(it.key) && configUpdate.updatedKeys.contains(it.key)){
                    remoteConfigData[it.key] = SdkRemoteConfigDto(it.value)
                }
            } catch (e: Throwable){}
        }
        try {
            val jsonConfigData =  Gson().toJson(remoteConfigData)
            getAdsPreferences().putString("RemoteConfigData", jsonConfigData)
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("disable_show_first_ads")){
                val isDisableFirstAds = remoteConfig?.getBoolean("disable_show_first_ads") ?: false
                getAdsPreferences().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", isDisableFirstAds)
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("other_ads_config")){
                val otherAdsConfig = remoteConfig?.getString("other_ads_config") ?: ""
                // A null or non-OtherAdsDto result sets otherAdsDto to null, and nothing is saved.
                this.otherAdsDto = SDKDataHolder.instance
                    .getObject(otherAdsConfig, OtherAdsDto::class.java) as? OtherAdsDto
                this.otherAdsDto?.let {
                    getCommonAdsRepository()?.saveOtherAds(it)
                }
            }
        } catch (e: Throwable){}

        try {
            // The local variable shadows the field, so the field is set through this.
            if(configUpdate.updatedKeys.contains("first_ads_type")){
                var firstAdsType =
                    remoteConfig?.getString("first_ads_type") ?: FirstAdsType.OPEN_AD.value
                if(firstAdsType.isBlank()){
                    firstAdsType = FirstAdsType.OPEN_AD.value
                }
                this.firstAdsType = firstAdsType
                getAdsPreferences().putString("FIRST_ADS_TYPE", firstAdsType)
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("block_time_show_full_ads")){
                val blockTimeShowFullAds = remoteConfig?.getLong("block_time_show_full_ads") ?: 500L
                this.blockTimeShowFullAds = blockTimeShowFullAds
                val pre = context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)
                val editor = pre.edit()
                editor.putLong("BLOCK_TIME_FILL_ADS", blockTimeShowFullAds)
                editor.apply()
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("full_ads_config")){
                val fullAdsConfig = remoteConfig?.getString("full_ads_config") ?: ""
                // A null parse result clears fullAdsDto, and getFullAds() then launches a fetch
                // and passes null to the interstitial controller.
                this.fullAdsDto = SDKDataHolder.instance
                    .getObject(fullAdsConfig, FullAdsDto::class.java) as? FullAdsDto
                this.fullAdsDto?.let {
                    getCommonAdsRepository()?.saveFullAds(it)
                }
                getInterAdsController()?.setFullAdsDto(getFullAds())
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("open_ads_config")){
                // Only a parsed config is saved, and only then is the remote-data timestamp
                // stamped.
                val openAdsConfig = remoteConfig?.getString("open_ads_config") ?: ""
                (SDKDataHolder.instance
                    .getObject(openAdsConfig, OpenAdsDetails::class.java) as OpenAdsDetails?)?.let {
                        try {
                            getCommonAdsRepository()?.saveOpenAds(it)
                            val currentTime = UtilsAds.getUTCTime()
                            getAdsPreferences().putString("last_time_get_remote_config_pf", currentTime)
                        } catch (e: Throwable) {
                        }
                    }
            }
        } catch (e: Throwable){}
        try {
            if(configUpdate.updatedKeys.contains("default_open_ads")){
                val defaultOpenAdsConfig = remoteConfig?.getString("default_open_ads") ?: ""
                // A failed cast or null becomes an empty list, which is never saved, so the cached
                // defaults stay.
                val listDefaultOpenAds = SDKDataHolder.instance.getObject(defaultOpenAdsConfig, object : TypeToken<ArrayList<OpenAdsDefaultDetails>>() {}.type) as? ArrayList<OpenAdsDefaultDetails>?: ArrayList()
                if(listDefaultOpenAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveOpenAdsDefaultList(listDefaultOpenAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("rewarded_ads_config")){
                val rewardedAdsConfig = remoteConfig?.getString("rewarded_ads_config") ?: ""
                // Same rule: only a non-empty parsed list replaces the cached rewarded configs.
                val listRewardedAds = SDKDataHolder.instance.getObject(rewardedAdsConfig, object : TypeToken<ArrayList<RewardedAdsDetails>>() {}.type) as? ArrayList<RewardedAdsDetails>?: ArrayList()
                if(listRewardedAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveRewardedAdsList(listRewardedAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("purchase_user_ignore")){
                val sdkMediationListConfig = remoteConfig?.getString("purchase_user_ignore") ?: ""
                // Parsed with Gson as in getAllRemoteConfig; an empty result leaves the cache
                // untouched.
                val listSdkMediationList = Gson().fromJson(sdkMediationListConfig,
                    object : TypeToken<ArrayList<UserBillingDetail>>() {}.type) as? ArrayList<UserBillingDetail>?: ArrayList()
                if(listSdkMediationList.isNotEmpty()){
                    getCommonAdsRepository()?.saveUserBillingList(listSdkMediationList)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("banner_ads_config")){
                val bannerAdsConfig = remoteConfig?.getString("banner_ads_config") ?: ""
                // Banner configs follow the same non-empty rule.
                val listBannerAds = SDKDataHolder.instance.getObject(bannerAdsConfig, object : TypeToken<ArrayList<BannerAdsDto>>() {}.type) as? ArrayList<BannerAdsDto>?: ArrayList()
                if(listBannerAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveBannerAdsList(listBannerAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("backup_full_ads_config")){
                val backupFullAdsConfig = remoteConfig?.getString("backup_full_ads_config") ?: ""
                (SDKDataHolder.instance
                    .getObject(backupFullAdsConfig, BackUpAdsDto::class.java) as BackUpAdsDto?)?.let {
                    // The backup is accepted only when both fields are non-blank, and only then is
                    // the raw JSON stored.
                    if(it.idAds.isNotBlank() && it.adsName.isNotBlank()){
                        this.backUpFullAdsDto = it
                        getAdsPreferences().putString("BACKUP_FULL_ADS_DTO", backupFullAdsConfig)
                    }
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("disable_premium")){
                // A null remoteConfig stores false.
                val isDisablePremium = remoteConfig?.getBoolean("disable_premium") ?: false
                getAdsPreferences().putBoolean("ADS_KEY_DISABLE_PREMIUM", isDisablePremium)
            }
        } catch (_: Throwable) {
        }


        try {
            if(configUpdate.updatedKeys.contains("other_config_data")){
                val otherConfigData = remoteConfig?.getString("other_config_data") ?: ""
                // A cast or parse failure is caught, keeping the previous map and stored string.
                this.mOtherConfig = Gson().fromJson(otherConfigData,  HashMap::class.java) as HashMap<String, Any>
                getAdsPreferences().putString("KEY_OTHER_CONFIG_DATA", otherConfigData)
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("widget_floor_config")){
                val widgetFloorAdsConfig = remoteConfig?.getString("widget_floor_config") ?: ""
                (SDKDataHolder.instance
                    .getObject(widgetFloorAdsConfig, BannerFloorAdsDto::class.java) as BannerFloorAdsDto?)?.let {
                    // Saved only when parsing yields a value; nothing falls back to a cache here.
                    getCommonAdsRepository()?.saveBannerFloorAds(it)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("inter_floor_config")){
                val interFloorAdsConfig = remoteConfig?.getString("inter_floor_config") ?: ""
                (SDKDataHolder.instance
                    .getObject(interFloorAdsConfig, InterFloorAdsDto::class.java) as InterFloorAdsDto?)?.let {
                    // Same rule for the interstitial floor config.
                    getCommonAdsRepository()?.saveInterFloorAds(it)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("mediation_config")){
                var mediationConfigName = remoteConfig?.getString("mediation_config") ?: "inter_mediation"
                if(mediationConfigName.isBlank()){
                    mediationConfigName = "inter_mediation"
                }
                var sdkMediationDto = try {
                    (SDKDataHolder.instance
                        .getObject(mediationConfigName, SdkMediationDto::class.java) as? SdkMediationDto)
                } catch (_: Throwable){
                    null
                }
                sdkMediationDto?.let {
                    getCommonAdsRepository()?.saveSdkMediation(it)
                }
            }
        } catch (_: Throwable) {
        }
        AdLogger.logDebug("CoreController_ onUpdateRemoteConfig done")
    }

    /**
     * Does nothing when no open-ads config is cached.
     */
    suspend fun loadSecondTimeFirstOpenAds() {
        // Uses getCommonAdsRepository, so it still works when initConfig did not set the instance
        // field.
        val sdkMediationDto = getCommonAdsRepository()?.loadOpenAds()
        if(sdkMediationDto != null){
            AdLogger.logDebug("loadSecondTimeFirstOpenAds loadOpenAds start")
            // Loads with the first configured unit, or null when itemAds is empty.
            getOpenAdsController()?.loadInAppAds(
                sdkMediationDto.itemAds.firstOrNull(), true, "start", true
            )
        }
    }

    companion object {
        // Reports ironSource impression revenue to Adjust and to the SDK tracking
        fun trackIronSourceImpression(
            context: Context,
            controller: AdMobController,
            impressionData: ImpressionData?
        ) {
            // Null impressions are ignored, so nothing reaches Adjust or the SDK tracking.
            if (impressionData == null) {
                return
            }
            // The revenue is reported in USD with the network, unit and placement taken from the
            // impression.
            val adjustAdRevenue = AdjustAdRevenue("ironsource_sdk")
            adjustAdRevenue.setRevenue(impressionData.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(impressionData.adNetwork)
            adjustAdRevenue.setAdRevenueUnit(impressionData.adUnit)
            adjustAdRevenue.setAdRevenuePlacement(impressionData.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)

            // The format is picked by comparing adUnit, ignoring case, with the ironSource banner
            // and interstitial unit names; any other unit falls into the rewarded-video branch,
            // for both the enum and the label.
            SDKTrackingController.trackingCustomPaidAd(
                context,
                AdsPlatformName.AD_IRON,
                "Ironsource",
                impressionData.revenue.toDouble(),
                "USD",
                impressionData.adUnit,
                impressionData.adNetwork,
                if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.BANNER.toString(),
                        ignoreCase = true
                    )
                )
                    AdsPlatformFormatName.BANNER
                else if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.INTERSTITIAL.toString(),
                        ignoreCase = true
                    )
                )
                    AdsPlatformFormatName.INTERSTITIAL
                else
                    AdsPlatformFormatName.REWARDED_VIDEO,
                if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.BANNER.toString(),
                        ignoreCase = true
                    )
                )
                    "Banner"
                else if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.INTERSTITIAL.toString(),
                        ignoreCase = true
                    )
                )
                    "Interstitial"
                else "Rewarded_Video"
            )
            // The same revenue is also passed to measureAdRevenue together with the instance name.
            SDKTrackingController.measureAdRevenue(
                context,
                "ironSource",
                impressionData.instanceName,
                impressionData.adUnit,
                impressionData.adNetwork,
                impressionData.revenue
            )

            // The screen comes from the interstitial controller's screenPair, or "unknown"; all
            // three branches pass the same AdsScriptName and differ only in ActionAdsName.
            if (impressionData.adUnit.contentEquals(
                    IronSource.AD_UNIT.BANNER.toString(),
                    ignoreCase = true
                )
            ) {
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            } else if (impressionData.adUnit.contentEquals(
                    IronSource.AD_UNIT.INTERSTITIAL.toString(),
                    ignoreCase = true
                )
            ) {
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.FULL,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            } else {
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.REWARDED,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            }
            // Logged after all three tracking calls have run for a non-null impression.
            AdLogger.logDebug("addImpressionDataListener application call")
        }
    }
}
