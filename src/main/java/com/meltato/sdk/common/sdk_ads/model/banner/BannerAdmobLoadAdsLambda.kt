/*
 * Loads an AdMob banner for a screen from the banner config passed to invoke, and wires up its
 * revenue and lifecycle callbacks. The instance is used as a function of that config. It picks an
 * enabled banner entry, raises bannerAdmob's loading flag, builds an AdView with the entry's unit
 * id and starts the request. The AdListener lowers the flag on success or failure, stores the
 * loaded view in bannerAdmob and forwards events to the BannerEventListener. The paid-event
 * listener reports revenue to TrackingManager and Adjust, and with no usable entry the code only
 * clears the flag and tracks an invalid-ads event.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

internal class BannerAdmobLoadAdsLambda(
    private val weakContext: Activity,
    private val trackingScreen: String,
    private val bannerAdmob: BannerAdmob,
    private val context: Activity,
    private val adsListener: BannerEventListener,
    private val screen: String
) : (BannerAdsDto?) -> Unit {
    override fun invoke(bannerDto: BannerAdsDto?) {
        // Only the first entry that is both a banner and enabled is used. A null config, a null
        // detail list or no matching entry sends control to the run block at the end instead.
        val itemAds =
            bannerDto?.adsDetails?.find { it.adsType == AdsType.BANNER_AD.value && it.enableAds }
        itemAds?.let {
            TrackingManager.trackingAllAds(
                weakContext,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            // Raised before the view exists and lowered only inside onAdLoaded or
            // onAdFailedToLoad, so it stays true for as long as the request is pending.
            bannerAdmob.mOnAdsLoading = true
            val admobAdView = AdView(context)
            // The size is computed by bannerAdmob for this activity rather than fixed here.
            admobAdView.setAdSize(bannerAdmob.getAdmobAdSize(context))
            admobAdView.adUnitId = it.idAds
            val adRequest = AdRequest.Builder().build()
            admobAdView.loadAd(adRequest)

            admobAdView.setOnPaidEventListener { adValue ->
                val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
                // AdMob reports the value in micros, so dividing by 1,000,000.0 gives whole
                // currency units: 2,500,000 micros becomes 2.5.
                adjustAdRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)

                TrackingManager.trackingCustomPaidAd(
                    weakContext,
                    adRevenue = adValue.valueMicros / 1000000.0,
                    adRevenueCurrency = adValue.currencyCode,
                    adId = it.idAds,
                    adsPlatformName = AdsPlatformName.AD_MOB,
                    adsPlatformId = admobAdView.responseInfo?.mediationAdapterClassName
                        ?: "unknown",
                    adsPlatformFormatName = AdsPlatformFormatName.BANNER
                )
                Adjust.trackAdRevenue(adjustAdRevenue)

                // This call receives the raw micros, unlike the two revenue calls above, which get
                // the converted amount.
                TrackingManager.trackCustomEventRevenue(
                    revenueMicros = adValue.valueMicros,
                    currency = adValue.currencyCode
                )
            }
            // One-shot callbacks: each is cleared after its first invocation
            var onAdsLoaded: (() -> Unit)? = {
                TrackingManager.logEventAds(
                    weakContext,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MOB.value,
                    "ads_banner"
                )
                bannerAdmob.addItemAds(
                    BaseLoadedAdsDto(
                        it.idAds.trim(),
                        true,
                        admobAdView,
                        0
                    )
                )
                adsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            }
            // Reports the entry's adsType to the listener, whereas the loaded, click and
            // impression paths report the AdMob name.
            var onAdsLoadFail: (() -> Unit)? = {
                TrackingManager.logEventAds(
                    weakContext,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    "ads_banner"
                )
                adsListener.onAdBannerFailed(screen, it.adsType, trackingScreen)
            }
            admobAdView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // The loading flag is cleared on every onAdLoaded. Storing the view and
                    // notifying the listener happen only the first time, because the callback is
                    // nulled right after it runs.
                    bannerAdmob.mOnAdsLoading = false
                    onAdsLoaded?.invoke()
                    onAdsLoaded = null
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    bannerAdmob.mOnAdsLoading = false
                    onAdsLoadFail?.invoke()
                    onAdsLoadFail = null
                }

                override fun onAdOpened() {
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.SHOWED,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                }

                override fun onAdClicked() {
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLICKED,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                    adsListener.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
                }

                override fun onAdClosed() {
                    adsListener.onAdBannerClose(screen, it.adsType, trackingScreen)
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLOSE,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                }

                override fun onAdImpression() {
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                    adsListener.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
                }
            }
        } ?: kotlin.run {
            // No view is created and the BannerEventListener is not called on this path, so
            // callers learn of it only through the tracked ADS_NOT_VALID event.
            bannerAdmob.mOnAdsLoading = false
            TrackingManager.trackingAllAds(
                weakContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ADS_NOT_VALID,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
        }
    }
}
