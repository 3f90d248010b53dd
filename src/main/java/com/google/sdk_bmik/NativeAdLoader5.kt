/*
 * Loads native ads through an AdLoader, inflates a layout chosen by AdsLayoutType, binds the ad's
 * assets into it and places it in the container's a8j frame. loadNativeAd checks eligibility,
 * toggles two placeholder views and hands results to onNativeAdLoaded, while NativeAdListener4
 * receives load events. Mutable holders let both share the current ad, the current view and a
 * loader action. showNativeAd binds an already loaded ad instead. Every bound ad reports paid
 * events to Adjust and, when an ad unit id is known, also to Firebase Analytics as
 * paid_ad_impression.
 */
package com.google.sdk_bmik

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class NativeAdLoader5 {

    /**
     * Passed as the second argument of onAdsShowFail; nothing in this file changes it.
     */
    var isLoading = false
    var adUnitId: String = ""

    /**
     * Fills an inflated NativeAdView from the ad. It finds the asset views by id, sets text and
     * icon, and hides body, call-to-action or icon when the ad lacks them, then registers the ad
     * with the view. Ids missing from a layout give null views, which the safe calls skip.
     */
    fun bindNativeAd(
        unifiedNativeAd: NativeAd,
        adView: NativeAdView,
        adsId: String,
    ) {
        unifiedNativeAd.setOnPaidEventListener { adValue ->
            trackPaidEvent(adsId, adView, unifiedNativeAd, adValue)
        }
        adView.mediaView = adView.findViewById(R.id.ej)
        adView.headlineView = adView.findViewById(R.id.ei)
        adView.bodyView = adView.findViewById(R.id.ef)
        adView.callToActionView = adView.findViewById(R.id.eg)
        adView.iconView = adView.findViewById(R.id.ee)
        (adView.headlineView as? TextView)?.text = unifiedNativeAd.headline
        if (unifiedNativeAd.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = unifiedNativeAd.body
        }
        if (unifiedNativeAd.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = unifiedNativeAd.callToAction
        }
        if (unifiedNativeAd.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(unifiedNativeAd.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        // Called only after the asset views are assigned and filled, as the Google Mobile Ads SDK
        // expects asset views to be set before setNativeAd.
        adView.setNativeAd(unifiedNativeAd)
        val vc = unifiedNativeAd.mediaContent?.videoController

        if (adView.callToActionView != null) {
            // Uses the call-to-action view as the click-confirming view when the layout has one.
            adView.setClickConfirmingView(adView.callToActionView)
        }
        if (vc != null && vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            })
        }
    }

    /**
     * Starts one asynchronous native ad request. An ineligible activity or a blank id reports
     * onAdsShowFail with a null ad and returns before any request is made. The loaded ad arrives
     * in onNativeAdLoaded, and load outcomes go to NativeAdListener4, which gets the same adView
     * holder and a loader action.
     */
    internal fun loadNativeAd(
        activity: Activity,
        adContainer: ViewGroup,
        adsID: String,
        layoutType: AdsLayoutType,
        callback: BaseAdsTracker,
    ) {
        if (!UtilsAds.checkHasLoadAds(activity)) {
            callback.onAdsShowFail(null, isLoading)
            return
        }

        if (adsID.isNullOrBlank()) {
            AdLogger.logDebug("Native Ad Manager id native null")
            callback.onAdsShowFail(null, isLoading)
            return
        }

        // Shared with the load callback and the ad listener
        val mNativeAd = Ref.ObjectRef<NativeAd?>()
        val adView = Ref.ObjectRef<NativeAdView?>()


        val builder = AdLoader.Builder(activity, adsID)
            .apply {
                // The mini layout shows a7x and hides a7v; every other layout type does the
                // reverse. This runs while the builder is being set up, before any ad has loaded.
                when (layoutType) {
                    AdsLayoutType.CUSTOM_MINI_LAYOUT -> {
                        adContainer.findViewById<View>(R.id.a7v)?.visibility = View.GONE
                        adContainer.findViewById<View>(R.id.a7x)?.visibility = View.VISIBLE
                    }
                    else -> {
                        adContainer.findViewById<View>(R.id.a7v)?.visibility = View.VISIBLE
                        adContainer.findViewById<View>(R.id.a7x)?.visibility = View.GONE
                    }
                }
                // Called on each successful load; the shared holders let it destroy and replace an
                // ad from an earlier callback.
                forNativeAd { unifiedNativeAd ->
                    onNativeAdLoaded(
                        mNativeAd, this@NativeAdLoader5, adView, layoutType,
                        activity, adsID, adContainer, unifiedNativeAd
                    )
                }
            }

        // Video ads start muted, and AdChoices is placed in the top-right corner.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .setVideoOptions(videoOptions)
            .build()

        builder.withNativeAdOptions(adOptions)

        // Kept in a mutable holder so the listener reads whatever action is stored, here a
        // NativeAdLoaderAction for this loader and activity.
        val loaderAction = Ref.ObjectRef<(() -> Unit)?>()
        loaderAction.element = NativeAdLoaderAction(activity, this)

        val listener = NativeAdListener4(
            adContainer, activity, this, loaderAction, callback, adView
        )

        builder.withAdListener(listener)

        val adLoader = builder.build()

        val adRequest = AdManagerAdRequest.Builder().build()

        adLoader.loadAd(adRequest)
    }

    /**
     * Shows an already loaded ad in the default e4 layout. A null ad, a failed UtilsAds check or a
     * layout that is not a NativeAdView returns without calling nativeShow.
     */
    @SuppressLint("InflateParams")
    fun showNativeAd(
        activity: Activity,
        adContainer: ViewGroup,
        nativeAdTemp: NativeAd?,
        nativeShow: (() -> Unit)?,
    ) {
        if (nativeAdTemp == null) return
        if (!UtilsAds.checkHasLoadAds(activity)) {
            return
        }
        val adView = LayoutInflater
            .from(activity)
            .inflate(R.layout.e4, null, false)
            .let { it as? NativeAdView }
            ?: return
        // With an empty ad unit id, paid events from this ad reach Adjust only, not Firebase.
        bindNativeAd(nativeAdTemp, adView, "")
        adContainer.findViewById<FrameLayout>(R.id.a8j)?.apply {
            removeAllViews()
            addView(adView)
        }
        // Hides a7u once the ad is in place, then notifies the caller.
        adContainer.findViewById<View>(R.id.a7u)?.visibility = View.GONE
        nativeShow?.invoke()
    }

    companion object {

        /**
         * Converts the micro-unit value to currency units for both trackers, so 1,250,000 micros
         * becomes 1.25. Adjust always receives the revenue. The Firebase event is sent only with a
         * non-blank ad unit id, and any exception while building or logging it is swallowed, so
         * the Adjust call still runs.
         */
        private fun trackPaidEvent(
            adsId: String,
            adView: NativeAdView,
            unifiedNativeAd: NativeAd,
            adValue: AdValue,
        ) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1000000.0, adValue.currencyCode
            )
            if (!adsId.isNullOrBlank()) {
                var context: Context? = adView.context
                val platformName = AdsPlatformName.AD_MANAGER
                val revenue = adValue.valueMicros / 1000000.0
                val currencyCode: String? = adValue.currencyCode
                // The mediation adapter class name, or unknown when the response info or the name
                // is absent.
                val adSource = unifiedNativeAd.responseInfo
                    ?.mediationAdapterClassName ?: "unknown"
                val formatName = AdsPlatformFormatName.NATIVE
                try {
                    if (context == null) {
                        // Falls back to the application context when the view has none.
                        context = SDKBaseApplication.context()
                    }
                    val analytics = context?.let { FirebaseAnalytics.getInstance(it) }
                    val bundle = Bundle()
                    bundle.putString("ad_platform", platformName.value)
                    bundle.putString("ad_platform_value", "Ad_Manager")
                    // Defaults to USD when the ad value carries no currency code.
                    bundle.putString("currency", currencyCode ?: "USD")
                    bundle.putDouble("value", revenue)
                    bundle.putString("ad_unit_name", adsId)
                    bundle.putString("ad_source", adSource)
                    bundle.putString("ad_format", formatName.value)
                    bundle.putString("ad_format_value", "Native")
                    analytics?.logEvent("paid_ad_impression", bundle)
                } catch (e: Exception) {
                }

            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        /**
         * Destroys the previously held ad before storing the new one, so repeated loads release
         * the old ad. The layout is picked by type: mini uses e6, normal e2, full screen ab, and
         * anything else e7.
         */
        private fun onNativeAdLoaded(
            mNativeAd: Ref.ObjectRef<NativeAd?>,
            loader: NativeAdLoader5,
            adView: Ref.ObjectRef<NativeAdView?>,
            layoutType: AdsLayoutType,
            activity: Activity,
            adsID: String,
            adContainer: ViewGroup,
            unifiedNativeAd: NativeAd,
        ) {
            mNativeAd.element?.destroy()
            AdLogger.logDebug("Native Ad Manager initAdManager")
            mNativeAd.element = unifiedNativeAd
            val view = when (layoutType) {
                AdsLayoutType.CUSTOM_MINI_LAYOUT ->
                    LayoutInflater.from(activity).inflate(R.layout.e6, null, false) as? NativeAdView
                AdsLayoutType.NORMAL_LAYOUT ->
                    LayoutInflater.from(activity).inflate(R.layout.e2, null, false) as? NativeAdView
                AdsLayoutType.FULL_SCREEN ->
                    LayoutInflater.from(activity).inflate(R.layout.ab, null, false) as? NativeAdView
                else ->
                    LayoutInflater.from(activity).inflate(R.layout.e7, null, false) as? NativeAdView
            }
            adView.element = view
            // If inflation did not give a NativeAdView, the new ad is still held, but nothing is
            // shown and the container keeps its old view.
            if (view != null) {
                loader.bindNativeAd(unifiedNativeAd, view, adsID)
                val layout = adContainer.findViewById<FrameLayout>(R.id.a8j)
                (layout?.getChildAt(0) as? NativeAdView)?.destroy()
                layout?.removeAllViews()
                layout?.addView(adView.element)
            }
        }
    }
}
