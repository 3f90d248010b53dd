/*
 * Loads Google Ad Manager native ads and shows them inside a caller's view group. initAdManager
 * checks connectivity and two stored flags, then switches two placeholder views by layout type. It
 * then builds an AdLoader whose native-ad block inflates a layout, binds the ad through
 * defaultUnifiedNativeAdView and swaps the result into the FrameLayout R.id.a53. Listener events
 * go to an optional AdsEventListener, tagged with the screen field. loadNativeAdsExit renders an
 * ad that is already loaded in the same way, or runs its exit callback when there is nothing to
 * show.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdsModManager {
    /**
     * Passed as the screen argument of every callback and tracking event. The listener reads it
     * when an event fires, not when the loader is built, so a later change affects pending events.
     */
    var screen: String = ""
    /**
     * Set to each ad delivered by initAdManager's loader, so it can be handed to loadNativeAdsExit
     * later. A later load replaces it; nothing here clears it.
     */
    var mCurrentNativeAd: NativeAd? = null
    /**
     * Binds one native ad to an inflated NativeAdView. It registers revenue reporting, maps the
     * asset views by id, fills or hides each asset, and only then registers the ad with the view.
     */
    private fun defaultUnifiedNativeAdView(
        ad: NativeAd,
        adView: NativeAdView,
        idAds: String
    ) {
        // Revenue is converted from micros to currency units: valueMicros 2500000 becomes 2.5. The
        // Adjust report and the event-revenue call run on every paid event. The custom paid-ad
        // tracking runs only for a non-blank idAds.
        ad.setOnPaidEventListener { adValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(adValue.valueMicros.toDouble() / 1000000, adValue.currencyCode)
            if (idAds.isNotBlank()) {
                TrackingManager.trackingCustomPaidAd(
                    adView.context,
                    AdsPlatformName.AD_MANAGER,
                    adValue.valueMicros.toDouble() / 1000000,
                    adValue.currencyCode,
                    idAds,
                    ad.responseInfo?.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.NATIVE
                )
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
            // Unlike the two calls above, this call receives the raw micros value, not divided.
            TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
        }
        // findViewById returns null for any id missing from the inflated layout, and the safe
        // calls and as? casts below then skip that asset.
        adView.mediaView = adView.findViewById(R.id.en)
        adView.headlineView = adView.findViewById(R.id.em)
        adView.bodyView = adView.findViewById(R.id.ej)
        adView.callToActionView = adView.findViewById(R.id.ek)
        adView.iconView = adView.findViewById(R.id.ei)
        (adView.headlineView as? TextView)?.text = ad.headline

        // Body, call to action and icon are each optional. A missing one is set to GONE so it
        // takes no space. A present one is set VISIBLE explicitly, in case the layout declares it
        // hidden.
        if (ad.body == null) {
            adView.bodyView?.visibility = View.GONE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as? TextView)?.text = ad.body
        }

        if (ad.callToAction == null) {
            adView.callToActionView?.visibility = View.GONE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as? TextView)?.text = ad.callToAction
        }

        if (ad.icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as? ImageView)?.setImageDrawable(
                ad.icon?.drawable
            )
            adView.iconView?.visibility = View.VISIBLE
        }
        // setNativeAd runs after every asset view is assigned and filled.
        adView.setNativeAd(ad)
        if (adView.callToActionView != null) {
            adView.setClickConfirmingView(adView.callToActionView)
        }
        val mediaContent = ad.mediaContent
        val vc = mediaContent?.videoController
        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {}
        }
    }

    fun initAdManager(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        callback: AdsEventListener? = null
    ) {
        val isConnected = UtilsAds.isConnectionAvailable(activity)
        if (!isConnected || BaseAdsPreferences.getInstance()
                .getBoolean(
                    "KEY_APP_REMOVE_ADS",
                    false
                ) || BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_PURCHASE",
                false
            )
        ) {
            callback
                ?.onAdFailedToLoad(screen, AdsName.AD_MANAGER.value, parentView, null)
            return
        }
        if (adsID.isNotBlank()) {
            // These locals belong to this call. Each loader therefore destroys only the ads it
            // delivered, and onAdFailedToLoad sees the adView last inflated by this same loader.
            var mNativeAd: NativeAd? = null
            var adView: NativeAdView? = null
            val adLoader = AdLoader.Builder(activity, adsID)
            // CUSTOM_MINI_LAYOUT shows R.id.a4f and hides R.id.a4e, and every other type does the
            // reverse. Ids absent from parentView are ignored through the safe call.
            when (layoutType) {
                AdsLayoutType.CUSTOM_MINI_LAYOUT -> {
                    parentView.findViewById<View>(R.id.a4e)?.visibility = View.GONE
                    parentView.findViewById<View>(R.id.a4f)?.visibility = View.VISIBLE
                }

                else -> {
                    parentView.findViewById<View>(R.id.a4e)?.visibility = View.VISIBLE
                    parentView.findViewById<View>(R.id.a4f)?.visibility = View.GONE
                }
            }
            // Runs for each delivered ad. The previous ad from this loader is destroyed before it
            // is replaced, and the layout is inflated without a parent so it can be attached
            // below.
            adLoader.forNativeAd { unifiedNativeAd ->
                mNativeAd?.destroy()
                mNativeAd = unifiedNativeAd
                mCurrentNativeAd = unifiedNativeAd
                // CUSTOM_MINI_LAYOUT uses R.layout.du, NORMAL_LAYOUT R.layout.ds, FULL_SCREEN
                // R.layout.aa and any other type R.layout.dv. If the root is not a NativeAdView,
                // the cast yields null and the ad is not placed.
                adView = when (layoutType) {
                    AdsLayoutType.CUSTOM_MINI_LAYOUT -> {
                        LayoutInflater.from(activity).inflate(R.layout.du, null, false) as? NativeAdView
                    }

                    AdsLayoutType.NORMAL_LAYOUT -> {
                        LayoutInflater.from(activity).inflate(R.layout.ds, null, false) as? NativeAdView
                    }

                    AdsLayoutType.FULL_SCREEN -> {
                        LayoutInflater.from(activity).inflate(R.layout.aa, null, false) as? NativeAdView
                    }

                    else -> {
                        LayoutInflater.from(activity).inflate(R.layout.dv, null, false) as? NativeAdView
                    }
                }
                adView?.let { view ->
                    defaultUnifiedNativeAdView(
                        unifiedNativeAd,
                        view,
                        adsID
                    )
                    // The result is used without a null check, so parentView must contain a
                    // FrameLayout R.id.a53 or this throws. removeAllViews keeps only the newest ad
                    // in the slot.
                    parentView.findViewById<FrameLayout>(R.id.a53).apply {
                        removeAllViews()
                        addView(view)
                    }
                }
            }
            // Video ads start muted, and the AdChoices icon sits in the top right corner.
            val videoOptions =
                VideoOptions.Builder().setStartMuted(true)
                    .build()
            val adOptions = NativeAdOptions.Builder()
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .setVideoOptions(videoOptions)
                .build()
            adLoader.withNativeAdOptions(adOptions)
            // withAdListener returns the builder, so build() below yields a loader carrying both
            // the native-ad block and this listener.
            val adLoader1 = adLoader.withAdListener(object : AdListener() {

                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked(screen, AdsName.AD_MANAGER.value)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    callback?.onAdClosed(screen, AdsName.AD_MANAGER.value)
                }

                // Logs LOAD_FAIL, then passes the SDK error and parentView to the callback so the
                // caller can deal with the empty container.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.NATIVE,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                    callback?.onAdFailedToLoad(
                        screen,
                        AdsName.AD_MANAGER.value,
                        parentView,
                        loadAdError
                    )
                    adView?.destroy()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    callback?.onAdImpression(screen, AdsName.AD_MANAGER.value)
                }

                // Hides R.id.a4d, logs LOADED and hands parentView to the callback.
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    parentView.findViewById<View?>(R.id.a4d)?.visibility =
                        View.GONE
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.NATIVE,
                        StatusAdsResult.LOADED,
                        AdsName.AD_MANAGER.value,
                        screen
                    )
                    callback?.onAdLoaded(
                        screen,
                        AdsName.AD_MANAGER.value,
                        parentView
                    )
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    callback?.onAdOpened(screen, AdsName.AD_MANAGER.value)
                }
            })
            val adLoader2 = adLoader1.build()
            // A default request with no targeting starts the asynchronous load, and results arrive
            // through the blocks above.
            adLoader2.loadAd(
                AdManagerAdRequest.Builder().build()
            )
        } else {
            // A blank adsID fails through the same callback with a null error, as the offline and
            // flag checks do.
            callback?.onAdFailedToLoad(
                screen,
                AdsName.AD_MANAGER.value,
                parentView,
                null
            )
        }
    }

    /**
     * Shows an ad that is already loaded, such as mCurrentNativeAd, using R.layout.dt.
     * exitCallback runs only when nothing is shown: a null ad, no connection, or either stored
     * flag set. It is not called after a successful display.
     */
    fun loadNativeAdsExit(
        activity: Activity,
        parentView: ViewGroup,
        nativeAd: NativeAd? = null,
        exitCallback: (() -> Unit)? = null
    ) {
        if (nativeAd == null) {
            exitCallback?.invoke()
            return
        }
        val isConnected = UtilsAds.isConnectionAvailable(activity)
        if (!isConnected || BaseAdsPreferences.getInstance()
                .getBoolean(
                    "KEY_APP_REMOVE_ADS",
                    false
                ) || BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_PURCHASE",
                false
            )
        ) {
            exitCallback?.invoke()
            return
        }
        // idAds is passed as blank, so paid events from this view skip the custom paid-ad tracking
        // but still reach Adjust and the event-revenue call.
        nativeAd.let { unifiedNativeAd ->
            val adView = LayoutInflater.from(activity).inflate(R.layout.dt, null, false) as? NativeAdView
            adView?.let { view ->
                defaultUnifiedNativeAdView(
                    unifiedNativeAd,
                    view,
                    ""
                )
                parentView.findViewById<FrameLayout>(R.id.a53).apply {
                    removeAllViews()
                    addView(view)
                }
                // Here R.id.a4d is hidden right after attaching, because no load is pending.
                // initAdManager instead hides it in the listener's onAdLoaded.
                parentView.findViewById<View?>(R.id.a4d)?.visibility =
                    View.GONE
            }
        }
    }
}
