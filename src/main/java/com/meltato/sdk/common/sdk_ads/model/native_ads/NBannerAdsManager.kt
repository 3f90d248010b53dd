/*
 * Loads one native ad per call to loadNativeAds, inflates it into a NativeAdView and puts it into
 * the caller's container, replacing whatever views the container held. The AdLoader's AdListener
 * reports load results and user actions; each one is logged through TrackingManager and then
 * passed, with the screen name, to the optional AdsEventListener. populateNativeAdView fills the
 * headline, body, call-to-action and icon views and attaches a paid-event handler that reports
 * revenue to TrackingManager and Adjust. The ad delivered most recently is kept in
 * mCurrentNativeAd for outside callers.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NBannerAdsManager {
    /**
     * Set in the forNativeAd callback each time an ad arrives and never cleared or destroyed by
     * this class, so whoever reads it owns its lifetime.
     */
    var mCurrentNativeAd: NativeAd? = null

    /**
     * Builds and starts one request and returns at once; the ad and its events arrive later
     * through the callbacks below. The activity supplies the loader context, the layout inflater
     * and the tracking context, and screen tags every log entry and listener call.
     */
    fun loadNativeAds(
        activity: Activity,
        relativeLayout: ViewGroup,
        idAds: String,
        screen: String,
        listener: AdsEventListener? = null
    ) {
        // Local to this call, so it only ever holds an ad delivered by this call's own loader; a
        // later delivery or a load failure destroys that ad.
        var currentNativeAd: NativeAd? = null
        val adLoaderBuilder = AdLoader.Builder(activity, idAds)
        adLoaderBuilder.forNativeAd { nativeAd ->
            try {
                currentNativeAd?.destroy()
                currentNativeAd = nativeAd
                mCurrentNativeAd = nativeAd
                // Inflated without a parent and attached only after it is filled and the
                // container's old children are removed.
                val adView = activity.layoutInflater
                    .inflate(R.layout.dw, null) as NativeAdView
                populateNativeAdView(nativeAd, adView, idAds)
                relativeLayout.removeAllViews()
                relativeLayout.addView(adView)
            } catch (e: Exception) {
                // Any exception while inflating or binding is printed and swallowed; if it happens
                // before removeAllViews, the container keeps its previous content.
                e.printStackTrace()
            }
        }
        // The AdChoices icon is placed in the top-right corner, and video assets start muted.
        val adOptions =
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).setVideoOptions(VideoOptions.Builder().setStartMuted(true).build()).build()
        adLoaderBuilder.withNativeAdOptions(adOptions)
        val adLoader: AdLoader = adLoaderBuilder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Handle the failure by logging, altering the UI, and so on.

                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.LOAD_FAIL,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )
                // The failure is logged before the listener hears of it, and the listener also
                // receives the container and the LoadAdError.
                listener?.let {
                    listener.onAdFailedToLoad(
                        screen,
                        AdsName.AD_MANAGER.value,
                        relativeLayout,
                        loadAdError
                    )
                }
                // Not null here only if this same loader delivered an ad earlier.
                currentNativeAd?.destroy()
            }

            // This callback and the ones below follow the same order: log a status with
            // TrackingManager first, then forward to the listener only when one was given.
            override fun onAdImpression() {
                // Log events that record ad impressions.
                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.IMPRESSION,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )

                listener?.let {
                    listener.onAdImpression(
                        screen,
                        AdsName.AD_MANAGER.value
                    )
                }
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.LOADED,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )

                listener?.let {
                    // Besides the screen and name, the listener gets the container that the
                    // forNativeAd callback fills.
                    listener.onAdLoaded(
                        screen,
                        AdsName.AD_MANAGER.value,
                        relativeLayout
                    )
                }
            }

            override fun onAdOpened() {
                // Handle the ad opened status.
                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.SHOWED,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )

                listener?.let {
                    listener.onAdOpened(
                        screen,
                        AdsName.AD_MANAGER.value
                    )
                }
            }

            override fun onAdClosed() {
                // Handle the ad closed status.
                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.CLOSE,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )

                listener?.let {
                    listener.onAdClosed(
                        screen,
                        AdsName.AD_MANAGER.value
                    )
                }
            }

            override fun onAdClicked() {
                TrackingManager.logEventAds(
                    context = activity,
                    event = ActionAdsName.NATIVE_BANNER,
                    status = StatusAdsResult.CLICKED,
                    adsName = AdsName.AD_MOB.value,
                    screen = screen
                )

                listener?.let {
                    listener.onAdClicked(
                        screen,
                        AdsName.AD_MANAGER.value
                    )
                }
            }

        }).build()

        // A plain AdManagerAdRequest with no targeting; the ad callback, options and listener must
        // all be set on the builder before build(), because the loader is fixed at that point.
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }

    private fun populateNativeAdView(
        currentNativeAd: NativeAd,
        adView: NativeAdView,
        adUnitId: String
    ) {
        // Each paid event is converted from micros to currency units by dividing by 1,000,000, so
        // valueMicros 1,500,000 becomes 1.5. The amount is then reported three ways:
        // TrackingManager, Adjust and a custom revenue event.
        currentNativeAd.setOnPaidEventListener {
            val revenue = AdjustAdRevenue("admob_sdk")
            revenue.setRevenue(
                it.valueMicros.toDouble() / 1000000.0,
                it.currencyCode
            )
            // The network falls back to "unknown" when the response info or its mediation adapter
            // class name is null.
            TrackingManager.trackingCustomPaidAd(
                context = adView.context,
                adsPlatformName = AdsPlatformName.AD_MANAGER,
                revenue = it.valueMicros.toDouble() / 1000000.0,
                currency = it.currencyCode,
                adUnitId = adUnitId,
                network = currentNativeAd.responseInfo?.mediationAdapterClassName ?: "unknown",
                adsPlatformFormatName = AdsPlatformFormatName.NATIVE
            )
            Adjust.trackAdRevenue(
                revenue
            )
            // Unlike the two calls above, this one receives the raw micros value rather than the
            // converted amount.
            TrackingManager.trackCustomEventRevenue(
                it.valueMicros,
                it.currencyCode
            )
        }
        // The asset views are registered on the NativeAdView so the SDK knows which views show
        // which assets; the ids must exist in the inflated layout, or the lookups return null and
        // the safe casts below skip those views.
        adView.headlineView = adView.findViewById(R.id.eh)
        adView.bodyView = adView.findViewById(R.id.ef)
        adView.callToActionView = adView.findViewById(R.id.eg)
        adView.iconView = adView.findViewById(R.id.ee)
        (adView.headlineView as? TextView)?.text = currentNativeAd.headline
        // A null optional asset hides its view with GONE so it takes no space; otherwise the view
        // is made visible again and filled.
        if (currentNativeAd.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = currentNativeAd.body
        }
        if (currentNativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text =
                currentNativeAd.callToAction
        }
        // The drawable is set before the icon view is made visible, and a null drawable inside a
        // non-null icon still shows an empty view.
        if (currentNativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(
                currentNativeAd.icon?.drawable
            )
            adView.iconView?.visibility = View.VISIBLE
        }
        // Assigned last, after every asset view is registered and filled, because this is when the
        // SDK links the ad to the view.
        adView.nativeAd = currentNativeAd
    }
}
