package com.google.sdk_bmik

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.CountDownTimer
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.db.CommonAdsDatabase
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.CommonAdsAction
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AdMobController {
    var mSumRevenue: Float = 0f
    private var timeMillis: Long = 0L
    private var countDownTimer: CountDownTimer? = null
    private var commonAdsListener: CommonAdsListener? = null
    var onDataInitSuccessListener: CommonAdsAction? = null
    internal var fullAdsDto: FullAdsDto? = null
    internal var otherAdsDto: OtherAdsDto? = null
    var mFanNativeAdExit: NativeAd? = null
    var mAdMobViewExitApp: NativeAdView? = null
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var interAdsController: InterstitialAdmob? = null
    private var openAdsController: AppOpenController? = null
    private var nativeAdsController: NativeAdsController? = null
    private var rewardAdsController: RewardedAdsController? = null
    private var commonAdsRepository: AdsDatabase? = null
    private var bannerAdsController: BannerAdsLoader2? = null
    var mCurrentIronBanner: IronSourceBannerLayout? = null
    var onDataGetSuccessListener: ((Any?) -> Unit)? = null
    var onFetchConfig: Boolean = false
    var mAdViewExitAppLoaded: Boolean = false
    var mAdFanViewExitAppLoaded: Boolean = false
    var mEnableReloadRewardedAds: Boolean = false
    var mDataHasCache: Boolean = false
    var mDataFromRemote: Boolean = false
    var enableRewarded: Boolean = false
    var enableDebugMode: Boolean = false
    private var defaultBannerAds: BackUpAdsDto? = null
    private var backUpAds: BackUpAdsDto? = null
    private var bannerBackUpAds: BackUpAdsDto? = null
    private var backUpFullAdsDto: BackUpAdsDto? = null
    private var defaultOpenAds: BackUpAdsDto? = null
    private var defaultRewardAds: BackUpAdsDto? = null
    lateinit var mCurrentBannerScreen: String
    lateinit var mCurrentBannerScreenPath: String
    lateinit var mCurrentBannerAdsName: AdsName
    private var initialized: Boolean = false
    lateinit var mExitScreenGetNativeAds: String
    private var firstAdsType: String? = null
    lateinit var mKeyFromScreen: String
    /**
     * Plain launches run on IO. Launches that pass Dispatchers.Main switch to the main thread for
     * work that touches activities or views.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    // Parts of activity class names that belong to ad screens
    private var containAdActivities = ArrayList<String>()
    var enableHandleActivityAds: Boolean = false
    /**
     * Only this class replaces the map, while callers can read it.
     */
    var remoteConfigData: HashMap<String, SdkRemoteConfigDto> = HashMap()
        private set

    fun getOpenAdsController(): AppOpenController? {
        if (openAdsController == null) {
            initOpenAdsController()
        }
        return openAdsController
    }

    fun getOpenDefaultAds(callbackDone: (Any?) -> Unit) {
        coroutineScope.launch(Dispatchers.Main) {
            OpenAdsDetailsFetcher(callbackDone, this@AdMobController)
        }
    }

    /**
     * Falls back to defaultBannerAds both when the remote entry is missing and when its idAds is
     * null or blank.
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
     * The other* getters below follow the same rule: a remote entry is used only with a non-blank
     * idAds, otherwise its backup field is used.
     */
    val otherFullAds: BackUpAdsDto?
        get() = otherAdsDto?.otherFull?.let {
            if (it.idAds.isNullOrBlank()) {
                backUpFullAdsDto
            } else {
                it
            }
        } ?: backUpFullAdsDto
    val otherNativeAds: BackUpAdsDto?
        get() = otherAdsDto?.otherNative?.let {
            if (it.idAds.isNullOrBlank()) {
                backUpAds
            } else {
                it
            }
        } ?: backUpAds

    val otherNativeBannerAds: BackUpAdsDto?
        get() = otherAdsDto?.otherNativeBanner?.let {
            if (it.idAds.isNullOrBlank()) {
                bannerBackUpAds
            } else {
                it
            }
        } ?: bannerBackUpAds

    val otherOpenAds: BackUpAdsDto?
        get() = otherAdsDto?.otherOpen?.let {
            if (it.idAds.isNullOrBlank()) {
                defaultOpenAds
            } else {
                it
            }
        } ?: defaultOpenAds
    val otherReward: BackUpAdsDto?
        get() = otherAdsDto?.otherReward?.let {
            if (it.idAds.isNullOrBlank()) {
                defaultRewardAds
            } else {
                it
            }
        } ?: defaultRewardAds

    /**
     * Created lazily, only when rewarded ads are enabled and an activity is given. Otherwise it
     * returns the existing controller or null.
     */
    fun getRewardAdsController(activity: Activity?): RewardedAdsController? {
        if (enableRewarded && rewardAdsController == null && activity != null) {
            createRewardAdsController(activity)
        }
        return rewardAdsController
    }

    fun initActionFirstAds(activity: Activity) {
        coroutineScope.launch(Dispatchers.Main) {
            InitFirstAds(this@AdMobController, activity)
        }
    }

    /**
     * Returns with nothing done when activity is null. Otherwise it reads the first ad type,
     * builds the controllers and starts the remote-config fetch.
     */
    fun initAdsConfig(activity: Activity?, enableReward: Boolean) {
        AdLogger.logDebug("CoreController_ initAdsConfig start")
        if (activity == null) return
        val defaultFirstAds = FirstAdsType.OPEN_AD
        val defaultFirstAdsValue = defaultFirstAds.value
        val preferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
        firstAdsType = preferences.getString("FIRST_ADS_TYPE", defaultFirstAdsValue)
        // A stored value that is blank falls back to OPEN_AD, the same as the preference default.
        if (firstAdsType.isNullOrBlank()) {
            firstAdsType = defaultFirstAds.value
        }
        initialized = true
        countDownTimer = RemoteConfigTimer(this)
        enableRewarded = enableReward
        // Class names are matched by fragment. Each call appends the whole list again.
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

        initOpenAdsController()
        createInterAdsController(activity)
        if (enableReward) {
            createRewardAdsController(activity)
        }
        // Reuses the process-wide loaders and creates each one only if it does not exist yet.
        bannerAdsController = BannerAdsLoader2.instance ?: BannerAdsLoader2().also { BannerAdsLoader2.instance = it }
        nativeAdsController = NativeAdsController.instance ?: NativeAdsController().also { NativeAdsController.instance = it }

        // The timer starts before the fetch so that a slow fetch still ends at the timeout. If
        // setup throws, onFinish runs at once, which takes the same path as an elapsed timer.
        try {
            countDownTimer?.start()
            fetchRemoteConfig(activity)
            coroutineScope.launch(Dispatchers.Main) {
                CountdownFinishTask(this@AdMobController, activity, activity)
            }
        } catch (e: Exception) {
            countDownTimer?.onFinish()
            AdLogger.logError("CoreController_ RemoteConfig, ${e.stackTraceToString()}")
        }
    }

    /**
     * Double-checked creation: only one thread builds the shared AdsDatabase, and the others reuse
     * it.
     */
    fun initConfig(context: Context) {
        var repository = AdsDatabase.instance
        if (repository == null) {
            synchronized(AdsDatabase) {
                if (AdsDatabase.instance == null) {
                    val database = CommonAdsDatabase.getInstance(context)
                    AdsDatabase.instance = AdsDatabase(database.commonAdsDao())
                }
                repository = AdsDatabase.instance
            }
        }
        commonAdsRepository = repository
        initialized = true
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings(RemoteConfigSettingsInit)
        remoteConfig?.setDefaultsAsync(R.xml.e)
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.addOnConfigUpdateListener(RemoteConfigUpdateListener(this, context))
        IronSource.addImpressionDataListener { data ->
            trackIronSourceImpression(context, this@AdMobController, data)
        }
    }

    /**
     * When open ads come first and that controller already exists, only its loading state counts.
     * The null check comes before getOpenAdsController, so this branch never creates the
     * controller.
     */
    fun isAdsShowing(): Boolean {
        return if (firstAdsType == AdsType.OPEN_AD.value && openAdsController != null) {
            val openAdsController = getOpenAdsController()
            openAdsController?.isAnyAdLoading() == true
        } else {
            isAnOtherAdsShowing()
        }
    }

    fun isAnOtherAdsShowing(): Boolean {
        val name = SDKBaseApplication.getInstance().mCurrentActivity?.get()?.javaClass?.name
        AdLogger.logDebug("CoreController_ OtherAdsShowing,name=$name")

        val containAdsName = isOtherAdsShowing()

        // True if an interstitial is showing, an open ad is loading, or isOtherAdsShowing matches.
        val isAds = ((getInterAdsController()?.isAdsShowing == true
                || (getOpenAdsController()?.isAnyAdLoading() == true
                || containAdsName)))
        val interstitialAdsShow = getInterAdsController()?.isAdsShowing
        val mOpenAdsManagershow = getOpenAdsController()?.isAnyAdLoading()
        AdLogger.logDebug("OtherAdsShowing,name=$name,interstitialAdsShow=$interstitialAdsShow, mOpenAdsManagershow=$mOpenAdsManagershow,containAdsNam=$containAdsName")
        return isAds
    }

    fun isInterstitialAdReady(
        adsShow: () -> Unit,
        adsClose: () -> Unit
    ): Boolean {
        return interAdsController?.isInterstitialAdReady(adsShow, adsClose) == true
    }

    /**
     * Returns null when there is no native controller. Otherwise it reports whether the banner
     * loader holds any ads.
     */
    fun isNativeAdModFullScreenReady() : Boolean?{
        return getNativeAdsController()?.let { !it.getBannerLoader().adsList.isEmpty() }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a fragment added more than once
     * stays listed.
     */
    fun removeContainAdActivity(activityName: String) {
        containAdActivities.remove(activityName)
    }

    /**
     * A null context is a no-op. The coroutine starts from no cached ads and an unchanged flag.
     */
    fun validCacheAds(context: Context?) {
        if (context == null) return

        var cachedAds: Any? = null
        var isCacheChanged = false
        coroutineScope.launch(Dispatchers.Main) {
            NativeAdsLoadCoroutine(
                this@AdMobController,
                context,
                cachedAds,
                isCacheChanged
            )
        }
    }

    /**
     * Reports whether the app's version code differs from the last one stored, and stores the new
     * one. The stored value starts as "", so the first run always returns true. Example: stored
     * "41" and current 42 gives true and stores "42", and later calls return false until the
     * version changes.
     */
    suspend fun validNewDataUpdate(): Boolean {
        var isNewVersion = false
        val context : Application = SDKBaseApplication.getInstance()
        var versionCode: Long = 0
        // If the package lookup fails, versionCode stays 0 and is compared as "0".
        try {
            val packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
            // longVersionCode exists only from API 28 (P); older releases read the int
            // versionCode.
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
            isNewVersion = true
            val editPreferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            editPreferences.putString("KEY_CURRENT_VERSION_CODE",currentVersionCode)
        }
        return isNewVersion
    }


    /**
     * Returns the current value at once. When it is null, a fetch starts on the IO scope, so the
     * first call returns null and a later call sees the result.
     */
    fun getFullAds(): FullAdsDto? {
        if (fullAdsDto == null) {
            coroutineScope.launch {
                    FullAdsFetcher(this@AdMobController)
            }
        }
        return fullAdsDto
    }

    /**
     * Uses the instance field first, then the shared AdsDatabase, and creates the shared one under
     * a lock if needed. runCatching swallows creation failures, so this can return null.
     */
    fun getCommonAdsRepository(): AdsDatabase? {
        var repository = commonAdsRepository
        if (repository == null) {
            repository = AdsDatabase.instance
            if (repository == null) {
                synchronized(AdsDatabase) {
                    if (AdsDatabase.instance == null) {
                        runCatching {
                            val applicationContext = SDKBaseApplication.getInstance().applicationContext
                            val database = if (applicationContext != null) {
                                CommonAdsDatabase.getInstance(applicationContext)
                            } else {
                                null
                            }
                            AdsDatabase.instance = database?.commonAdsDao()?.let { AdsDatabase(it) }
                        }
                    }
                    repository = AdsDatabase.instance
                }
            }
        }
        return repository
    }

    /**
     * Returns early once a controller is held. The shared AppOpenController is created under a
     * lock so that callers share one instance.
     */
    fun initOpenAdsController() {
        if (openAdsController != null) return
        val context = SDKBaseApplication.getInstance().applicationContext

        openAdsController = if (context == null) null else synchronized(AppOpenController.helper) {
            AppOpenController.instance ?: AppOpenController(WeakReference(context)).also {
                AppOpenController.instance = it
                // The Max loader is attached only if AppLovin was initialized first. The AdMob
                // loader is always attached.
                if (AppLovinHelper.isInitialized()) {
                    it.maxOpenLoader = AppOpenMaxAds(it.context)
                }
                it.appOpenLoader = AppOpenAdmob(it.context)
            }
        }


        // One listener object serves both loaders, so load callbacks reach this controller
        // whichever network served the ad.
        getOpenAdsController()?.apply {
            val ref = OpenAdsLoadListener(this@AdMobController)
            this.maxOpenLoader?.adsController = ref
            this.appOpenLoader?.adsController = ref
        }

        getOpenAdsController()?.apply {
            val openAdsShowListener = OpenAdsShowListener(this@AdMobController)
            this.maxOpenLoader?.listener = openAdsShowListener
            this.appOpenLoader?.listener = openAdsShowListener
        }
    }
}
