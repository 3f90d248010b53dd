package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Covers the remote-config cache refresh, the checks that decide which full-screen ad to show
// at start, and the check for other ads being on screen.
class ConfigAds {
    var mRemoteConfig: FirebaseRemoteConfig? = null

    val mConfigUiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    var mOtherConfig: HashMap<String, Any?>? = null

    var mIsReadyShowFirstAds: Boolean = false

    var mEnableAutoReloadFullAds: Boolean = false

    var mInterstitialAds: InterstitialAds? = null

    var mBackUpInterstitialAds: InterstitialAds? = null

    var mNeedToReloadAds: Boolean = false

    var adsExitAdsAction: CommonAdsAction? = null

    var firstAdsType: String = ""

    var mFullAdDto: FullAdsDto? = null

    fun checkForgeUpdateCache() {
        try {
            // Without remote config this stores false. On an exception the previously stored flag
            // is kept.
            val disableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAds)
        } catch (_: Exception) {

        }

        try {
            // A missing or blank cache_config skips parsing and leaves forgeUpdate false. Bad JSON
            // lands in the catch, and nothing is stored.
            val cacheConfig = mRemoteConfig?.getString("cache_config") ?: ""
            var forgeUpdate = false
            if (cacheConfig.isNotBlank()) {
                val cacheDto = Gson().fromJson(cacheConfig, CacheDto::class.java)
                val cacheTime = BaseAdsPreferences.getInstance().sharedPreferences
                    ?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
                // Elapsed time is in seconds, since CACHE_ADS_TIME is compared against
                // currentTimeMillis / 1000, and 60 * 60 means more than one hour. For example, now
                // = 1,000,000 s and cacheTime = 996,000 s gives 4,000 > 3,600, so the cache is
                // refreshed. A missing time reads as -1, which always passes the check.
                if (cacheDto.forgeUpdate && System.currentTimeMillis() / 1000 - cacheTime > 60 * 60) {
                    forgeUpdate = true
                    BaseAdsPreferences.getInstance().putString("CACHE_ADS_DTO", cacheConfig)
                    // Storing -1 makes the next check treat the cache as more than an hour old.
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

    fun checkShowFullAds(
        activity: Activity?,
        function: () -> Unit,
        function1: () -> Unit
    ) {
        if (activity == null) return
        // Users who removed ads or purchased skip every ad and go straight to function1. The ready
        // and auto-reload flags are then left untouched.
        if (BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false) || BaseAdsPreferences.getInstance()
                .getBoolean(
                    "KEY_APP_PURCHASE", false
                )
        ) {
            function1()
            return
        }
        // Both flags are cleared before any start-ad path is chosen.
        mIsReadyShowFirstAds = false
        mEnableAutoReloadFullAds = false
        if (firstAdsType == FirstAdsType.OPEN_AD.value) {
            var enableForceIron = try {
                // A missing key or a non-Boolean value makes this cast throw, so forced IronSource
                // stays off.
                mOtherConfig?.get("enable_force_bid_inter_iron") as Boolean
            } catch (_: Throwable) {
                false
            }
            // The forced IronSource interstitial only pre-empts the open ad when it is already
            // loaded. Otherwise the open-ad flow below runs.
            if (enableForceIron) {
                if (mInterstitialAds != null && IronSource.isInterstitialReady()) {
                    setMIsFullAdsShowingAds(true)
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
            // The open-ad check runs on the main-thread scope.
            mConfigUiScope.launch(Dispatchers.Main) {
                checkShowFullAdsCoroutine(activity, null, function1)
            }
        } else if (!mFullAdDto?.fullAdsDetails.isNullOrEmpty()) {
            // A non-empty full-ads config takes priority over the interstitial fallback.
            showFullFirstAds(activity, ScreenAds.START.value, "start_app", null)
        } else {
            showExitFullAds(ScreenAds.START.value, activity, "start_app", function1)
        }
    }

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
            // The exit action is set before showing and reset to null only when no ad is shown.
            adsExitAdsAction = CommonAdsAction { }
            // Tries every network of the main ads first, then of the backup ads.
            if (IronSource.isInterstitialReady()) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showIronAds(screen, trackingScreen)
            } else if (mInterstitialAds?.objectLoadAdmob != null) {
                setMIsFullAdsShowingAds(true)
                mInterstitialAds?.showAdmobAds(currentActivity, screen, trackingScreen)
                // Each ad object is cleared after show() so the same loaded ad is never shown
                // twice.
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
                // When no network has a ready ad, the caller continues through function1.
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

    fun containAdsActivity(): Boolean {
        val className =
            MyAdsApp.getInstance().mCurrentActivity?.get()?.javaClass?.name
        "ConfigAds_ OtherAdsShowing,containAdsActivity name=$className".assertLog()
        // A null or blank class name, such as no tracked activity, counts as no ad on screen.
        if (className.isNullOrBlank()) return false
        // Matching is by case-sensitive substring of the class name, so both "applovin" and
        // "AppLovin" are listed. A match means an ad or excluded screen is on top.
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

}
