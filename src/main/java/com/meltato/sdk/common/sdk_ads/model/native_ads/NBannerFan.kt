/*
 * Loads a Facebook native banner ad into a container the caller supplies, and reports each
 * lifecycle event to TrackingManager and to an optional AdsEventListener. loadNativeFan creates a
 * new NativeBannerAd, stores it in the nativeBannerAd field and attaches an anonymous listener.
 * When a load succeeds, inflateAd replaces the container's children with an inflated layout, fills
 * its text views from the ad metadata and registers click targets. The field is shared state: a
 * later loadNativeFan call replaces it, and onAdLoaded draws the ad only if the loaded ad is still
 * the one held. Failures, loads, clicks and impressions each log one tracking event tagged
 * NATIVE_BANNER, AD_FAN and the screen, then forward it to the listener.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd

class NBannerFan {
    /**
     * Holds the ad from the most recent loadNativeFan call. It is null until the first call, and
     * each later call overwrites it.
     */
    var nativeBannerAd: NativeBannerAd? = null

    fun loadNativeFan(
        activity: Activity,
        relativeLayout: ViewGroup,
        idAds: String,
        screen: String,
        listener: AdsEventListener? = null
    ) {
        // Each call makes a fresh ad object, so callbacks from an earlier request carry a
        // different Ad and fail the identity check in onAdLoaded.
        nativeBannerAd = NativeBannerAd(activity, idAds)
        nativeBannerAd?.let {
            // Loading is asynchronous. All the callbacks below run later and use the activity,
            // container, screen and listener captured here.
            it.loadAd(it.buildLoadAdConfig()?.withAdListener(object : NativeAdListener {
                override fun onMediaDownloaded(ad: Ad) {}

                override fun onError(ad: Ad, adError: AdError) {
                    Log.e("sdk_ads_tag", "Native_FB_onError${adError.errorMessage} ${ad.placementId}")
                    TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.NATIVE_BANNER,
                            StatusAdsResult.LOAD_FAIL,
                            AdsName.AD_FAN.value,
                            screen
                    )
                    // There is no error object to pass on, so the last argument is null; the
                    // container is passed so the caller can handle the empty slot.
                    listener?.onAdFailedToLoad(
                            screen,
                            AdsName.AD_FAN.value,
                            relativeLayout,
                            null
                    )
                    // The failed ad is destroyed, but the nativeBannerAd field still refers to it.
                    ad.destroy()
                }

                @SuppressLint("MissingInflatedId")
                override fun onAdLoaded(ad: Ad) {
                    // This identity check skips stale loads. If loadNativeFan ran again before
                    // this callback, the field points to the newer ad and the older one is not
                    // drawn, although tracking and the listener still fire below.
                    if (nativeBannerAd == ad) {
                        inflateAd(nativeBannerAd, activity, relativeLayout)
                    }
                    TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.NATIVE_BANNER,
                            StatusAdsResult.LOADED,
                            AdsName.AD_FAN.value,
                            screen
                    )
                    // The listener runs after inflation, so the container already holds the ad
                    // view when it is notified.
                    listener?.onAdLoaded(
                            screen,
                            AdsName.AD_FAN.value,
                            relativeLayout
                    )
                }

                override fun onAdClicked(ad: Ad) {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.NATIVE_BANNER,
                        StatusAdsResult.CLICKED,
                            AdsName.AD_FAN.value,
                        screen
                    )
                    listener?.onAdClicked(screen, AdsName.AD_FAN.value)
                }

                override fun onLoggingImpression(ad: Ad) {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.NATIVE_BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_FAN.value,
                        screen
                    )
                    listener?.onAdImpression(
                            screen,
                            AdsName.AD_FAN.value
                    )
                }

            })?.build())
        }
    }

    private fun inflateAd(nativeAd: NativeBannerAd?, activity: Activity, relativeLayout: ViewGroup) {
        // Clears the views of any earlier registration before the container's children are
        // replaced.
        nativeBannerAd?.unregisterView()

        // Add the Ad view into the ad container.
        val nativeAdLayout = NativeAdLayout(activity)
        val inflater = LayoutInflater.from(activity)
        // Inflate the Ad view.
        val adView = inflater.inflate(R.layout.dy, nativeAdLayout, false)
        // Clearing first keeps a single ad view in the container across repeated loads.
        relativeLayout.removeAllViews()
        relativeLayout.addView(adView)

        // Add the ad options view.
        val adOptionsView = relativeLayout.findViewById<RelativeLayout>(R.id.e1)
        val options = AdOptionsView(activity, nativeAd, nativeAdLayout)
        adOptionsView.removeAllViews()
        // Index 0 makes the options view the first child of the e1 container.
        adOptionsView.addView(options, 0)

        // Create native UI using the ad metadata.
        val nativeAdTitle = relativeLayout.findViewById<TextView>(R.id.a51)
        val nativeAdSocialContext = relativeLayout.findViewById<TextView>(R.id.a4z)
        val sponsoredLabel = relativeLayout.findViewById<TextView>(R.id.a50)
        val nativeAdIconView: MediaView = relativeLayout.findViewById(R.id.native_icon_view)
        val nativeAdCallToAction = relativeLayout.findViewById<Button>(R.id.a4v)

        // Set the Text.
        nativeAdCallToAction.text = nativeBannerAd?.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.visibility =
            if (nativeBannerAd?.hasCallToAction() == true) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeBannerAd?.advertiserName
        nativeAdSocialContext.text = nativeBannerAd?.adSocialContext
        sponsoredLabel.text = nativeBannerAd?.sponsoredTranslation

        // Register the Title and CTA button to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)
        // Registers the whole container as the ad view, with the icon MediaView and only the title
        // and button as click targets. Taps on them reach onAdClicked.
        nativeBannerAd?.registerViewForInteraction(relativeLayout, nativeAdIconView, clickableViews)
    }
}
