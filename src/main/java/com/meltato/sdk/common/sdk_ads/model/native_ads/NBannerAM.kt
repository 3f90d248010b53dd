/*
 * Loads an AdMob native ad through AdLoader and renders it into a caller-supplied container. The
 * native-ad callback inflates one of two NativeAdView layouts, fills it from the ad's assets and
 * swaps it into the container. A separate AdListener logs each lifecycle event with
 * TrackingManager under NATIVE_BANNER and forwards it to an optional AdsEventListener. Filling the
 * view also registers a paid-event handler that reports revenue to Adjust and to TrackingManager.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * mCurrentNativeAd keeps the most recently delivered ad across every loadNativeAdmob call on this
 * instance.
 */
class NBannerAM {
    var mCurrentNativeAd: NativeAd? = null
    fun loadNativeAdmob(
        activity: Activity,
        relativeLayout: ViewGroup,
        idAds: String,
        screen: String,
        listener: AdsEventListener? = null,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
    ) {
        // This local belongs to one call and is captured by both callbacks, so destroy only ever
        // acts on the ad delivered for this request.
        var adMobNativeAd: NativeAd? = null
        val builder = AdLoader.Builder(activity, idAds)
        builder.forNativeAd { unifiedNativeAd: NativeAd ->
            try {
                // If the loader delivers again, the earlier ad is destroyed before its reference
                // is replaced.
                if (adMobNativeAd != null) adMobNativeAd!!.destroy()
                adMobNativeAd = unifiedNativeAd
                mCurrentNativeAd = unifiedNativeAd
                // NORMAL_LAYOUT selects R.layout.dw; every other AdsLayoutType value selects
                // R.layout.dx.
                val adViewLayout = if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                    LayoutInflater.from(activity).inflate(R.layout.dw, null, false) as NativeAdView
                } else {
                    LayoutInflater.from(activity).inflate(R.layout.dx, null, false) as NativeAdView
                }
                // The view is filled before the container is cleared. An exception from inflating
                // or filling therefore leaves the old contents in place, and the catch block only
                // prints the stack trace.
                populateNativeAdView(adMobNativeAd!!, adViewLayout, idAds)
                relativeLayout.removeAllViews()
                relativeLayout.addView(adViewLayout)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // AdChoices is placed in the top-right corner, and video assets start muted.
        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).setVideoOptions(
                    VideoOptions.Builder().setStartMuted(true).build()
                ).build()
        )
        // Every override logs under NATIVE_BANNER with AD_MOB and the screen before forwarding.
        // With a null listener, events are only tracked.
        builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MOB.value,
                    screen,
                )
                listener?.onAdClicked(
                    screen,
                    AdsName.AD_MOB.value,
                )
            }

            override fun onAdClosed() {
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MOB.value,
                    screen
                )
                listener?.onAdClosed(
                    screen,
                    AdsName.AD_MOB.value,
                )
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    screen
                )

                // The container and the error are passed on so the caller can act on that view.
                // Any ad already delivered in this call is destroyed afterwards, but
                // mCurrentNativeAd still points to it.
                listener?.onAdFailedToLoad(
                    screen,
                    AdsName.AD_MOB.value,
                    relativeLayout,
                    loadAdError,
                )
                if (adMobNativeAd != null) adMobNativeAd!!.destroy()
            }

            override fun onAdImpression() {
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MOB.value,
                    screen
                )
                listener?.onAdImpression(
                    screen,
                    AdsName.AD_MOB.value,
                )
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MOB.value,
                    screen
                )
                // The container is forwarded here as well. This callback is independent of the
                // forNativeAd callback that actually fills the container.
                listener?.onAdLoaded(
                    screen,
                    AdsName.AD_MOB.value,
                    relativeLayout,
                )
            }

            override fun onAdOpened() {
                TrackingManager.logEventAds(
                    activity,
                    actionAdsName = ActionAdsName.NATIVE_BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MOB.value,
                    screen
                )
                listener?.onAdOpened(
                    screen,
                    AdsName.AD_MOB.value,
                )
            }
        }).build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Binds the ad's assets to adView and attaches revenue tracking. Only assets that are present
     * are shown.
     */
    private fun populateNativeAdView(adMobNativeAd: NativeAd, adView: NativeAdView, idAds: String) {
        adMobNativeAd.setOnPaidEventListener {
            val adRevenue = AdjustAdRevenue("admob_sdk")
            // Revenue arrives in micros, so it is divided by one million: a valueMicros of 1500000
            // becomes 1.5 in the reported currency.
            adRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
            // The placement is the ad unit id, not the screen name. The network name falls back to
            // "unknown" when responseInfo is null.
            TrackingManager.trackingCustomPaidAd(adView.context,
                adsPlatformName = AdsPlatformName.AD_MOB,
                revenue = it.valueMicros / 1000000.0,
                currencyCode = it.currencyCode,
                placement = idAds,
                networkName = adMobNativeAd.responseInfo?.mediationAdapterClassName ?: "unknown",
                adsPlatformFormatName = AdsPlatformFormatName.NATIVE
            )
            Adjust.trackAdRevenue(adRevenue)
            // Unlike the two reports above, this call receives the raw micros value.
            TrackingManager.trackCustomEventRevenue(it.valueMicros, it.currencyCode)
        }
        // The asset views are registered on the NativeAdView before setNativeAd binds the ad to
        // them.
        adView.headlineView = adView.findViewById(R.id.eh)
        adView.bodyView = adView.findViewById(R.id.ef)
        adView.callToActionView = adView.findViewById(R.id.eg)
        adView.iconView = adView.findViewById(R.id.ee)
        (adView.headlineView as? TextView)?.text = adMobNativeAd.headline
        // The headline is set even when it is empty. A null body, call-to-action or icon hides its
        // view instead, and a present one makes its view visible again, so a reused layout shows
        // no stale assets.
        if (adMobNativeAd.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = adMobNativeAd.body
        }
        if (adMobNativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = adMobNativeAd.callToAction
        }
        if (adMobNativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(adMobNativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        // Called last, so the ad is bound only after every asset view has been assigned and
        // filled.
        adView.setNativeAd(adMobNativeAd)
    }
}
