/*
 * Provides the shared base for banner ad loaders that work on loaded-ad items of type T, leaving
 * the actual load and show logic to subclasses. Two loading flags share one main-thread timer that
 * clears both of them 60 seconds after either is set to true. loadBackUpAds reads the backup
 * banner network from ConfigAds and, for AdMob or Ad Manager, builds a banner view sized by
 * getAdmobAdSize. That view reports paid revenue to Adjust and TrackingManager, forwards lifecycle
 * events to the BannerEventListener, and replaces the container's contents once it loads.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.ViewGroup
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * Subclasses supply the load and show operations, while this class holds the loading flags, the
 * list of loaded ads and the backup banner path they can fall back on.
 */
abstract class BaseBannerAds<T> {

    abstract fun isAdsReady(isReady: Boolean): Boolean

    /**
     * Timeout in milliseconds (60000 ms is 60 seconds) after which mAdsLoadingRunner clears both
     * loading flags, so a flag left at true by a load that never reports back does not stay set.
     */
    private var mDelayTimeLoadingAds = 60000L

    /**
     * The handler is created on first use and bound to the main looper, so the reset runner always
     * runs on the UI thread, whichever thread set the flag.
     */
    private val mAdsLoadingHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Assigns through the setters, so each false assignment also removes any pending copy of this
     * same runner before the field is cleared.
     */
    private var mAdsLoadingRunner = Runnable {
        mOnAdsLoading = false
        mOnOtherAdsLoading = false
    }

    /**
     * Setting true restarts the 60 second timer instead of stacking a second one. Setting false
     * cancels it. Because both flags post the same runner, clearing this flag also cancels the
     * pending reset for mOnOtherAdsLoading.
     */
    var mOnAdsLoading: Boolean = false
        set(value) {
            if (value) {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
                mAdsLoadingHandler?.postDelayed(
                    mAdsLoadingRunner, mDelayTimeLoadingAds
                )
            } else {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            }
            field = value
        }

    /**
     * Uses the same runner and timer as mOnAdsLoading, so setting either flag to true pushes the
     * reset of both flags 60 seconds past the latest assignment.
     */
    var mOnOtherAdsLoading: Boolean = false
        set(value) {
            if (value) {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
                mAdsLoadingHandler?.postDelayed(
                    mAdsLoadingRunner, mDelayTimeLoadingAds
                )
            } else {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            }
            field = value
        }

    /**
     * Holds loaded ad items in insertion order. The list is a plain ArrayList with no locking, so
     * callers share it without any synchronisation.
     */
    var mListAdsObject: ArrayList<BaseLoadedAdsDto<T>> = arrayListOf()

    fun addItemAds(item: BaseLoadedAdsDto<T>) {
        mListAdsObject.add(item)
    }

    /**
     * Removes only the first element equal to item, and does nothing if no element matches.
     */
    fun removeItemAds(item: BaseLoadedAdsDto<T>) {
        mListAdsObject.remove(item)
    }

    /**
     * Returns true when the new ad's priority exceeds the current one by more than ratioIgnoreLoad
     * of the new priority. Example: priorityAds 20 and priorityCurrentAds 8 give (20-8)/20 = 0.6,
     * which is above 0.5, so the result is true. With priorityCurrentAds 12 the ratio is 0.4 and
     * the result is false. Any priorityAds below minPriority returns false straight away.
     */
    fun willIgnoreLoadAdsPriority(
        ratioIgnoreLoad: Float = 0.5f,
        minPriority: Int = 10,
        priorityAds: Int,
        priorityCurrentAds: Int
    ): Boolean {
        if (priorityAds < minPriority) {
            return false
        }
        // Float division does not throw on a zero divisor; 0/0 gives NaN, which fails the
        // comparison and returns false. The catch value 0f also returns false unless
        // ratioIgnoreLoad is negative.
        val ratio = try {
            ((priorityAds - priorityCurrentAds).toFloat() / priorityAds)
        } catch (t: Throwable) {
            0f
        }
        return ratio > ratioIgnoreLoad
    }

    // region Show Ads
    abstract fun loadAds(
        activity: Activity,
        idAds: String,
        listener: BannerEventListener?,
        screenFlow: String
    )

    abstract fun loadCustomModeAds(
        activity: Activity,
        idAds: String,
        manualImpression: String,
        listener: BannerEventListener?,
        placementId: CommonAdsAction?,
        loadMode: CommonAdsAction?
    )

    abstract fun loadAndShowAds(
        activity: Activity,
        idAds: String,
        viewContain: ViewGroup,
        screenFlow: String,
        listener: BannerEventListener?
    )

    /**
     * Overrides cannot redeclare default values in Kotlin, so every subclass call inherits
     * enableFakeEcpm false and null placementId and loadMode from here.
     */
    abstract fun showAds(
        activity: Activity,
        viewContain: ViewGroup,
        screenFlow: String?,
        enableFakeEcpm: Boolean = false,
        listener: BannerEventListener?,
        placementId: CommonAdsAction? = null,
        loadMode: CommonAdsAction? = null
    )

    /**
     * Builds an AdMob AdView sized by getAdmobAdSize and starts the request before attaching
     * listeners. loadAd returns before the result arrives, so the listeners set afterwards still
     * receive this request's callbacks. callbackFail is the only failure signal sent back to the
     * caller.
     */
    private fun loadBackUpBannerAdmob(
        activity: Activity,
        viewContain: ViewGroup,
        idAds: String,
        screenFlow: String,
        mAdsListener: BannerEventListener,
        callbackFail: () -> Unit
    ) {
        val adView = AdView(activity)
        adView.adSize = getAdmobAdSize(activity)
        adView.adUnitId = idAds
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // tracking by app
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1_000_000.toDouble(),
                adValue.currencyCode
            )
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MOB,
                adValue.valueMicros / 1_000_000.toDouble(),
                adValue.currencyCode,
                idAds,
                adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.BANNER
            )
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                mAdsListener?.onAdBannerClicked(screenFlow, AdsName.AD_FAN.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdClosed() {
                // Code to be executed when the user closes the ad.
                mAdsListener?.onAdBannerClose(screenFlow, AdsName.AD_FAN.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            // Runs callbackFail before logging and tracking. In loadBackUpAds that callback calls
            // onAdBannerFailed, so the listener hears of the failure before the LOAD_FAIL event is
            // logged.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Code to be executed when an ad request fails.
                callbackFail.invoke()
                Log.e("sdk_ads_tag", "Banner: ${StatusAdsResult.LOAD_FAIL}")
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                mAdsListener?.onAdImpression(screenFlow, AdsName.AD_FAN.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            // Clears the container before adding the view, so after a successful load the
            // container holds only this banner. The listener is then told the banner loaded, with
            // an empty string as its first argument.
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                viewContain.removeAllViews()
                viewContain.addView(adView)
                Log.e("sdk_ads_tag", "Banner: ${StatusAdsResult.LOADED}")
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
                mAdsListener?.onAdBannerLoaded(
                    "",
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mAdsListener?.onAdBannerOpened(screenFlow, AdsName.AD_FAN.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }
        }
    }

    /**
     * Follows the same flow as loadBackUpBannerAdmob but uses AdManagerAdView and
     * AdManagerAdRequest. Paid events are tagged AD_MANAGER for TrackingManager, while Adjust
     * still receives the AD_REVENUE_ADMOB source.
     */
    private fun loadBackUpBannerAdManager(
        activity: Activity,
        viewContain: ViewGroup,
        idAds: String,
        screenFlow: String,
        mAdsListener: BannerEventListener,
        callbackFail: () -> Unit
    ) {
        val adManagerAdView = AdManagerAdView(activity)
        adManagerAdView.setAdSize(getAdmobAdSize(activity))
        adManagerAdView.adUnitId = idAds
        val adRequest = AdManagerAdRequest.Builder().build()
        adManagerAdView.loadAd(adRequest)
        // tracking by app
        adManagerAdView.onPaidEventListener = OnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1_000_000.toDouble(),
                adValue.currencyCode
            )
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MANAGER,
                adValue.valueMicros / 1_000_000.toDouble(),
                adValue.currencyCode,
                idAds,
                adManagerAdView.responseInfo?.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.BANNER
            )
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
        // Unlike the AdMob variant, each callback here passes AdsName.AD_MOB to both the listener
        // and TrackingManager.
        adManagerAdView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                mAdsListener?.onAdBannerClicked(screenFlow, AdsName.AD_MOB.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdClosed() {
                // Code to be executed when the user closes the ad.
                mAdsListener?.onAdBannerClose(screenFlow, AdsName.AD_MOB.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Code to be executed when an ad request fails.
                callbackFail.invoke()
                Log.e("sdk_ads_tag", "Banner: ${StatusAdsResult.LOAD_FAIL}")
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                mAdsListener?.onAdImpression(screenFlow, AdsName.AD_MOB.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                viewContain.removeAllViews()
                viewContain.addView(adManagerAdView)
                Log.e("sdk_ads_tag", "Banner: ${StatusAdsResult.LOADED}")
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
                mAdsListener?.onAdBannerLoaded(
                    "",
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                mAdsListener?.onAdBannerOpened(screenFlow, AdsName.AD_MOB.value, screenFlow)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MOB.value,
                    screenFlow
                )
            }
        }
    }

    /**
     * Routes the backup load by the network name in ConfigAds. AD_MANAGER and AD_MOB start a real
     * banner load whose failure reaches onAdBannerFailed. AD_FAN, AD_IRON and AD_MAX report
     * failure at once without any request. Any other name does nothing, so the listener gets no
     * callback at all.
     */
    fun loadBackUpAds(
        activity: Activity,
        viewContain: ViewGroup,
        screenFlow: String,
        mAdsListener: BannerEventListener
    ) {
        // Only the adsName and idAds of this config entry are read; idAds becomes the ad unit id
        // of the backup banner.
        val bannerOrderMax = ConfigAds.getInstance().getOtherBannerAds()
        if (bannerOrderMax.adsName == AdsName.AD_MANAGER.value) {
            loadBackUpBannerAdManager(
                activity, viewContain, bannerOrderMax.idAds, screenFlow, mAdsListener
            ) {
                mAdsListener.onAdBannerFailed(
                    screenFlow, AdsName.AD_MANAGER.value, screenFlow
                )
            }
        } else if (bannerOrderMax.adsName == AdsName.AD_MOB.value) {
            loadBackUpBannerAdmob(
                activity, viewContain, bannerOrderMax.idAds, screenFlow, mAdsListener
            ) {
                mAdsListener.onAdBannerFailed(
                    screenFlow, AdsName.AD_MOB.value, screenFlow
                )
            }
        } else if (bannerOrderMax.adsName == AdsName.AD_FAN.value) {
            mAdsListener.onAdBannerFailed(
                screenFlow, AdsName.AD_FAN.value, screenFlow
            )
        } else if (bannerOrderMax.adsName == AdsName.AD_IRON.value) {
            mAdsListener.onAdBannerFailed(
                screenFlow, AdsName.AD_IRON.value, screenFlow
            )
        } else if (bannerOrderMax.adsName == AdsName.AD_MAX.value) {
            mAdsListener.onAdBannerFailed(
                screenFlow, AdsName.AD_MAX.value, screenFlow
            )
        }
    }
    // end region

    companion object {
        const val LOG_TAG = "BaseBannerAds"

    }
    /**
     * Computes the width in dp as widthPixels divided by density and asks for an anchored adaptive
     * banner for the current orientation. Example: 1080 px at density 2.75 gives 392.7, which
     * toInt truncates to 392 dp. Zero metrics or any exception fall back to AdSize.BANNER.
     */
    fun getAdmobAdSize(activity: Activity): AdSize {
        return try {
            // Activity.display is only available from API 30. Older versions read the window
            // manager's default display instead.
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager?.defaultDisplay // deprecated in API 30
            }
            // From API 30 the metrics come from Resources.getSystem(), which describes the whole
            // screen rather than the activity window. Before API 30 a fresh DisplayMetrics starts
            // with zero values and is filled by the display.
            val outMetrics =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Resources.getSystem().displayMetrics
                } else {
                    DisplayMetrics()
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android R on, the system metrics are used; the display only fills them in
                // when they carry no density
                if (
                    outMetrics.density == 0f
                ) {
                    // Only runs when the system metrics carry no density, and writes straight into
                    // the object returned by Resources.getSystem().
                    display?.getMetrics(outMetrics)
                }
            } else {
                // Before Android R, the metrics come from the display
                display?.getMetrics(outMetrics)
            }

            val density = outMetrics.density
            val adWidthPixels = outMetrics.widthPixels.toFloat()

            // A null display before API 30 leaves the fresh metrics at zero, which lands here and
            // returns the standard banner size.
            if (adWidthPixels == 0f || density == 0f) {
                return AdSize.BANNER // Fallback to a standard banner size if metrics are unavailable
            }

            // toInt truncates rather than rounds, so the requested width never exceeds the
            // available screen width in dp.
            var adWidth = (adWidthPixels / density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth
            )
        } catch (e: Exception) {
            AdSize.BANNER
        }
    }
}
