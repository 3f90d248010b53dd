package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.CommonAdsListenerAdapter
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAdsController
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenController
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.nativead.NativeAd as AdMobNativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ConfigAds {
    companion object {
        var instance: ConfigAds? = null
    }
    private var mIsReadyShowFirstAds: Boolean = false
    private var mInterstitialAds: InterstitialAds? = null
    private var mNeedToReloadAds: Boolean = true
    private var mBackUpInterstitialAds: InterstitialAds? = null
    private var mLastTimeShowFullAds: Long = 0

    private var mIsFullAdsShowingAds = false
    /**
     * This decides whether checkExitsFullOrOpenAds tests the open-ad manager or the interstitial
     * sources.
     */
    private var firstAdsType = FirstAdsType.OPEN_AD.value

    fun loadFullAds(
        activity: Activity?,
        screenAds: String,
        screenType: ScreenAds = ScreenAds.IN_APP,
        trackingScreen: String = screenAds,
        reloadWithId: Boolean = true
    ) {
        // With a null activity nothing happens: no flags are reset and no load starts.
        activity?.let {
            mIsReadyShowFirstAds = false
            mEnableAutoReloadFullAds = false
            mInterstitialAds?.loadFullAds(it, screenAds, mFullAdDto, screenType, trackingScreen)
            // Start screens load only through the DTO-based path. The extra load by ad unit id
            // runs only in-app, and only when reloadWithId is true.
            if (screenType != ScreenAds.START && screenType != ScreenAds.START_CUSTOM && reloadWithId) {
                mConfigUiScope.launch(Dispatchers.Main) {
                    loadFullAdsWithId(it, trackingScreen)
                }
            }
        }
    }

    fun checkExitsFullOrOpenAds(
        force: Boolean = false,
        isShowAds: Boolean = false,
        onReady: (() -> Unit)? = null,
        onFailed: ((Boolean) -> Unit)? = null
    ): Boolean {
        // Either preference turns all full and open ads off. Both default to false, so a fresh
        // install shows ads.
        val isPaid =
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
                    || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE", false)
        // Callers can tell a paid or ad-free user from an ad that is not ready: onFailed gets
        // false here and true in every other failing branch.
        if (isPaid) {
            onFailed?.invoke(false)
            return false
        } else {
            var isReady = false
            // A missing controller for the selected first-ad type fails at once with
            // onFailed(true), before any network is checked.
            if ((firstAdsType == FirstAdsType.OPEN_AD.value && mOpenAdsManager == null) || (firstAdsType == FirstAdsType.FULL_AD.value && mInterstitialAds == null)) {
                onFailed?.invoke(true)
                return false
            }
            if (firstAdsType == FirstAdsType.OPEN_AD.value) {
                // A wrong type in mOtherConfig yields false rather than failing. The try also
                // covers any other error while reading the map.
                val statusForceBidIron: Boolean =
                    try {
                        mOtherConfig["enable_force_bid_inter_iron"] as? Boolean
                            ?: false
                    } catch (e: Throwable) {
                        false
                    }
                // When forced bidding is on and IronSource already holds an interstitial, that
                // counts as ready and the open-ad manager is not consulted.
                if (statusForceBidIron && mInterstitialAds != null
                    && IronSource.isInterstitialReady()
                ) {
                    isReady = true
                    onReady?.invoke()
                }
                if (!isReady) {
                    val status = mOpenAdsManager?.isAdAvailable(force, isShowAds);
                    if (status == true) {
                        onReady?.invoke()
                    } else {
                        onFailed?.invoke(true)
                        return false
                    }
                }
            } else {
                // Sources are checked in a fixed order, and the first ready one wins: IronSource,
                // then the primary controller's networks, then the backup controller. isReady
                // makes sure onReady fires at most once per call.
                if (IronSource.isInterstitialReady()) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.getObjectLoadAdmob() != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.getObjectLoadFb()?.isAdLoaded == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.getMaxInterstitialAd()?.isReady == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mInterstitialAds?.getMAdManagerInterstitialAd() != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.getMAdManagerInterstitialAd() != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.getObjectLoadAdmob() != null) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.getObjectLoadFb()?.isAdLoaded == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady && mBackUpInterstitialAds?.getMaxInterstitialAd()?.isReady == true) {
                    onReady?.invoke()
                    isReady = true
                }
                if (!isReady) {
                    onFailed?.invoke(true)
                    return false
                }
            }
        }
        // True is returned only after onReady has been invoked exactly once.
        return true
    }

    fun handleShowBannerAdsType(
        activity: Activity?,
        layoutViewGroup: ViewGroup?,
        screenKey: String,
        trackingScreenName: String? = screenKey,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        funOnReady: (() -> Unit)? = null,
        funOnFail: (() -> Unit)? = null
    ) {
        // Work is posted to the main thread even from a background caller. Null callbacks become
        // no-op lambdas, so the with-id handler always gets non-null functions.
        mConfigUiScope.launch(Dispatchers.Main) {
            handleShowBannerAdsTypeWithId(
                activity,
                layoutViewGroup,
                screenKey,
                trackingScreenName,
                layoutType,
                { funOnReady?.invoke() },
                { funOnFail?.invoke() }
            )
        }
    }

    private fun loadBackupNativeAds(
        activity: Activity?,
        layoutGroup: ViewGroup?,
        adsLayoutType: AdsLayoutType,
        screenKey: String,
        trackingScreenName: String,
        funOnFail: () -> Unit,
        funOnReady: () -> Unit
    ) {
        // A null activity returns without calling either callback. A null layoutGroup for AdMob or
        // Ad Manager does the same.
        if (activity == null) return
        try {
            val idAds = getOtherNativeAds().idAds
            // Only AdMob and Ad Manager can fill a backup native slot. FAN, IronSource and MAX
            // fail at once. Any other name matches no branch, so no callback is called.
            when (getOtherNativeAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (layoutGroup != null) {
                        val nativeAM = NativeAM()
                        nativeAM.screen = screenKey
                        nativeAM.initAdMob(activity, layoutGroup, idAds, adsLayoutType,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady()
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
                                    funOnReady()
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

    private fun loadBackupNativeBannerAds(
        activity: Activity?,
        layoutGroup: ViewGroup?,
        screenKey: String,
        trackingScreenName: String,
        adsLayoutType: AdsLayoutType,
        funOnFail: () -> Unit,
        funOnReady: () -> Unit
    ) {
        if (activity == null) return
        val weakActivity = WeakReference(activity).get()
        if (weakActivity == null) {
            funOnFail()
            return
        }
        try {
            val idAds = getOtherNativeBannerAds().idAds
            // Unlike the native backup, FAN is supported here, and any unknown network name
            // reports failure through the else branch.
            when (getOtherNativeBannerAds().adsName) {
                AdsName.AD_MOB.value -> {
                    if (layoutGroup != null) {
                        NBannerAM().loadNativeAdmob(weakActivity, layoutGroup, idAds, screenKey,
                            object : CommonAdsListenerAdapter() {
                                override fun onAdReady(priority: Int) {
                                    funOnReady()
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
                                    funOnReady()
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
                                    funOnReady()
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
     * Every backup slot starts on AdMob until configuration replaces these values.
     */
    private var mOtherBannerAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_BANNER_AD_UNIT_ID")
    private var mOtherNativeAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_NATIVE_AD_UNIT_ID")
    private var mOtherNativeBannerAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_NATIVE_AD_UNIT_ID")
    private var mOtherFullAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_FULL_AD_UNIT_ID")
    private var mOtherOpenAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "YOUR_OPEN_AD_UNIT_ID")
    private var mOtherRewardedAds: BackUpAdsDto =
        BackUpAdsDto(AdsName.AD_MOB.value, "")
    /**
     * Holds loosely typed remote flags, for example enable_force_bid_inter_iron, which is read as
     * a Boolean.
     */
    private var mOtherConfig: HashMap<String, Any> = hashMapOf()
    private var fullAddShowCount: Int = 0
    private var mBlockTimeShowAds: Long = 500
    private var mBannerAdsController: BannerAdsController? = null
    private var mLastTimeShowOpenAds: Long = 0
    private var mExitScreenGetNativeAds = "fm_home"

    private var mNativeAdsMobExit: AdMobNativeAd? = null
    private var mFanNativeAdExit: NativeAd? = null
    private var mAdMobViewExitApp: NativeAdView? = null
    private var mAdFanViewExitAppLoaded: Boolean = false
    private var mAdViewExitAppLoaded: Boolean = false
    private var adsExitAdsAction = CommonAdsAction { }

    private var mEnableAutoReloadFullAds = false
    private var mSumRevenue: Float = 0f

    private var mCurrentIronBanner: IronSourceBannerLayout? = null
    private var mKeyFromScreen = "launcher"

    private var onDataGetSuccessListener: CommonAdsAction? = null
    private var onDataInitSuccessListener: CommonAdsAction? = null
    private var onSplashAdsDismiss: CommonAdsAction? = null
    private var onFullAdsDismiss: CommonAdsAction? = null
    private var onFetchConfig: Boolean = false

    private var mRewardedAds: RewardedAdsControl? = null
    private var firstLoadAds: (() -> Unit)? = null

    private var mFullAdDto: FullAdsDto? = null
    private var mOpenAdsManager: AppOpenController? = null
    private var mOtherAdsDto: OtherAdsDto? = null
    private var mRemoteConfig: FirebaseRemoteConfig? = null
    private var mRepository: CommonAdsDataRepository? = null
    private var mLoadDataAdsTimer: CountDownTimer? = null
    private var mTimerLoadAds: CountDownTimer? = null

    /**
     * Created on first use and bound to the main looper, so posted runners run on the UI thread.
     */
    private val mAdsLoadingHandler by lazy { Handler(Looper.getMainLooper()) }
    private var mAdsLoadingRunner = Runnable { }

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later banner and full-ad
     * loads still run.
     */
    private val mConfigUiScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        NativeAM()
    }
}
