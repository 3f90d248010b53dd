/*
 * Builds and loads an AppLovin MAX banner view from an ad detail that arrives as an untyped
 * argument. loadBanner marks the banner state as loading and sizes the view to full width with an
 * adaptive height. It then attaches a revenue listener and an ad listener and starts the load. A
 * null detail instead reports a load failure to the callback. Each paid event is forwarded by
 * trackBannerRevenue to Adjust and SDKTrackingController.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.tracking.SDKTrackingController
import kotlin.jvm.internal.Ref

class MaxBannerAdLoader(
    private val bannerState: BannerAdsMaxController,
    private val activity: Activity,
    private val callback: AdHolder?,
    private val listener: AdsToggle?
) : (Any?) -> Unit {
    /**
     * A non-null argument of another type throws ClassCastException. A null argument goes to the
     * failure path.
     */
    override fun invoke(p1: Any?) = loadBanner(p1 as AdsDetail?)

    fun loadBanner(adsDetail: AdsDetail?) {
        adsDetail?.let {
            // Loading is flagged before the view exists, so the state reads as busy through setup
            // and load.
            bannerState.setAdsLoading(true)
            val maxBanner = MaxAdView(adsDetail.idAds, activity)
            var heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
            // When the adaptive height is zero or less, a fixed 90 dp is used on tablets and 50 dp
            // elsewhere.
            if (heightDp <= 0) {
                heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
            }
            // For example, 50 dp at a density of 2.0 gives 100 px for the layout height.
            val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
            maxBanner.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx
            )
            maxBanner.gravity = Gravity.CENTER
            maxBanner.setExtraParameter("adaptive_banner", "true")
            maxBanner.setRevenueListener { ad ->
                trackBannerRevenue(activity, adsDetail, ad)
            }

            val loadedAdsDto = BaseLoadedAdsDto(adsDetail.idAds, false, maxBanner)
            // The loaded callback sits in a mutable Ref, and the listener below gets that same
            // slot.
            val loadedCallbackLambdaRef = Ref.ObjectRef<(() -> Unit)?>()
            loadedCallbackLambdaRef.element = BannerLoadedCallbackLambda(
                loadedAdsDto,
                callback,
                bannerState,
                maxBanner,
            )
            // The listener is set before loadAd, so every load outcome has a handler.
            maxBanner.setListener(
                BannerMaxAdListener(
                    loadedCallbackLambdaRef,
                    listener,
                    maxBanner,
                    loadedAdsDto,
                    callback
                )
            )
            maxBanner.loadAd()
        } ?: run { callback?.let { it.onAdsLoadFail() } }
    }

    companion object {
        /**
         * Reports one MAX revenue event three times: to Adjust, to measureAdRevenue and to
         * trackingCustomPaidAd. The revenue is always labelled USD.
         */
        fun trackBannerRevenue(
            activity: Activity,
            adsDetail: AdsDetail,
            ad: MaxAd
        ) {
            val adjustAdRevenue =
                AdjustAdRevenue(
                    "applovin_max_sdk"
                )
            adjustAdRevenue.setRevenue(ad.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
            adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(ad.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)

            SDKTrackingController.measureAdRevenue(
                activity,
                "applovin",
                ad.adUnitId,
                ad.format.label,
                ad.networkName,
                ad.revenue,
            )
            // Only this call replaces a null network name with "unknown". The earlier calls pass
            // it unchanged.
            SDKTrackingController.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MAX,
                "Applovin",
                ad.revenue,
                "USD",
                adsDetail.idAds,
                ad.networkName ?: "unknown",
                AdsPlatformFormatName.BANNER,
                "Banner"
            )
        }
    }
}
