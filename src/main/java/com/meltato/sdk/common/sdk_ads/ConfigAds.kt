/*
 * Coordinates the app's ads through one shared ConfigAds object that holds Remote Config settings
 * and the loaded ad controllers, and picks which network's ad to show. getAllRemoteConfig fills
 * mFullAdDto, mOtherAdsDto, mOtherConfig and firstAdsType, falling back to repository copies, and
 * initAds creates the controllers that the show paths read. Full-screen shows try networks in a
 * fixed order, the main holder before the backup, and set mIsFullAdsShowingAds, which
 * isAnOtherAdsShowing reads to refuse overlapping ads. Banner and native loads set placeholder
 * child views, then run their work on the main thread in mConfigUiScope.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.sdk.common.sdk_ads.listener.CommonAdsListenerAdapter
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAdsController
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsRewardDto
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.AllBannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.InfoUserBilling
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenController
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.LoggerAds
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAd as AdMobNativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Most state lives in public mutable fields. initAds hands this same instance to each listener it
 * creates, so those callbacks can reach the same fields that the show and load methods here read.
 */
class ConfigAds {
    companion object {
        /**
         * Built on first read, so reads through this getter return a non-null object. There is no
         * setter, so callers cannot replace it.
         */
        private var mInstance: ConfigAds? = null
        val instance: ConfigAds
            get() {
                if (mInstance == null) {
                    mInstance = ConfigAds()
                }
                return mInstance!!
            }

        // Callers use both ConfigAds.instance and ConfigAds.getInstance(); both return the same object.
        @JvmStatic
        @JvmName("obtainInstance")
        fun getInstance(): ConfigAds = instance
    }
    /**
     * Cleared to false by loadFullAds and by checkShowFullAds at the start of each new load or
     * first-ad attempt.
     */
    var mIsReadyShowFirstAds: Boolean = false
    /**
     * Main interstitial holder, taken from InterstitialAds.getInstance in initAds. Its per-network
     * fields (objectLoadAdmob, objectLoadFb, maxInterstitialAd, mAdManagerInterstitialAd) are the
     * readiness tests that every show path here checks, and while it is null those tests all fail
     * through the safe calls.
     */
    var mInterstitialAds: InterstitialAds? = null //OBJECT DA LOAD
    /**
     * Starts true. showExitFullAds sets it to false as its first step.
     */
    var mNeedToReloadAds: Boolean = true
    /**
     * Backup interstitial holder from InterstitialAds.getInstance2. The show paths consult it only
     * after every network of the main holder has been found not ready.
     */
    var mBackUpInterstitialAds: InterstitialAds? = null //OBJECT DA LOAD BACK UP
    /**
     * Epoch milliseconds, compared in showFullAds against timeDelay. The starting 0 makes the gap
     * huge, so the first non-start show is never blocked by time. For example, with last = 10_000,
     * now = 10_300 and timeDelay = 500, the gap of 300 is below 500 and the ad is refused.
     */
    var mLastTimeShowFullAds: Long = 0L

    /**
     * Exposed as a plain field for Java callers. Writes that should arm or cancel the 60-second
     * auto-reset must go through setMIsFullAdsShowingAds; assigning the field directly leaves any
     * pending reset untouched.
     */
    @JvmField
    var mIsFullAdsShowingAds = false
    /**
     * Holds a FirstAdsType value string. getAllRemoteConfig replaces it from "first_ads_type", and
     * a blank value becomes OPEN_AD. checkExitsFullOrOpenAds and checkShowFullAds branch on it.
     */
    var firstAdsType = FirstAdsType.OPEN_AD.value

    /**
     * Does nothing for a null activity. Otherwise asks the main holder to load with the current
     * mFullAdDto; if initAds has not created that holder, the main load is skipped by the safe
     * call, while the backup load below can still start.
     */
    fun loadFullAds(
        activity: Activity?,
        screenAds: String,
        screenType: ScreenAds = ScreenAds.IN_APP,
        trackingScreen: String = screenAds,
        isLoadBackup: Boolean = true
    ) {
        activity?.let {
            mIsReadyShowFirstAds = false
            mEnableAutoReloadFullAds = false
            mInterstitialAds?.loadFullAds(it, screenAds, mFullAdDto, screenType, trackingScreen)
            // Start screens load only through the DTO-based path. The extra load by ad unit id
            // runs only in-app, and only when isLoadBackup is true.
            if (screenType != ScreenAds.START && screenType != ScreenAds.START_CUSTOM && isLoadBackup) {
                // The backup load is dispatched to the main thread rather than run inline, so it
                // starts after the main load request has been made.
                mConfigUiScope.launch(Dispatchers.Main) {
                    loadBackUpFullAdsBody(it, trackingScreen)
                }
            }
        }
    }

    /**
     * Reports whether a first ad can be shown now and returns true only then. onReady and onFailed
     * are each called at most once, and never both. onFailed gets false only when ads are turned
     * off by purchase, and true for every other failure. For example, with firstAdsType FULL_AD
     * and IronSource not ready, a null main AdMob object and a loaded main FAN object, onReady
     * runs once and the method returns true.
     */
    fun checkExitsFullOrOpenAds(
        force: Boolean = false,
        isShowAds: Boolean = false,
        onReady: (() -> Unit)? = null,
        onFailed: ((Boolean) -> Unit)? = null
    ): Boolean {
        // Either purchase flag in BaseAdsPreferences turns all ads off.
        val isPaid =
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
                    || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE", false)
        if (isPaid) {
            onFailed?.invoke(false)
            return false
        } else {
            var isReady = false
            // The controller for the chosen first-ad type must exist, which means initAds has run.
            // Otherwise the check fails at once.
            if ((firstAdsType == FirstAdsType.OPEN_AD.value && mOpenAdsManager == null) || (firstAdsType == FirstAdsType.FULL_AD.value && mInterstitialAds == null)) {
                onFailed?.invoke(true)
                return false
            }
            if (firstAdsType == FirstAdsType.OPEN_AD.value) {
                // A missing key, or a value that is not a Boolean (Gson maps a JSON true or false
                // to Boolean), gives false through the safe cast, and the catch covers any other
                // throw.
                val statusForceBidIron: Boolean =
                    try {
                        mOtherConfig["enable_force_bid_inter_iron"] as? Boolean
                            ?: false
                    } catch (e: Throwable) {
                        false
                    }
                // With the force flag on, a ready IronSource interstitial satisfies the check
                // before the open ad is even consulted, but only while the main holder exists.
                if (statusForceBidIron && mInterstitialAds != null
                    && IronSource.isInterstitialReady()
                ) {
                    isReady = true
                    onReady?.invoke()
                }
                if (!isReady) {
                    // force and isShowAds go straight to the open-ad controller. A null result
                    // counts as not available.
                    val status = mOpenAdsManager?.isAdAvailable(force, isShowAds);
                    if (status == true) {
                        onReady?.invoke()
                    } else {
                        onFailed?.invoke(true)
                        return false
                    }
                }
            } else {
                // Order of the full-ad check: IronSource, then the main AdMob, FAN, MAX and Ad
                // Manager objects, then the backup Ad Manager, AdMob, FAN and MAX objects. The
                // first ready one sets isReady, so later tests are skipped.
                if (IronSource.isInterstitialReady()) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.objectLoadAdmob != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.mAdManagerInterstitialAd != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.objectLoadAdmob != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady) {
                    onFailed?.invoke(true)
                    return false
                }
            }
        }
        return true
    }

    fun handleShowBannerAdsType(
        activity: Activity?,
        layoutViewGroup: ViewGroup?,
        screenKey: String,
        trackingScreenName: String? = screenKey,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        funOnFail: (() -> Unit)? = null,
        funOnReady: (() -> Unit)? = null
    ) {
        // Work is posted to the main thread even from a background caller. Null callbacks become
        // no-op lambdas, so the screen-keyed handler always gets non-null functions.
        mConfigUiScope.launch(Dispatchers.Main) {
            // screenKey comes first here, which selects the other handleShowBannerAdsType
            // overload, so this is not a call back into this method.
            handleShowBannerAdsType(
                screenKey,
                activity,
                layoutViewGroup,
                trackingScreenName ?: screenKey,
                layoutType,
                { funOnFail?.invoke() },
                { funOnReady?.invoke() }
            )
        }
    }

    /**
     * Loads a backup native ad into layoutGroup on the network named by getOtherNativeAds. Only
     * AdMob and Ad Manager actually load. FAN, IronSource and MAX report failure at once. An
     * unknown network name, a null layoutGroup or a thrown exception ends with neither callback
     * being called.
     */
    fun loadBackupNativeAds(
        activity: Activity?,
        layoutGroup: ViewGroup?,
        adsLayoutType: AdsLayoutType,
        screenKey: String,
        trackingScreenName: String,
        funOnFail: () -> Unit,
        funOnReady: (() -> Unit)?
    ) {
        if (activity == null) return
        try {
            // getOtherNativeAds is read twice, for the id and for the network name. Both reads
            // come from the same DTO unless mOtherAdsDto is replaced in between.
            val idAds = getOtherNativeAds().idAds
            when (getOtherNativeAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (layoutGroup != null) {
                        // A new loader is created on each call, and screen is set before initAdMob
                        // so that the load uses it.
                        val nativeAM = NativeAM()
                        nativeAM.screen = screenKey
                        nativeAM.initAdMob(activity, layoutGroup, idAds, adsLayoutType,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady?.invoke()
                                }

                                override fun onAdFailedToLoad(isAdNull: Boolean) {
                                    funOnFail()
                                }
                            })
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (layoutGroup != null) {
                        val adsManager = NativeAdsModManager()
                        adsManager.screen = screenKey
                        adsManager.initAdManager(activity, layoutGroup, idAds, adsLayoutType,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady?.invoke()
                                }

                                override fun onAdFailedToLoad(isAdNull: Boolean) {
                                    funOnFail()
                                }
                            })
                    }
                }
                AdsName.AD_FAN.value -> funOnFail()
                AdsName.AD_IRON.value -> funOnFail()
                AdsName.AD_MAX.value -> funOnFail()
            }
        } catch (e: Exception) {
            // A failed backup load is ignored.
        }
    }

    /**
     * Loads a backup native banner on the network chosen by getOtherNativeBannerAds. AdMob, Ad
     * Manager and FAN load. IronSource, MAX and any other name call funOnFail at once. A null
     * layoutGroup or a thrown exception ends with no callback.
     */
    fun loadBackupNativeBannerAds(
        activity: Activity?,
        layoutGroup: ViewGroup?,
        screenKey: String,
        trackingScreenName: String,
        adsLayoutType: AdsLayoutType,
        funOnFail: () -> Unit,
        funOnReady: (() -> Unit)?
    ) {
        if (activity == null) return
        val weakActivity = WeakReference(activity).get()
        if (weakActivity == null) {
            funOnFail()
            return
        }
        try {
            val idAds = getOtherNativeBannerAds().idAds
            when (getOtherNativeBannerAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (layoutGroup != null) {
                        // Of the three loaders, only the AdMob one receives adsLayoutType.
                        NBannerAM().loadNativeAdmob(weakActivity, layoutGroup, idAds, screenKey,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady?.invoke()
                                }

                                override fun onAdFailedToLoad(isAdNull: Boolean) {
                                    funOnFail()
                                }
                            }, adsLayoutType)
                    }
                }
                AdsName.AD_MANAGER.value -> {
                    if (layoutGroup != null) {
                        NBannerAdsManager().loadNativeAds(weakActivity, layoutGroup, idAds, screenKey,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady?.invoke()
                                }

                                override fun onAdFailedToLoad(isAdNull: Boolean) {
                                    funOnFail()
                                }
                            })
                    }
                }
                AdsName.AD_FAN.value -> {
                    if (layoutGroup != null) {
                        NBannerFan().loadNativeFan(weakActivity, layoutGroup, idAds, screenKey,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady?.invoke()
                                }

                                override fun onAdFailedToLoad(isAdNull: Boolean) {
                                    funOnFail()
                                }
                            })
                    }
                }
                AdsName.AD_IRON.value -> funOnFail()
                AdsName.AD_MAX.value -> funOnFail()
                else -> funOnFail()
            }
        } catch (e: Exception) {
            // A failed backup load is ignored.
        }
    }

    /**
     * Defaults that the getOther*Ads accessors return whenever mOtherAdsDto has no non-blank idAds
     * for that format. All of them name the AdMob network.
     */
    private var mOtherBannerAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_BANNER_AD_UNIT_ID")
    private var mOtherNativeAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_NATIVE_AD_UNIT_ID")
    private var mOtherNativeBannerAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_NATIVE_AD_UNIT_ID")
    /**
     * Public. getAllRemoteConfig replaces it with "backup_full_ads_config" when that value parses
     * and has both a non-blank network name and a non-blank id.
     */
    var mOtherFullAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_FULL_AD_UNIT_ID")
    private var mOtherOpenAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_OPEN_AD_UNIT_ID")
    /**
     * Its idAds is empty. No accessor in this class reads it.
     */
    var mOtherRewardedAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "")
    /**
     * Raw map from Gson parsing "other_config_data". Values keep Gson's default types: JSON
     * booleans become Boolean and numbers become Double. A flag such as
     * enable_force_bid_inter_iron is therefore honoured only when it is a JSON boolean.
     */
    var mOtherConfig: HashMap<*, *> = hashMapOf<String, Any?>()
    /**
     * Incremented each time showFullAds or showFullFirstAds starts showing an ad. Here it is read
     * only into a log string.
     */
    private var fullAddShowCount: Int = 0
    /**
     * Minimum gap in milliseconds between non-start full ads, and the default timeDelay of
     * showFullAds. getAllRemoteConfig overwrites it and also copies it into the "KEY_APP"
     * preferences.
     */
    var mBlockTimeShowAds: Long = 500
    /**
     * initAds replaces it with a new controller on every call.
     */
    var mBannerAdsController: BannerAdsController? = null
    var mLastTimeShowOpenAds: Long = 0
    var mExitScreenGetNativeAds = "fm_home"

    var mNativeAdsMobExit: AdMobNativeAd? = null
    var mFanNativeAdExit: NativeAd? = null
    var mAdMobViewExitApp: NativeAdView? = null
    var mAdFanViewExitAppLoaded: Boolean = false
    var mAdViewExitAppLoaded: Boolean = false
    /**
     * showExitFullAds resets this to an empty action before trying networks and sets it to null
     * when no ad could be shown. After that call, null means no exit ad was shown.
     */
    var adsExitAdsAction: CommonAdsAction? = CommonAdsAction { }

    var mEnableAutoReloadFullAds = false
    var mSumRevenue: Float = 0f

    var mCurrentIronBanner: IronSourceBannerLayout? = null
    var mKeyFromScreen = "launcher"

    var onDataGetSuccessListener: CommonAdsAction? = null
    var onDataInitSuccessListener: CommonAdsAction? = null
    /**
     * One-shot callbacks. handleShowFullAdsFail invokes each one and then clears it, so a
     * registered action runs at most once unless it is set again.
     */
    var onSplashAdsDismiss: CommonAdsAction? = null
    var onFullAdsDismiss: CommonAdsAction? = null
    var onFetchConfig: Boolean = false

    /**
     * Created by initAds only when showRewardedAds is true, and only once.
     */
    private var mRewardedAds: RewardedAdsControl? = null
    var firstLoadAds: (() -> Unit)? = null

    /**
     * Per-screen full-ad rules. showFullAds and showFullFirstAds look up the first entry whose
     * screenName matches. While this is null, every such lookup fails with OBJECT_ADS_EMPTY.
     */
    var mFullAdDto: FullAdsDto? = null // DEFAULT object
    var mOpenAdsManager: AppOpenController? = null
    var mOtherAdsDto: OtherAdsDto? = null
    /**
     * Must be assigned by the caller before getAllRemoteConfig. Every read is null-safe, so a null
     * instance yields the fallback values instead of errors.
     */
    var mRemoteConfig: FirebaseRemoteConfig? = null
    @JvmField
    var mRepository: CommonAdsDataRepository? = null
    var mLoadDataAdsTimer: CountDownTimer? = null
    var mTimerLoadAds: CountDownTimer? = null

    /**
     * Created on first use and bound to the main looper, so the 60-second reset runnable always
     * runs on the main thread, whichever thread armed it.
     */
    private val mAdsLoadingHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The watchdog body. It clears the showing flag directly, without cancelling anything.
     */
    private var mAdsLoadingRunner = Runnable { mIsFullAdsShowingAds = false }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later banner and full-ad
     * loads still run. Launched work and the callbacks it invokes run on the main thread, so
     * callers may touch views from them.
     */
    val mConfigUiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    // Set by loadBannerAdsBody: the screen and network of the banner being shown.
    var mScreen: String = ""
    /**
     * Starts as AD_MOB until loadBannerAdsBody records the network actually used.
     */
    var mAdsName: AdsName = AdsName.AD_MOB

    init {
        NativeAM()
    }

    // Covers the remote-config cache refresh, the checks that decide which full-screen ad to show
    // at start, and the check for other ads being on screen.
    fun checkForgeUpdateCache() {
        // Copies "disable_show_first_ads" into preferences. A failure is ignored, so the cache
        // step below still runs.
        try {
            val disableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAds)
        } catch (_: Exception) {

        }

        try {
            // The forced cache refresh happens only when "cache_config" parses with forgeUpdate
            // true and more than 3600 seconds have passed since CACHE_ADS_TIME, which is stored in
            // seconds. The default of -1 always passes the test. For example, a stored 1_000_000
            // with a current time of 1_003_000 gives 3000 seconds, so nothing is refreshed.
            val cacheConfig = mRemoteConfig?.getString("cache_config") ?: ""
            var forgeUpdate = false
            if (cacheConfig.isNotBlank()) {
                val cacheDto = Gson().fromJson(cacheConfig, CacheDto::class.java)
                val cacheTime = BaseAdsPreferences.getInstance().sharedPreferences
                    ?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
                if (cacheDto.forgeUpdate && System.currentTimeMillis() / 1000 - cacheTime > 60 * 60) {
                    forgeUpdate = true
                    // On a refresh, the raw config is stored, CACHE_ADS_TIME is set back to -1 (so
                    // the age test passes again next time while forgeUpdate stays true), and
                    // Remote Config is reset, after which its getters return Firebase's defaults.
                    BaseAdsPreferences.getInstance().putString("CACHE_ADS_DTO", cacheConfig)
                    BaseAdsPreferences.getInstance().sharedPreferences?.edit()
                        ?.putLong("CACHE_ADS_TIME", -1L)
                        ?.apply()
                    mRemoteConfig?.reset()
                }
            }
            "ConfigAds_ RemoteConfig checkForgeUpdateCache,forgeUpdate=$forgeUpdate".assertLog()
        } catch (e: Exception) {
            "ConfigAds_ RemoteConfig checkForgeUpdateCache, error:${e.message}".assertLog()
        }
    }

    /**
     * Starts the app-start ad. function1 is the continuation run when no ad will be shown. The
     * paths are: purchase flags set runs function1 at once. OPEN_AD with force-bid on and
     * IronSource ready shows IronSource directly. Otherwise OPEN_AD goes to the coroutine path.
     * FULL_AD with per-screen rules goes to showFullFirstAds, whose failures surface through
     * handleShowFullAdsFail rather than function1. Any other case goes to showExitFullAds.
     */
    fun checkShowFullAds(
        activity: Activity?,
        function: () -> Unit,
        function1: () -> Unit
    ) {
        if (activity == null) return
        if (BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false) || BaseAdsPreferences.getInstance()
                .getBoolean(
                    "KEY_APP_PURCHASE", false
                )
        ) {
            function1()
            return
        }
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        if (firstAdsType == FirstAdsType.OPEN_AD.value) {
            // A missing key makes the cast to non-null Boolean throw, and the catch turns that
            // into false. So force-bid applies only when the config holds a real true.
            var enableForceIron = try {
                mOtherConfig?.get("enable_force_bid_inter_iron") as Boolean
            } catch (_: Throwable) {
                false
            }
            if (enableForceIron) {
                if (mInterstitialAds != null && IronSource.isInterstitialReady()) {
                    setMIsFullAdsShowingAds(true)
                    // Shown as the START screen with the tracking name "start_app". The return
                    // skips the open-ad coroutine, so function1 is not called on this path.
                    mInterstitialAds?.showIronAds(ScreenAds.START.value, "start_app")
                    TrackingManager.trackingAllApp(
                        activity, TrackingEventName.FLOW_CUSTOM_FIRST_ADS_INTER,
                        "action_name" to "start_show_first_ads",
                        "action_type" to "show_inter_iron"
                    )
                    return
                }
            }
            TrackingManager.trackingAllApp(
                activity, TrackingEventName.FLOW_CUSTOM_FIRST_ADS_INTER,
                "action_name" to "start_show_first_ads",
                "action_type" to "show_open"
            )
            mConfigUiScope.launch(Dispatchers.Main) {
                checkShowFullAdsCoroutine(activity, null, function1)
            }
        } else if (!mFullAdDto?.fullAdsDetails.isNullOrEmpty()) {
            showFullFirstAds(activity, ScreenAds.START.value, "start_app", null)
        } else {
            showExitFullAds(ScreenAds.START.value, activity, "start_app", function1)
        }
    }

    /**
     * Shows the first ready full ad without consulting per-screen rules, the time gap or the
     * purchase flags. function1 runs only when nothing is ready. If an exception is thrown, it is
     * logged and function1 is not called.
     */
    private fun showExitFullAds(
        screen: String,
        activity: Activity,
        trackingScreen: String,
        function1: () -> Unit
    ) {
        mNeedToReloadAds = false
        val currentActivity = WeakReference(activity).get()
        if (currentActivity == null) {
            function1()
            return
        }
        try {
            adsExitAdsAction = CommonAdsAction { }
            // Tries every network of the main ads first, then of the backup ads.
            if (IronSource.isInterstitialReady()) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showIronAds(screen, trackingScreen)
            } else if (mInterstitialAds?.objectLoadAdmob != null) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showAdmobAds(currentActivity, screen, trackingScreen)
                mInterstitialAds?.objectLoadAdmob = null
            } else if (mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showFanAds()
                mInterstitialAds?.objectLoadFb = null
            } else if (mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showMaxAds(screen, trackingScreen)
                mInterstitialAds?.maxInterstitialAd = null
            } else if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showAdManagerAds(currentActivity, screen, trackingScreen)
                mInterstitialAds?.mAdManagerInterstitialAd = null
            } else if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                setMIsFullAdsShowingAds(true)
                mBackUpInterstitialAds?.showAdmobAds(currentActivity, screen, trackingScreen)
                mBackUpInterstitialAds?.objectLoadAdmob = null
            } else if (mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                setMIsFullAdsShowingAds(true)
                mBackUpInterstitialAds?.showFanAds()
                mBackUpInterstitialAds?.objectLoadFb = null
            } else if (mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                setMIsFullAdsShowingAds(true)
                mBackUpInterstitialAds?.showMaxAds(screen, trackingScreen)
                mBackUpInterstitialAds?.maxInterstitialAd = null
            } else if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                setMIsFullAdsShowingAds(true)
                mBackUpInterstitialAds?.showAdManagerAds(currentActivity, screen, trackingScreen)
                mBackUpInterstitialAds?.mAdManagerInterstitialAd = null
            } else {
                // Clearing the action signals that no exit ad was shown before control goes back
                // to the caller.
                adsExitAdsAction = null
                function1()
            }
        } catch (e: Exception) {
            "ConfigAds_ showExitFullAds, ${e.stackTraceToString()}".assertLog()
        }
    }

    fun checkUpdateApp(activity: Activity) {
        mConfigUiScope.launch(Dispatchers.Main) {
            checkUpdateAppCoroutine(activity)
        }
    }

    /**
     * Detects whether the foreground activity is an ad screen, or a listed app screen, by
     * case-sensitive substring tests on its class name, which is why mixed-case variants appear
     * separately. A null or blank name returns false. For example,
     * "com.google.android.gms.ads.AdActivity" contains "ads.AdActivity" and returns true.
     */
    fun containAdsActivity(): Boolean {
        val className =
            SDKBaseApplication.getInstance().mCurrentActivity?.get()?.javaClass?.name
        "ConfigAds_ OtherAdsShowing,containAdsActivity name=$className".assertLog()
        if (className.isNullOrBlank()) return false
        if (className.contains("ads.AdActivity") ||
            className.contains("facebook") ||
            className.contains("UnInstallDialog") ||
            className.contains("bytedance") ||
            className.contains("iron") ||
            className.contains("applovin") ||
            className.contains("mbridge") ||
            className.contains("chartboost") ||
            className.contains("vungle") ||
            className.contains("adcolony") ||
            className.contains("unity3d") ||
            className.contains("hyprmx") ||
            className.contains("inmobi") ||
            className.contains("tapjoy") ||
            className.contains("AppLovin") ||
            className.contains("AppLovinFullscreenActivity") ||
            className.contains("PDFReaderDirectorActivity") ||
            className.contains("PDFReaderOpenDeviceActivity") ||
            className.contains("PremiumActivity")
        ) {
            return true
        }
        return false
    }

    /**
     * Holds the ad settings read from Firebase Remote Config and keeps copies in the repository and
     * preferences, so stored values stand in when a remote value is missing or unparsable.
     */
    //get config info from FireBase
    suspend fun getAllRemoteConfig(context: Context) {
        // Kept outside the try so that the check after the catch can read them even when parsing
        // stopped part way.
        var openAdsDto: OpenAdsDetails? = null
        var listBanner: List<AllBannerAdsDto>? = emptyList()
        var listAdsRewarded: List<AdsRewardDto>?
        var itemAdsRevenuePurchase: List<InfoUserBilling>?
        try {
            try {
                val disableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
                BaseAdsPreferences.getInstance()
                    .putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAds)
            } catch (exp: Exception) {

            }
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_start_get_data")

            val otherAdsRawString = mRemoteConfig?.getString("other_ads_config") ?: ""
            // Firebase returns an empty string for a missing key, so the blank test, not the elvis
            // operator, is what applies OPEN_AD in that case.
            var firstAdsTypeValue: String =
                mRemoteConfig?.getString("first_ads_type") ?: FirstAdsType.OPEN_AD.value
            if (firstAdsTypeValue.isBlank()) {
                firstAdsTypeValue = FirstAdsType.OPEN_AD.value
            }
            firstAdsType = firstAdsTypeValue
            val cacheAdsString = mRemoteConfig?.getString("cache_config") ?: ""
            // Firebase returns 0 for a missing long, so 500 applies only when mRemoteConfig is
            // null. With 0, showFullAds never blocks on time, because the gap is never below 0.
            mBlockTimeShowAds = mRemoteConfig?.getLong("block_time_show_full_ads") ?: 500L
            if (cacheAdsString.isNotBlank()) {
                BaseAdsPreferences.getInstance().putString(
                    "CACHE_ADS_DTO",
                    cacheAdsString
                )
            }
            // Stored copies are read first so that each remote value below can fall back to them
            // when it is missing or fails to parse.
            var fullAdDto: FullAdsDto? = getMRepository()?.getFullDto()
            val openAdsDtoFromDb: OpenAdsDetails? = getMRepository()?.getOpenAdsDto()
            listBanner = getMRepository()?.getAllBanner()
            listAdsRewarded = getMRepository()?.getAllRewarded()
            itemAdsRevenuePurchase = getMRepository()?.getAllUserBilling()
            var otherAdsDto: OtherAdsDto? = getMRepository()?.getOtherDto()

            val fullAdStr = mRemoteConfig?.getString("full_ads_config") ?: ""
            val openAdsStr = mRemoteConfig?.getString("open_ads_config") ?: ""
            val rewardAdsStr = mRemoteConfig?.getString("rewarded_ads_config") ?: ""
            val inAppUserIgnore = mRemoteConfig?.getString("purchase_user_ignore") ?: ""
            val bannerStr = mRemoteConfig?.getString("banner_ads_config") ?: ""
            val backupFullAdOther = mRemoteConfig?.getString("backup_full_ads_config") ?: ""
            val disablePremium = mRemoteConfig?.getBoolean("disable_premium") ?: false
            val otherConfigDataStr = mRemoteConfig?.getString("other_config_data") ?: ""

            var backupFullAdOtherDto: BackUpAdsDto? = null
            try {
                // Gson returns null for an empty string, so a missing key leaves the DTO null and
                // mOtherFullAds unchanged.
                backupFullAdOtherDto = Gson().fromJson(backupFullAdOther, BackUpAdsDto::class.java)
            } catch (exp: Exception) {
            }
            try {
                // An empty or malformed string ends in the catch, leaving mOtherConfig and its
                // stored copy as they were.
                val otherConfig: HashMap<*, *> = Gson().fromJson(otherConfigDataStr, HashMap::class.java)
                mOtherConfig = otherConfig
                BaseAdsPreferences.getInstance()
                    .putString("KEY_OTHER_CONFIG_DATA", otherConfigDataStr)

            } catch (e: Throwable) {
            }
            if (backupFullAdOtherDto != null && backupFullAdOtherDto.idAds.isNotBlank() && backupFullAdOtherDto.adsName.isNotBlank()) {
                mOtherFullAds = backupFullAdOtherDto
                BaseAdsPreferences.getInstance().putString(
                    "BACKUP_FULL_ADS_DTO",
                    backupFullAdOther
                )
            }
            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremium)

            try {
                // An empty remote string parses to null, so the repository value is kept. A parse
                // exception also keeps it, because fullAdDto still holds that value.
                fullAdDto = Gson().fromJson(fullAdStr, FullAdsDto::class.java) ?: fullAdDto
            } catch (exp: Exception) {
            }
            openAdsDto = try {
                Gson().fromJson(openAdsStr, OpenAdsDetails::class.java) ?: openAdsDtoFromDb
            } catch (exp: Exception) {
                openAdsDtoFromDb
            }
            val listAdsRewardedRes: ArrayList<AdsRewardDto>? = try {
                Gson().fromJson(
                    rewardAdsStr, object : TypeToken<ArrayList<AdsRewardDto>>() {}.type
                )
            } catch (exp: Exception) {
                null
            }
            // Precedence for each list is the remote value, then the repository copy, then an
            // empty list, so the insert checks below never see null.
            listAdsRewarded = listAdsRewardedRes ?: listAdsRewarded ?: ArrayList()
            val listBannerRes: ArrayList<AllBannerAdsDto>? = try {
                Gson().fromJson(
                    bannerStr, object : TypeToken<ArrayList<AllBannerAdsDto>>() {}.type
                )
            } catch (exp: Exception) {
                LoggerAds.d("cccccc,${exp.message}")
                null
            }
            listBanner = listBannerRes ?: listBanner ?: ArrayList()
            val listUserIgnoreIAP: ArrayList<InfoUserBilling>? = try {
                Gson().fromJson(
                    inAppUserIgnore,
                    object : TypeToken<ArrayList<InfoUserBilling>>() {}.type
                )
            } catch (exp: Exception) {
                null
            }
            itemAdsRevenuePurchase = listUserIgnoreIAP ?: itemAdsRevenuePurchase ?: ArrayList()

            // Precedence is remote, then repository, then the DTO already in memory. When parsing
            // throws, only the repository value is used, and it may be null.
            otherAdsDto = try {
                Gson().fromJson(otherAdsRawString, OtherAdsDto::class.java) ?: otherAdsDto ?: mOtherAdsDto
            } catch (exp: Exception) {
                otherAdsDto
            }
            // Published together here, so the show and accessor methods see the new rules only
            // after both have been settled.
            mFullAdDto = fullAdDto
            mOtherAdsDto = otherAdsDto
            mConfigUiScope.launch(Dispatchers.Main) {
            }
            openAdsDtoFromDb?.itemAds?.find { it.screenName == ScreenAds.IN_APP.value }
            LoggerAds.d("ConfigAds_ getAllRemoteConfig : ${fullAdDto != null}")
            BaseAdsPreferences.getInstance()
                .putString("FIRST_ADS_TYPE", firstAdsTypeValue)
            // Values are written back even when they came from the repository, so stored and
            // in-memory copies match. Empty lists and null DTOs are not written, which keeps
            // earlier stored rows.
            fullAdDto?.let { getMRepository()?.insertFull(it) }
            openAdsDto?.let { getMRepository()?.insertOpen(it) }
            if (listBanner.isNotEmpty()) {
                getMRepository()?.insertAllBanner(listBanner)
            }
            // Written to the "KEY_APP" preferences file, separate from BaseAdsPreferences, under
            // BLOCK_TIME_FILL_ADS.
            val spInterTime = context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)
            spInterTime.edit()
                .putLong("BLOCK_TIME_FILL_ADS", mBlockTimeShowAds)
                .apply()
            if (listAdsRewarded.isNotEmpty()) {
                getMRepository()?.insertAllRewarded(listAdsRewarded)
            }
            if (itemAdsRevenuePurchase.isNotEmpty()) {
                getMRepository()?.insertAllUserBilling(itemAdsRevenuePurchase)
            }
            otherAdsDto?.let { getMRepository()?.insertOther(it) }
            // Remote Config is reset unless the banner, full and open strings all have content.
            if (bannerStr.isNotBlank() && (fullAdStr.isNotBlank() && openAdsStr.isNotBlank())) {

            } else {
                mRemoteConfig?.reset()
            }
            // This runs after the possible reset. After a reset, its reads get Firebase defaults,
            // so ADS_KEY_DISABLE_SHOW_FIRST_ADS is rewritten as false and no forced cache refresh
            // happens.
            checkForgeUpdateCache()
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_success_get_data")
        } catch (e: Exception) {
            // A throw here can leave some fields already updated (firstAdsType, mBlockTimeShowAds,
            // mOtherConfig) while mFullAdDto and mOtherAdsDto keep their old values.
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_exception_get_data")
            LoggerAds.e("ConfigAds_ getAllRemoteConfig:Exception: ${e.stackTraceToString()}")
        }

        if (mFullAdDto == null && openAdsDto == null && listBanner.isNullOrEmpty()) {

        } else {

        }
    }

    /**
     * The fetch runs in the main scope and the callback gets its result, which may be null, on the
     * main thread.
     */
    fun getBannerBidAds(callback: (Any?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = BannerDtoController.fetchBannerBidAds()
            callback.invoke(dto)
        }
    }

    fun getBannerAdsDto(screen: String, callback: (BannerAdsDto?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = BannerDtoController.fetchBannerAdsDto(screen)
            callback.invoke(dto)
        }
    }

    /**
     * The field, when set, takes precedence over the repository singleton.
     */
    fun getMRepository(): CommonAdsDataRepository? {
        return mRepository ?: CommonAdsDataRepository.getInstance()
    }

    fun getOpenAds(callback: (OpenAdsDetails?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = OpenDtoController.fetchOpenAds()
            callback.invoke(dto)
        }
    }

    /**
     * The remote entry is used only when its idAds is non-blank. For example, an otherBanner whose
     * idAds is " " counts as blank, so mOtherBannerAds is returned. The same rule holds for the
     * accessors that follow.
     */
    fun getOtherBannerAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherBanner?.idAds.isNullOrBlank()) {
            mOtherBannerAds
        } else {
            mOtherAdsDto?.otherBanner ?: mOtherBannerAds
        }
    }

    fun getOtherFullAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherFull?.idAds.isNullOrBlank()) {
            mOtherFullAds
        } else {
            mOtherAdsDto?.otherFull ?: mOtherFullAds
        }
    }

    fun getOtherNativeAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherNative?.idAds.isNullOrBlank()) {
            mOtherNativeAds
        } else {
            mOtherAdsDto?.otherNative ?: mOtherNativeAds
        }
    }

    fun getOtherNativeBannerAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherNativeBanner?.idAds.isNullOrBlank()) {
            mOtherNativeBannerAds
        } else {
            mOtherAdsDto?.otherNativeBanner ?: mOtherNativeBannerAds
        }
    }


    fun getOtherOpenAds(): BackUpAdsDto {
        return if (mOtherAdsDto?.otherOpen?.idAds.isNullOrBlank()) {
            mOtherOpenAds
        } else {
            mOtherAdsDto?.otherOpen ?: mOtherOpenAds
        }
    }

    /**
     * Runs the pending dismiss callbacks, unless an ad is still on screen. In that case they are
     * kept for later. The test is the open-ad controller's own state when firstAdsType equals
     * AdsType.OPEN_AD.value and that controller exists, and the broader isAnOtherAdsShowing
     * otherwise. The splash callback runs before the full-ad one.
     */
    fun handleShowFullAdsFail() {
        val appOpenAdsShowing = if (firstAdsType == AdsType.OPEN_AD.value && mOpenAdsManager != null) {
            mOpenAdsManager?.isShowingAd()
        } else {
            isAnOtherAdsShowing()
        }
        if (appOpenAdsShowing == true) {
            return
        }

        onSplashAdsDismiss?.action?.invoke()
        onSplashAdsDismiss = null
        onFullAdsDismiss?.action?.invoke()
        onFullAdsDismiss = null
    }

    /**
     * Each controller is created only while its field is null, so repeated calls keep the first
     * listeners and the activity captured in them. The banner controller is replaced on every
     * call.
     */
    fun initAds(activity: Activity, showRewardedAds: Boolean) {
        if (mOpenAdsManager == null) {
            mOpenAdsManager = AppOpenController.getInstance(SDKBaseApplication.getInstance())
            mOpenAdsManager?.setLoadCallback(OpenAdsListener(this@ConfigAds))
            mOpenAdsManager?.setShowAdsCallback(OpenAdsShowListener(this@ConfigAds))
        }
        if (mInterstitialAds == null) {
            // Each main-interstitial listener starts with a fresh integer counter.
            val interCallback = InterstitialAdsListener(this@ConfigAds, activity, Ref.IntRef())
            mInterstitialAds = InterstitialAds.getInstance(interCallback)
        }
        if (mBackUpInterstitialAds == null) {
            val backupInterCallback = BackupInterstitialAdsListener(this@ConfigAds, activity)
            mBackUpInterstitialAds = InterstitialAds.getInstance2(backupInterCallback)
        }
        if (showRewardedAds && mRewardedAds == null) {
            val rewardedAdsCallback = RewardedAdsListener(this@ConfigAds, activity)
            mRewardedAds = RewardedAdsControl.getInstance(rewardedAdsCallback)
        }
        mBannerAdsController = BannerAdsController()
    }

    /**
     * True when any one of these holds: either interstitial holder reports showing, the watchdog
     * flag is set, the open-ad controller is showing, or the foreground activity matches
     * containAdsActivity.
     */
    fun isAnOtherAdsShowing(): Boolean {

        val activityName = SDKBaseApplication.getInstance().mCurrentActivity?.get()?.javaClass?.name
        val isShow =
            if (mInterstitialAds?.isAdsShowing == true || mBackUpInterstitialAds?.isAdsShowing == true || mIsFullAdsShowingAds || (mOpenAdsManager?.isShowingAd() ?: false) || containAdsActivity()) {
                true
            } else {
                false
            }

        return isShow
    }

    /**
     * Only this loader checks connectivity first. Without a connection it records NO_INTERNET,
     * calls the wrapped fail callback and returns before touching any view. A null activity
     * returns without any callback. A null onLoadSuccess becomes an empty lambda.
     */
    fun loadBannerAds(
        activity: Activity?,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        onLoadFail: (() -> Unit)?, onLoadSuccess: (() -> Unit)?
    ) {
        if (activity == null) return
        val mActivity = activity
        val mViewGroup = viewGroup
        val mOnLoadFail = BannerOnFailCallback(mViewGroup, onLoadFail)
        TrackingManager.trackingAllAds(
            mActivity,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        if (!UtilsAds.isConnectionAvailable(mActivity)) {
            TrackingManager.trackingAllAds(
                mActivity,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mOnLoadFail.invoke()
            return
        }

        TrackingManager.trackingAllAds(
            mActivity,
            ActionAdsName.BANNER,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        // Placeholder children are looked up by id. A null viewGroup or a missing child makes each
        // visibility step a no-op. For banners, the fail layout starts visible and the other two
        // are hidden.
        val maxLayout = mViewGroup?.findViewById<ViewGroup?>(R.id.ku)
        val adsLoadFailLayout= mViewGroup?.findViewById<ViewGroup>(R.id.kr)
        val adsLoadingLayout = mViewGroup?.findViewById<ViewGroup>(R.id.kt)

        adsLoadFailLayout?.visibility = View.VISIBLE
        maxLayout?.visibility = View.GONE
        adsLoadingLayout?.visibility = View.GONE

        mConfigUiScope.launch(Dispatchers.Main) {
            loadBannerAdsBody(
                screen,
                activity,
                viewGroup,
                trackingScreen,
                mOnLoadFail,
                onLoadSuccess ?: {}
            )
        }

    }

    /**
     * There is no connection check here. The loading placeholder is made visible and the other two
     * are hidden, and the fail callback is wrapped with the view group and this instance before
     * the load runs on the main thread.
     */
    fun loadNativeAds(
        activity: Activity?,
        mLoadingView: ViewGroup?,
        screen: String,
        trackingScreen: String = screen,
        adsType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        onLoadFail: (() -> Unit)? = null, onLoadSuccess: (() -> Unit)? = null
    ) {
        if (activity == null) return

        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.NATIVE,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )

        val mOnLoadFail = NativeAdsFailHandler(mLoadingView, this@ConfigAds, onLoadFail)

        val maxLayout = mLoadingView?.findViewById<ViewGroup>(R.id.ku)
        val adsLoadFailLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kr)
        val adsLoadingLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kt)

        adsLoadingLayout?.visibility = View.VISIBLE
        maxLayout?.visibility = View.GONE
        adsLoadFailLayout?.visibility = View.GONE
        mConfigUiScope.launch(Dispatchers.Main) {
            loadNativeAdsInternal(
                screen,
                activity,
                mLoadingView,
                mOnLoadFail,
                trackingScreen,
                adsType,
                onLoadSuccess
            )
        }

    }


    /**
     * Unlike the other loaders, this one makes the R.id.ku child visible and hides the loading and
     * fail children.
     */
    fun loadNativeBannerAds(
        activity: Activity?,
        mLoadingView: ViewGroup?,
        screen: String,
        trackingScreen: String = screen,
        nativeBannerType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        onLoadFail: (() -> Unit)? = null, onLoadSuccess: (() -> Unit)? = null
    ) {
        if (activity == null) return

        val mActivity = WeakReference(activity).get() ?: run {
            onLoadFail?.invoke()
            return
        }

        val maxLayout = mLoadingView?.findViewById<ViewGroup>(R.id.ku)
        val adsLoadFailLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kr)
        val adsLoadingLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kt)

        maxLayout?.visibility = View.VISIBLE
        adsLoadFailLayout?.visibility = View.GONE
        adsLoadingLayout?.visibility = View.GONE
        mConfigUiScope.launch(Dispatchers.Main) {
            // The loader object is built and then invoked at once through its invoke operator, the
            // trailing parentheses.
            NativeBannerLoader(
                nativeBannerType,
                activity,
                mLoadingView,
                this@ConfigAds,
                screen,
                mActivity,
                onLoadFail,
                trackingScreen,
                onLoadSuccess
            )()
        }
    }

    /**
     * Acts as a watchdog. Passing true (re)starts a 60-second timer that clears the flag if
     * nothing clears it first, and passing false cancels the timer. For example, an ad marked
     * showing at t = 0 with no dismiss is treated as gone at t = 60000 ms. Repeated true calls
     * push the deadline back.
     */
    fun setMIsFullAdsShowingAds(isShow: Boolean) {
        if (isShow) {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 60000)
        } else {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
        }
        mIsFullAdsShowingAds = isShow
    }

    /**
     * Shows one interstitial for screenAdsName after a series of gates: a shown activity, no other
     * ad showing, the delay since the last ad, the purchase flags, a config entry, the display
     * rate and the enabled flag. Each rejection records a tracking status and, except for a null
     * activity, calls handleShowFullAdsFail. timeDelay defaults to mBlockTimeShowAds and
     * fullAdsName to screenAdsName.
     */
    fun showFullAds(context: Activity?, screenAdsName: String, timeDelay: Long = mBlockTimeShowAds, fullAdsName: String = screenAdsName) {

        if (context == null) {
            return
        }

        val actionAdsName = ActionAdsName.FULL
        var statusAdsResult = StatusAdsResult.BEFORE_SHOW

        TrackingManager.trackingAllAds(
            context,
            actionAdsName,
            statusAdsResult,
            fullAdsName,
            ActionWithAds.SHOW_ADS,
            "before_show_full_ads_name"
        )

        // This is evaluated right after the context null check, and any failure here is tracked as
        // ACTIVITY_DESTROY.
        val activity = WeakReference(context).get() ?: return run {
            val log = "ConfigAds_ showFullAds context null"
            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ACTIVITY_DESTROY,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            handleShowFullAdsFail()

        }

        if (isAnOtherAdsShowing()) {
            val log = "ConfigAds_ showFullAds block is ads showing"

            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ADS_SHOWING,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            handleShowFullAdsFail()

            return
        }

        var log = "ConfigAds_ showFullAds tracking show FullAds,fullAddshowCount=${fullAddShowCount}"

        val mCurrentTimeShowFullAds = System.currentTimeMillis()
        //show full ads luon neu man hinh start
        if (screenAdsName != ScreenAds.START.value && screenAdsName != ScreenAds.START_CUSTOM.value && mCurrentTimeShowFullAds - mLastTimeShowFullAds < timeDelay) {
            // The flag is cleared before the dismiss callbacks run, so isAnOtherAdsShowing inside
            // handleShowFullAdsFail does not see a stale true from this field.
            setMIsFullAdsShowingAds(false)
            handleShowFullAdsFail()

            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ADS_SHOW_FAST,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            log = "ConfigAds_ showFullAds block time: ${(mCurrentTimeShowFullAds - mLastTimeShowFullAds)}"
            return
        }

        try {

            val removeAds =
                BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            val purchase = BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
            if (removeAds || purchase) {
                TrackingManager.trackingAllAds(
                    context,
                    actionAdsName,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                setMIsFullAdsShowingAds(false)
                log = "ConfigAds_ showFullAds internet"

                handleShowFullAdsFail()

                return
            }

            // Only the first entry with a matching screenName counts. A screen with no entry never
            // shows through this method.
            val obj = mFullAdDto?.fullAdsDetails?.firstOrNull { it.screenName == screenAdsName }

            if (obj == null) {

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                setMIsFullAdsShowingAds(false)

                log = "ConfigAds_ showFullAds objsize null "

                handleShowFullAdsFail()

                return
            }

            // The counter goes up before the rate check, including on calls later refused as
            // disabled. With nextTimeShow = 3, calls 1 and 2 are refused, call 3 shows, and calls
            // 4 and 5 are refused. A nextTimeShow of 0 throws ArithmeticException, which ends in
            // the EXCEPTION branch below.
            obj.displayTimeCount++

            if (obj.displayTimeCount % obj.nextTimeShow != 0) {
                setMIsFullAdsShowingAds(false)

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.RATE_SHOW_ADS_BLOCK,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                handleShowFullAdsFail()

                log =
                    "ConfigAds_ showFullAds show time count,first=${obj.firstTimeShow},displayTimeCount=${obj.displayTimeCount},next=${obj.nextTimeShow}"
                return
            }

            if (!obj.enableAds) {

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )


                setMIsFullAdsShowingAds(false)
                log = "ConfigAds_ showFullAds ads disable"

                handleShowFullAdsFail()

                return
            }

            // Becomes true once an ad has been handed to a network, and gates the final failure
            // handling.
            var isNoFullAdsShow = false

            // The entry's target network is tried first, but only if that network's main object is
            // ready. Otherwise the general fallback below runs.
            when {
                obj.targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady() -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_IRON.value
                    )

                    setMIsFullAdsShowingAds(true)
                    mInterstitialAds?.showIronAds(screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show AD_IRON"

                    // firstTimeShow is decremented toward 0 on every show and never goes below it.
                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                obj.targetAdsName == AdsName.AD_MANAGER.value && mInterstitialAds?.mAdManagerInterstitialAd != null -> {
                    fullAddShowCount++

                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MANAGER.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showAdManagerAds(activity,screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show ad manager"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                obj.targetAdsName == AdsName.AD_MOB.value && mInterstitialAds?.objectLoadAdmob != null -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MOB.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showAdmobAds(activity,screenAdsName,fullAdsName)

                    isNoFullAdsShow = true

                    log = "ConfigAds_ showFullAds show admod"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                obj.targetAdsName == AdsName.AD_FAN.value && mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_FAN.value
                    )

                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showFanAds()

                    isNoFullAdsShow = true

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                    log = "ConfigAds_ showFullAds show AD_FAN"
                }

                obj.targetAdsName == AdsName.AD_MAX.value && mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd?.isReady == true -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MAX.value
                    )

                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                    isNoFullAdsShow = true
                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }

                    log = "ConfigAds_ showFullAds show AD_MAX"
                }
            }


            // Fallback order: IronSource, then the main Ad Manager, AdMob, FAN and MAX objects,
            // then the backup Ad Manager, AdMob, FAN and MAX objects.
            if (!isNoFullAdsShow) {
                if (IronSource.isInterstitialReady()) {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showIronAds(screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show AD_IRON"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }

                } else {
                    if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                        fullAddShowCount++

                        TrackingManager.trackingAllAds(
                            context,
                            ActionAdsName.FULL,
                            StatusAdsResult.START_SHOW,
                            fullAdsName,
                            ActionWithAds.SHOW_ADS,
                            AdsName.AD_MANAGER.value
                        )
                        setMIsFullAdsShowingAds(true)

                        mInterstitialAds?.showAdManagerAds(activity,screenAdsName,fullAdsName)

                        isNoFullAdsShow = true
                        log = "ConfigAds_ showFullAds show ad manager"

                        if (obj.firstTimeShow > 0) {
                            obj.firstTimeShow--
                        }

                    } else {
                        if (mInterstitialAds?.objectLoadAdmob != null) {
                            fullAddShowCount++

                            TrackingManager.trackingAllAds(
                                context,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                fullAdsName,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_MOB.value
                            )

                            setMIsFullAdsShowingAds(true)

                            mInterstitialAds?.showAdmobAds(activity,screenAdsName,fullAdsName)

                            isNoFullAdsShow = true
                            log = "ConfigAds_ showFullAds show admod"

                            if (obj.firstTimeShow > 0) {
                                obj.firstTimeShow--
                            }

                        } else {
                            if (mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                                fullAddShowCount++

                                TrackingManager.trackingAllAds(
                                    context,
                                    ActionAdsName.FULL,
                                    StatusAdsResult.START_SHOW,
                                    fullAdsName,
                                    ActionWithAds.SHOW_ADS,
                                    AdsName.AD_FAN.value
                                )

                                setMIsFullAdsShowingAds(true)
                                mInterstitialAds?.showFanAds()
                                isNoFullAdsShow = true
                                if (obj.firstTimeShow > 0) {
                                    obj.firstTimeShow--
                                }
                                log = "ConfigAds_ showFullAds show AD_FAN"

                            } else {
                                if (mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                                    fullAddShowCount++

                                    TrackingManager.trackingAllAds(
                                        context,
                                        ActionAdsName.FULL,
                                        StatusAdsResult.START_SHOW,
                                        fullAdsName,
                                        ActionWithAds.SHOW_ADS,
                                        AdsName.AD_MAX.value
                                    )

                                    setMIsFullAdsShowingAds(true)

                                    mInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                                    isNoFullAdsShow = true
                                    if (obj.firstTimeShow > 0) {
                                        obj.firstTimeShow--
                                    }
                                    log = "ConfigAds_ showFullAds show AD_MAX"
                                } else //backup ad

                                if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                                    fullAddShowCount++

                                    TrackingManager.trackingAllAds(
                                        context,
                                        ActionAdsName.FULL,
                                        StatusAdsResult.START_SHOW,
                                        fullAdsName,
                                        ActionWithAds.SHOW_ADS,
                                        "backup_" + AdsName.AD_MANAGER.value
                                    )

                                    setMIsFullAdsShowingAds(true)

                                    mBackUpInterstitialAds?.showAdManagerAds(activity, screenAdsName,fullAdsName)

                                    isNoFullAdsShow = true
                                    log = "ConfigAds_ showFullAds show ad manager"

                                    if (obj.firstTimeShow > 0) {
                                        obj.firstTimeShow--
                                    }

                                    // After a backup ad is used, only the main holder is reloaded,
                                    // since isLoadBackup is false.
                                    loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                } else {
                                    if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                                        fullAddShowCount++

                                        TrackingManager.trackingAllAds(
                                            context,
                                            ActionAdsName.FULL,
                                            StatusAdsResult.START_SHOW,
                                            fullAdsName,
                                            ActionWithAds.SHOW_ADS,
                                            "backup_" + AdsName.AD_MOB.value
                                        )

                                        setMIsFullAdsShowingAds(true)

                                        mBackUpInterstitialAds?.showAdmobAds(activity, screenAdsName,fullAdsName)

                                        isNoFullAdsShow = true
                                        log = "ConfigAds_ showFullAds show admod"

                                        if (obj.firstTimeShow > 0) {
                                            obj.firstTimeShow--
                                        }

                                        loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                    } else {
                                        if (mBackUpInterstitialAds?.objectLoadFb != null && mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                                            fullAddShowCount++

                                            TrackingManager.trackingAllAds(
                                                context,
                                                ActionAdsName.FULL,
                                                StatusAdsResult.START_SHOW,
                                                fullAdsName,
                                                ActionWithAds.SHOW_ADS,
                                                "backup_" + AdsName.AD_FAN.value
                                            )

                                            setMIsFullAdsShowingAds(true)
                                            mBackUpInterstitialAds?.showFanAds()
                                            isNoFullAdsShow = true
                                            if (obj.firstTimeShow > 0) {
                                                obj.firstTimeShow--
                                            }

                                            loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                            log = "ConfigAds_ showFullAds show AD_FAN"
                                        } else {
                                            if (mBackUpInterstitialAds?.maxInterstitialAd != null && mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                                                fullAddShowCount++
                                                TrackingManager.trackingAllAds(
                                                    context,
                                                    ActionAdsName.FULL,
                                                    StatusAdsResult.START_SHOW,
                                                    fullAdsName,
                                                    ActionWithAds.SHOW_ADS,
                                                    "backup_" + AdsName.AD_MAX.value
                                                )

                                                setMIsFullAdsShowingAds(true)

                                                mBackUpInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                                                isNoFullAdsShow = true
                                                if (obj.firstTimeShow > 0) {
                                                    obj.firstTimeShow--
                                                }

                                                loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                                log = "ConfigAds_ showFullAds show AD_MAX"
                                            } else {
                                                // When nothing is ready, a full reload including the
                                                // backup is started, so a later call may succeed.
                                                TrackingManager.trackingAllAds(
                                                    context,
                                                    ActionAdsName.FULL,
                                                    StatusAdsResult.ADS_NOT_EXIST,
                                                    fullAdsName,
                                                    ActionWithAds.SHOW_ADS,
                                                    "before_show_full_ads_name"
                                                )

                                                isNoFullAdsShow = false
                                                // isLoadBackup keeps its default of true here,
                                                // unlike the reloads after backup shows.
                                                loadFullAds(activity, screenAdsName)
                                                log =
                                                    "ConfigAds_ showFullAds unknonw: no ads found"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Runs only when no network received the ad. Earlier refusals already called it before
            // returning.
            if (!isNoFullAdsShow) {
                handleShowFullAdsFail()
            }

        } catch (e: Exception) {
            // Any exception in the gates or show calls clears the showing flag and still runs the
            // dismiss callbacks, so the caller's flow continues.
            statusAdsResult = StatusAdsResult.EXCEPTION

            TrackingManager.trackingAllAds(
                context,
                ActionAdsName.FULL,
                statusAdsResult,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            setMIsFullAdsShowingAds(false)
            log = e.message.toString()

            handleShowFullAdsFail()
        }
    }


    // Shows a full-screen ad from the first network that is ready, falling back through the backup ads.
    fun showFullFirstAds(activity: Activity?, eventLabel: String, adNameShow: String, complete: (() -> Unit)?) {
        // A null activity also yields a null here, so it takes the ACTIVITY_DESTROY path.
        val weakReferenceAct = WeakReference(activity)
        val currentActivity = weakReferenceAct.get()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_SHOW,
            adNameShow,
            ActionWithAds.SHOW_ADS,
            "before_show_first_ads_name",
        )
        if (currentActivity == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            handleShowFullAdsFail()
            return
        }
        if (isAnOtherAdsShowing()) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            handleShowFullAdsFail()
            return
        }

        // Unlike showFullAds, there is no time gap or display-rate check here. Only the purchase
        // flags and the screen entry's presence and enabled flag gate the show.
        try {
            if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false) ||
                BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }
            val fullObject = mFullAdDto?.fullAdsDetails?.firstOrNull {
                it.screenName == eventLabel
            }
            if (fullObject == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }

            if (!fullObject.enableAds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }

            if (IronSource.isInterstitialReady()) {
                fullAddShowCount++

                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                )
                // complete is called after the IronSource show call, but before the show call on
                // every other network. On all failure paths it is never called, and the caller
                // hears of failure through handleShowFullAdsFail.
                mInterstitialAds?.showIronAds(eventLabel, adNameShow)
                complete?.invoke()
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value,
                )
                complete?.invoke()

                mInterstitialAds?.showAdManagerAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value,
                )
                complete?.invoke()

                mInterstitialAds?.showAdmobAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_FAN.value,
                )
                complete?.invoke()
                mInterstitialAds?.showFanAds()
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MAX.value,
                )
                complete?.invoke()
                mInterstitialAds?.showMaxAds(eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            // Backup ads shown here do not trigger a reload, unlike in showFullAds.
            if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MANAGER.value,
                )
                complete?.invoke()
                mBackUpInterstitialAds?.showAdManagerAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MOB.value,
                )
                complete?.invoke()

                mBackUpInterstitialAds?.showAdmobAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_FAN.value,
                )
                complete?.invoke()

                mBackUpInterstitialAds?.showFanAds()
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MAX.value,
                )
                complete?.invoke()
                mBackUpInterstitialAds?.showMaxAds(eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_NOT_EXIST,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            // No network had an ad ready, so a reload including the backup is requested before the
            // dismiss callbacks run.
            loadFullAds(currentActivity, eventLabel)
            handleShowFullAdsFail()
        } catch (e: Exception) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            setMIsFullAdsShowingAds(false)
            handleShowFullAdsFail()
        }
    }
}
