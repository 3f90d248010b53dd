/*
 * Loads one native ad with the Google Mobile Ads AdLoader, binds it into an inflated NativeAdView
 * and places that in a given container. When an ad arrives, loadAd2's callback destroys that
 * call's previous ad, binds the new one through populateUnifiedNativeAdView and swaps the
 * container's children. Load events go to NativeBannerAdListener, which shares the ad holder and a
 * tracking action with this loader. Binding registers reportPaidEvent, so each paid event of a
 * bound ad is logged to Firebase Analytics and sent to Adjust.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.jvm.internal.Ref

class NativeBannerAdLoader {
    var isLoading = false
    /**
     * Last ad received by any loadAd2 call; the destroy in the callback acts only on the holder of
     * that same call.
     */
    var nativeAd: NativeAd? = null
    /** Set when the load is a refresh the user asked for rather than the first load. */
    var manualRefresh = false
    /**
     * idAds is the ad unit ID used both by the AdLoader and in the paid-event report. The request
     * is a plain AdManagerAdRequest with no extra targeting.
     */
    internal fun loadAd2(activity: Activity, relativeLayout: ViewGroup, idAds: String, screen: String, listener: BaseAdsTracker?) {
        // Holder shared between the ad callback below and NativeBannerAdListener, so both see the
        // current ad of this load.
        val mNativeAd = Ref.ObjectRef<NativeAd?>()
        val builder = AdLoader.Builder(activity, idAds)
        builder.forNativeAd { unifiedNativeAd: NativeAd ->
            try {
                // An earlier ad from this same load is destroyed before being replaced, so its
                // resources are released.
                if (mNativeAd.element != null) {
                    mNativeAd.element!!.destroy()
                }
                mNativeAd.element = unifiedNativeAd
                nativeAd = unifiedNativeAd
                val adView =
                    activity.layoutInflater.inflate(R.layout.e8, null) as NativeAdView
                populateUnifiedNativeAdView(unifiedNativeAd, adView, idAds)
                // Clears the container first so only the newest ad view is shown in it.
                relativeLayout.removeAllViews()
                relativeLayout.addView(adView)
                AdLogger.logError("NativeBanner_Admob_onUnifiedNativeAdLoaded")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // AdChoices icon goes in the top-right corner, and video ads start muted.
        val nativeAdOptions =
            NativeAdOptions.Builder().setAdChoicesPlacement(
                NativeAdOptions.ADCHOICES_TOP_RIGHT
            ).
            setVideoOptions(
                VideoOptions.Builder().setStartMuted(true).build()
            ).build()

        builder.withNativeAdOptions(nativeAdOptions)

        val trackingInterface = NativeBannerTrackingAction(activity, screen, this)
        // Wrapped in a Ref so NativeBannerAdListener receives a holder it can read or reassign
        // rather than a fixed function.
        val trackingAction = Ref.ObjectRef<(() -> Unit)?>()
        trackingAction.element = trackingInterface
        val adLoader = builder.withAdListener(NativeBannerAdListener(
            activity,
            screen,
            listener,
            this,
            mNativeAd,
            trackingAction
        )).build()
        adLoader.loadAd(AdManagerAdRequest.Builder().build())
    }
    fun populateUnifiedNativeAdView(nativeAd: NativeAd, adView: NativeAdView, unitID: String) {
        // Registered on every bind, so each paid event of this ad is reported with this adView and
        // unit ID.
        nativeAd.setOnPaidEventListener { adValue: AdValue -> reportPaidEvent(adView,unitID, nativeAd, adValue) }
        // Asset views must be registered on the NativeAdView before setNativeAd, which is why that
        // call comes last.
        adView.headlineView = adView.findViewById(R.id.ed)
        adView.bodyView = adView.findViewById(R.id.eb)
        adView.callToActionView = adView.findViewById(R.id.ec)
        adView.iconView = adView.findViewById(R.id.ea)
        (adView.headlineView as? TextView)?.text = nativeAd.headline
        // Each optional asset that is null collapses its view with GONE; assets that are present
        // are set VISIBLE and filled in.
        if (nativeAd.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(
                nativeAd.icon?.drawable
            )
            adView.iconView?.visibility = View.VISIBLE
        }
        // With all asset views registered, this hands the ad to the view, which ties the SDK's
        // click and impression tracking to adView.
        adView.setNativeAd(nativeAd)
    }
    private fun reportPaidEvent(adView2: NativeAdView, adUnitId: String, nativeAd2: NativeAd, adValue: AdValue) {
        // Revenue arrives in micros: 1,500,000 micros becomes 1.5 in adValue's currency.
        val adRevenue = AdjustAdRevenue("admob_sdk")
        adRevenue.setRevenue(adValue.valueMicros / 1e6, adValue.currencyCode)

        val context: Context? = adView2.getContext()
        val adsPlatformName = AdsPlatformName.AD_MANAGER
        val adsPlatformString = "Ad_Manager"
        val precision = adValue.valueMicros.toDouble() / 1e6
        val currencyCode = adValue.currencyCode
        // Names the mediation adapter class that served the ad, or "unknown" when response info is
        // absent.
        val adapterName = nativeAd2.responseInfo?.mediationAdapterClassName ?: "unknown"
        val adsPlatformFormatName = AdsPlatformFormatName.NATIVE
        val adFormatString = "Native"

        try {
            // Falls back to the application context from SDKBaseApplication when the view has
            // none; with neither, no Firebase event is logged.
            val mFirebaseAnalytics = (context ?: SDKBaseApplication.context())?.let { FirebaseAnalytics.getInstance(it) }
            val params = Bundle().apply {
                putString("ad_platform", adsPlatformName.value)
                putString("ad_platform_value", adsPlatformString)
                // The USD default applies only to the Firebase event; Adjust gets the raw currency
                // code.
                putString("currency", currencyCode ?: "USD")
                putDouble("value", precision)
                putString("ad_unit_name", adUnitId)
                putString("ad_source", adapterName)
                putString("ad_format", adsPlatformFormatName.value)
                putString("ad_format_value", adFormatString)
            }
            mFirebaseAnalytics?.logEvent("paid_ad_impression", params)
        } catch (e: Exception) {
            // Analytics failures must not block revenue tracking
        }
        Adjust.trackAdRevenue(adRevenue)
    }
}
