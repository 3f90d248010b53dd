/*
 * Handles a banner configuration once it arrives: it takes the first enabled banner entry, builds
 * an AdMob AdView sized to the activity, puts it in the container and requests an ad. If no entry
 * qualifies, the work goes to BannerAdmob.showAds instead. admob.mOnAdsLoading is set true before
 * a load and set back to false by either load callback or by the fallback branch. The AdView
 * callbacks send load, open, click, impression and close events to TrackingManager and to the
 * BannerEventListener. Paid events are converted from micros and reported to Adjust and to
 * TrackingManager.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Implements (BannerAdsDto?) -> Unit, so an instance can be passed wherever a callback taking the
 * banner configuration is expected. weakContext is used only for tracking calls, while activity
 * builds and sizes the view.
 */
class BannerAdsDtoHandler(
    private val weakContext: Activity,
    private val trackingScreen: String,
    private val admob: BannerAdmob,
    private val activity: Activity,
    private val viewContain: ViewGroup,
    private val screen: String,
    private val mAdsListener: BannerEventListener
) : (BannerAdsDto?) -> Unit {

    override fun invoke(ads: BannerAdsDto?) {
        // A null ads or null adsDetails gives null here, which leads to the fallback branch. Only
        // the first entry that is both of banner type and enabled is used, and any later matches
        // are ignored.
        val ad = ads?.adsDetails?.firstOrNull {
            it.adsType == AdsType.BANNER_AD.value && it.enableAds
        }
        if (ad != null) {
            TrackingManager.trackingAllAds(
                weakContext,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                back_action_ads = ActionWithAds.LOAD_ADS,
                before_load_ads_name = "before_load_ads_name"
            )
            // The flag stays true until onAdLoaded or onAdFailedToLoad below clears it.
            admob.mOnAdsLoading = true
            val adView = AdView(activity)
            // The size must be set here so that getAdSize below can return it for the height
            // calculation.
            adView.setAdSize(admob.getAdmobAdSize(activity))


            val context: Context = activity
            try {
                // AdSize height is in dp, and converting it to pixels gives the view a fixed
                // height, for example 50 dp at density 2.0 becomes 100 px. When the size is null,
                // the view keeps its default layout params.
                val adSize = adView.getAdSize()
                if (adSize != null) {
                    val height = adSize.getHeight()
                    val heightPixel = try {
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            height.toFloat(),
                            context.resources.displayMetrics
                        ).toInt()
                    } catch (e: java.lang.Exception) {
                        // If the conversion fails, the height falls back to zero pixels.
                        0
                    }
                    adView.setLayoutParams(
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            heightPixel
                        )
                    )
                }
            } catch (e: java.lang.Throwable) {
            }

            adView.setAdUnitId(ad.idAds)
            val adRequestBuilder = AdRequest.Builder()
            // Only a configuration flagged as collapsible adds the AdMob adapter extra
            // collapsible=bottom; otherwise the request carries no network extras.
            if (ads?.isCollapseBanner == true) {
                val extras = Bundle()
                extras.putString("collapsible", "bottom")
                adRequestBuilder.addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extras
                )
            }
            val adRequest = adRequestBuilder.build()
            adView.loadAd(adRequest)

            // Revenue arrives in micros, and dividing by 1,000,000 gives currency units, for
            // example 25000 micros becomes 0.025. That converted value goes to Adjust and to
            // trackingCustomPaidAd, while trackCustomEventRevenue receives the raw micros.
            adView.setOnPaidEventListener { adValue ->
                val revenueEvent = AdjustAdRevenue("admob_sdk")
                revenueEvent.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
                // The mediation adapter name falls back to "unknown" when the view has no response
                // info.
                TrackingManager.trackingCustomPaidAd(
                    weakContext,
                    AdsPlatformName.AD_MOB,
                    adValue.valueMicros / 1000000.0,
                    adValue.currencyCode,
                    ad.idAds,
                    adView.responseInfo?.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.BANNER
                )

                // send ad revenue info to Adjust
                Adjust.trackAdRevenue(revenueEvent)
                TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
            }

            try {
                // Clearing the container first leaves this AdView as its only child. Errors while
                // attaching are caught and ignored, and the listener is still set.
                viewContain.removeAllViews()
                viewContain.addView(adView)
            } catch (e: java.lang.Throwable) {
            }
            // Each callback logs under the AD_MOB network name with the fixed label "ads_banner";
            // load, click and impression also forward to mAdsListener.
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    // Clearing the flag before notifying means the listener already sees loading
                    // as finished.
                    admob.mOnAdsLoading = false
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOADED,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                    mAdsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    admob.mOnAdsLoading = false
                    val result = StatusAdsResult.LOAD_FAIL
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        result,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                    // A failed request is followed by admob.showAds on the same container and
                    // screen. Its two actions report the outcome of that call to mAdsListener as
                    // loaded or failed, so this failure itself is only logged and never passed to
                    // the listener.
                    admob.showAds(
                        activity,
                        viewContain,
                        screen,
                        false,
                        mAdsListener,
                        CommonAdsAction {
                            mAdsListener.onAdBannerLoaded(
                                screen,
                                AdsName.AD_MOB.value,
                                trackingScreen
                            )
                        },
                        CommonAdsAction {
                            mAdsListener.onAdBannerFailed(
                                screen,
                                AdsName.AD_MOB.value,
                                trackingScreen
                            )
                        })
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
                    mAdsListener.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
                }

                override fun onAdImpression() {
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                    mAdsListener.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
                }

                override fun onAdClosed() {
                    // Close reports ad.adsType from the configuration, whereas the other callbacks
                    // pass the network name, and the listener is notified before the event is
                    // logged.
                    mAdsListener.onAdBannerClose(screen, ad.adsType, trackingScreen)
                    TrackingManager.logEventAds(
                        weakContext,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLOSE,
                        AdsName.AD_MOB.value,
                        "ads_banner"
                    )
                }
            })
        } else {
            // No enabled banner entry exists, so the flag is cleared and the request goes to
            // admob.showAds. The same loaded and failed actions as in onAdFailedToLoad are used,
            // and the attempt is then tracked as ADS_NOT_VALID.
            admob.mOnAdsLoading = false
            admob.showAds(
                activity,
                viewContain,
                screen,
                false,
                mAdsListener,
                CommonAdsAction {
                    mAdsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
                },
                CommonAdsAction {
                    mAdsListener.onAdBannerFailed(
                        screen,
                        AdsName.AD_MOB.value,
                        trackingScreen
                    )
                })
            TrackingManager.trackingAllAds(
                weakContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ADS_NOT_VALID,
                trackingScreen,
                back_action_ads = ActionWithAds.LOAD_ADS,
                before_load_ads_name = "before_load_ads_name"
            )
        }
    }
}
