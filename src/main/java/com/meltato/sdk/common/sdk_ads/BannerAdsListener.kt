/*
 * Turns banner lifecycle events into tracking calls and view updates. Every handled event except
 * opening calls TrackingManager.trackingAllAds with a null first argument, ActionAdsName.BANNER,
 * the matching StatusAdsResult, the screen and ad type, and ActionWithAds.LOAD_ADS even for clicks
 * and closes. Only load and failure touch the views: a load hides the loading frame and runs
 * callbackDone, while a failure collapses the frame and the banner container and then calls
 * onFail.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.View
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListenerAdapter
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

class BannerAdsListener(
    private val loadingFrame: View?, private val callbackDone: (() -> Unit)?,
    private val viewGroup: ViewGroup, private val onFail: () -> Unit
) : BannerEventListenerAdapter() {
    override fun onAdBannerLoaded(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
        // Tracking is sent before the view changes; loadingFrame may be null, in which case only
        // callbackDone runs.
        loadingFrame?.visibility = View.GONE
        callbackDone?.invoke()
    }

    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
    }

    override fun onAdBannerClicked(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
    }

    override fun onAdImpression(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
    }

    /**
     * Opening is neither tracked nor reflected in the views; only the close event below is
     * reported.
     */
    override fun onAdBannerOpened(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdBannerClose(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
    }

    override fun onAdBannerFailed(param: String, typeAds: String, trackingScreen: String) {
        TrackingManager.trackingAllAds(
            null,
            ActionAdsName.BANNER,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            typeAds
        )
        loadingFrame?.visibility = View.GONE
        // GONE rather than INVISIBLE, so the empty banner container gives up its layout space.
        viewGroup.visibility = View.GONE
        // onFail is required and runs after both views are hidden, so the caller sees the
        // collapsed layout.
        onFail()
    }
}
