/*
 * Loads a banner for a screen into a container. It reads the banner config from the repository and
 * takes the first enabled banner entry. If there is no entry, no activity, no connection, or a
 * remove-ads or purchase flag is set, it tracks the stop, hides the container and calls the
 * failure callback. Otherwise it records the screen and network on ConfigAds, clears the inner
 * frame and hands the entry to the banner controller, passing both callbacks inside a
 * BannerFinishCallback.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

suspend fun ConfigAds.loadBannerAdsBody(
    screen: String, mActivity: Activity?, containerAd: ViewGroup?,
    trackingScreen: String, callBackFail: () -> Unit, callBackDone: () -> Unit
) {
    try {
        val bannerDto = mRepository?.getBannerDto(screen)
        // Only a banner-type entry with enableAds true counts; a null bannerDto or list leaves
        // adsDetail null, which takes the early exit below.
        val adsDetail = bannerDto?.adsDetails?.firstOrNull {
            it.adsType == AdsType.BANNER_AD.value && it.enableAds
        } // check enable status in bannerDto
        if (adsDetail == null
            || mActivity == null
            || UtilsAds.isConnectionAvailable(mActivity).not()
            || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE", false)
        ) {
            // Every early-exit reason, including a missing config entry, is tracked with the same
            // NO_INTERNET_OR_PURCHASED status.
            TrackingManager.trackingAllAds(
                mActivity,
                ActionAdsName.BANNER, StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            "ConfigAds_ loadBannerAds isPurchase or not connect"
            containerAd?.visibility = View.GONE
            callBackFail.invoke()
            return
        }
        // With a null container, the function ends here without showing anything and without
        // calling either callback.
        if (containerAd != null) {
            try {
                val view = containerAd.findViewById<View>(R.id.he)
                view?.visibility = View.VISIBLE
                val viewContain = containerAd.findViewById<FrameLayout>(R.id.hd)
                viewContain?.removeAllViews()
                mScreen = screen
                // A network name matching no AdsName value falls back to AD_MOB; mScreen and
                // mAdsName are set before showBanner is called.
                mAdsName = AdsName.values().firstOrNull {
                    it.value == adsDetail.adsName
                } ?: AdsName.AD_MOB
                // show banner
                mBannerAdsController?.showBanner(
                    mActivity,
                    viewContain,
                    screen,
                    adsDetail,
                    bannerDto?.isCollapseBanner == true,
                    trackingScreen,
                    BannerFinishCallback(view, callBackDone, containerAd, callBackFail)
                )
            } catch (e: Exception) {
                "ConfigAds_ loadBannerAds,reinflate shimmer: ${e.stackTraceToString()}"
            }
        }
    } catch (e: Exception) {
        // Reached by failures outside the inner try, such as the repository lookup; failures
        // inside it are caught there and call neither callback.
        TrackingManager.trackingAllAds(
            mActivity,
            ActionAdsName.BANNER, StatusAdsResult.EXCEPTION,
            trackingScreen, ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        callBackFail.invoke()
        "ConfigAds_ loadBannerAds ," + e.stackTraceToString()
    }
}
