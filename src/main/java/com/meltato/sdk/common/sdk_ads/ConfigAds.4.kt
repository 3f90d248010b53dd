package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.model.banner.BannerAdsController
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.model.open_ads.AppOpenController
import com.meltato.sdk.common.sdk_ads.model.rewarded.RewardedAdsControl
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfigAds {
    companion object {
        /**
         * Built on first read, so reads through this getter return a non-null object. The setter
         * is private, so callers cannot replace it.
         */
        var instance: ConfigAds? = null
            get() {
                if (field == null) {
                    field = ConfigAds()
                }
                return field
            }
        private set
    }

    private var mIsFullAdsShowingAds = false

    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    val mAdsLoadingHandler: Handler? by lazy {
        Handler(MyAdsApp.instance.mApplication.mainLooper)
    }

    private var mAdsLoadingRunner: Runnable = Runnable { }

    /**
     * Launched work and the callbacks it invokes run on the main thread, so callers may touch
     * views from them.
     */
    private val mConfigUiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var mRepository: CommonAdsDataRepository? = null
    private var mOpenAdsManager: AppOpenController? = null
    private var mInterstitialAds: InterstitialAds? = null
    private var mBackUpInterstitialAds: InterstitialAds? = null
    private var mRewardedAds: RewardedAdsControl? = null
    private var mBannerAdsController: BannerAdsController? = null
    private var mOtherAdsDto: OtherAdsDto? = null
    private var onSplashAdsDismiss: CommonAdsAction? = null
    private var onFullAdsDismiss: CommonAdsAction? = null
    private var firstAdsType: String? = null
    private var mOtherBannerAds: BackUpAdsDto? = null
    private var mOtherNativeAds: BackUpAdsDto? = null

    private var mOtherNativeBannerAds: BackUpAdsDto? = null


    private var mOtherFullAds: BackUpAdsDto? = null


    private var mOtherOpenAds: BackUpAdsDto? = null

    fun getBannerBidAds(callback: (Any?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = BannerDtoController.fetchBannerBidAds()
            callback.invoke(dto)
        }
    }

    fun getBannerAdsDto(screen: String, callback: (Any?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = BannerDtoController.fetchBannerAdsDto(screen)
            callback.invoke(dto)
        }
    }

    /**
     * Falls back to the shared repository while mRepository is null.
     */
    fun getMRepository(): CommonAdsDataRepository {
        return mRepository ?: CommonAdsDataRepository.instance
    }

    fun getOpenAds(callback: (Any?) -> Unit) {
        mConfigUiScope.launch(Dispatchers.Main) {
            val dto = OpenDtoController.fetchOpenAds()
            callback.invoke(dto)
        }
    }

    /**
     * A non-blank idAds from mOtherAdsDto wins; a null dto, a null entry or a blank id falls back
     * to the stored field. An idAds of "  " counts as blank and also falls back.
     */
    fun getOtherBannerAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherBanner?.idAds.isNullOrBlank()) {
            mOtherBannerAds
        } else {
            mOtherAdsDto?.otherBanner ?: mOtherBannerAds
        }
    }

    fun getOtherFullAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherFull?.idAds.isNullOrBlank()) {
            mOtherFullAds
        } else {
            mOtherAdsDto?.otherFull ?: mOtherFullAds
        }
    }

    fun getOtherNativeAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherNative?.idAds.isNullOrBlank()) {
            mOtherNativeAds
        } else {
            mOtherAdsDto?.otherNative ?: mOtherNativeAds
        }
    }

    fun getOtherNativeBannerAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherNativeBanner?.idAds.isNullOrBlank()) {
            mOtherNativeBannerAds
        } else {
            mOtherAdsDto?.otherNativeBanner ?: mOtherNativeBannerAds
        }
    }


    fun getOtherOpenAds(): BackUpAdsDto? {
        return if (mOtherAdsDto?.otherOpen?.idAds.isNullOrBlank()) {
            mOtherOpenAds
        } else {
            mOtherAdsDto?.otherOpen ?: mOtherOpenAds
        }
    }

    fun handleShowFullAdsFail() {
        // When the first ad type is an open ad and its manager exists, only the open ad's showing
        // state counts. Otherwise any full-screen ad that is showing blocks the callbacks.
        val appOpenAdsShowing = if (firstAdsType == AdsType.OPEN_AD.value && mOpenAdsManager != null) {
            mOpenAdsManager?.isShowingAd()
        } else {
            isAnOtherAdsShowing()
        }
        // While an ad is still on screen the dismiss callbacks are kept, so they fire when that ad
        // closes rather than now.
        if (appOpenAdsShowing == true) {
            return
        }

        // Each callback is cleared right after it runs, so it fires at most once even if this is
        // called again.
        onSplashAdsDismiss?.action?.invoke()
        onSplashAdsDismiss = null
        onFullAdsDismiss?.action?.invoke()
        onFullAdsDismiss = null
    }

    fun initAds(activity: Activity, showRewardedAds: Boolean) {
        // Each controller is created only on the first call. Later calls keep the callbacks built
        // with the first activity passed here.
        if (mOpenAdsManager == null) {
            mOpenAdsManager = AppOpenController.getInstance(MyAdsApp.instance.mApplication)
            mOpenAdsManager?.setLoadCallback(initOpenLoadCallback(this@ConfigAds))
            mOpenAdsManager?.setShowAdsCallback(initOpenShowCallback(this@ConfigAds))
        }
        if (mInterstitialAds == null) {
            val interCallback = initInterstitialAdsCallback(this@ConfigAds, activity)
            mInterstitialAds = InterstitialAds.getInstance(interCallback)
        }
        if (mBackUpInterstitialAds == null) {
            val backupInterCallback = initBackupInterstitialAdsCallback(this@ConfigAds, activity)
            mBackUpInterstitialAds = InterstitialAds.getInstance2(backupInterCallback)
        }
        // Rewarded ads are set up only when asked for, and only once.
        if (showRewardedAds && mRewardedAds == null) {
            val rewardedAdsCallback = initRewardedAdsCallback(this@ConfigAds, activity)
            mRewardedAds = RewardedAdsControl.getInstance(rewardedAdsCallback)
        }
        // Unlike the controllers above, the banner controller is replaced on every call.
        mBannerAdsController = BannerAdsController()
    }

    fun isAnOtherAdsShowing(): Boolean {

        val activityName = MyAdsApp.instance.mCurrentActivity?.get()?.javaClass?.name
        // True if either interstitial, the full-ads flag, the open ad or containAdsActivity()
        // reports an ad on screen.
        val isShow =
            if (mInterstitialAds?.isAdsShowing() == true || mBackUpInterstitialAds?.isAdsShowing() == true || mIsFullAdsShowingAds || (mOpenAdsManager?.isShowingAd() ?: false) || containAdsActivity()) {
                true
            } else {
                false
            }

        return isShow
    }

    fun loadBannerAds(
        activity: Activity?,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        onLoadFail: (() -> Unit)?, onLoadSuccess: (() -> Unit)?
    ) {
        // With no activity nothing is tracked and no callback runs, not even onLoadFail.
        if (activity == null) return
        val mActivity = activity
        val mViewGroup = viewGroup
        val mOnLoadFail = bannerLoadFailAction(mViewGroup, onLoadFail)
        TrackingManager.trackingAllAds(
            mActivity,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        // Offline, the load is abandoned after tracking NO_INTERNET, and the wrapped fail action
        // runs synchronously.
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
        val maxLayout = mViewGroup?.findViewById<ViewGroup?>(R.id.ku)
        val adsLoadFailLayout= mViewGroup?.findViewById<ViewGroup>(R.id.kr)
        val adsLoadingLayout = mViewGroup?.findViewById<ViewGroup>(R.id.kt)

        // The banner starts with the fail layout shown and the other two hidden. The native
        // loaders below start from different layouts.
        adsLoadFailLayout?.visibility = View.VISIBLE
        maxLayout?.visibility = View.GONE
        adsLoadingLayout?.visibility = View.GONE

        mConfigUiScope.launch(Dispatchers.Main) {
            BannerDtoController.runBannerAdsLoad(
                this@ConfigAds,
                screen,
                activity,
                viewGroup,
                trackingScreen,
                mOnLoadFail,
                onLoadSuccess
            )
        }

    }

    fun loadNativeAds(
        activity: Activity?,
        mLoadingView: ViewGroup?,
        screen: String,
        trackingScreen: String,
        adsType: AdsLayoutType,
        onLoadFail: (() -> Unit)?, onLoadSuccess: (() -> Unit)?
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

        // The fail callback is wrapped before the load starts, so the async loader gets the
        // wrapped version.
        val mOnLoadFail = nativeLoadFailAction(mLoadingView, this@ConfigAds, onLoadFail)

        val maxLayout = mLoadingView?.findViewById<ViewGroup>(R.id.ku)
        val adsLoadFailLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kr)
        val adsLoadingLayout = mLoadingView?.findViewById<ViewGroup>(R.id.kt)

        // Native ads start with the loading layout shown while the load runs.
        adsLoadingLayout?.visibility = View.VISIBLE
        maxLayout?.visibility = View.GONE
        adsLoadFailLayout?.visibility = View.GONE
        mConfigUiScope.launch(Dispatchers.Main) {
            NativeDtoController.runNativeAdsLoad(
                this@ConfigAds,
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


    fun loadNativeBannerAds(
        activity: Activity?,
        mLoadingView: ViewGroup?,
        screen: String,
        trackingScreen: String,
        nativeBannerType: AdsLayoutType,
        onLoadFail: (() -> Unit)?, onLoadSuccess: (() -> Unit)?
    ) {
        // A null activity returns without calling onLoadFail.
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
            NativeBannerDtoController.runNativeBannerAdsLoad(
                nativeBannerType,
                activity,
                mLoadingView,
                this@ConfigAds,
                screen,
                mActivity,
                onLoadFail,
                trackingScreen,
                onLoadSuccess
            )
        }
    }

    /**
     * Removing before posting keeps at most one pending post of mAdsLoadingRunner, so repeated
     * calls restart the 60000 ms (60 s) delay instead of stacking posts. Passing false cancels any
     * pending post and clears the flag.
     */
    fun setMIsFullAdsShowingAds(isShow: Boolean) {
        if (isShow) {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 60000)
        } else {
            mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            mIsFullAdsShowingAds = isShow
        }
    }
}
