/*
 * Loads AdMob native ads through AdLoader and binds them into layouts inflated from app resources,
 * in three flows: an inline ad placed straight into a parent frame, an exit-app ad prebuilt into
 * the ConfigAds singleton and shown later, and a queue of full-screen ads preloaded now and used
 * one at a time. Each load and show entry first checks connectivity and the remove-ads and
 * purchase preference flags. defaultUnifiedNativeAdView is the shared binder every flow that
 * builds a view goes through. initAdMobExitApp must finish loading before showNativeAdExit
 * displays anything, and showFullScreenAdmobNative only consumes what loadFullScreenNativeAdmob
 * has queued.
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
import com.meltato.sdk.common.sdk_ads.ConfigAds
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
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAM {
    /**
     * Queue of preloaded full-screen ads, each paired with the ad unit ID it came from.
     * loadFullScreenNativeAdmob appends to the end and showFullScreenAdmobNative takes from the
     * front, so ads are shown in the order they arrived.
     */
    var mFullScreenAdmobNativeAds: ArrayList<Pair<NativeAd, String>> = arrayListOf()

    /**
     * Screen label passed to TrackingManager.logEventAds by initAdMob and
     * loadFullScreenNativeAdmob; initAdMobExitApp logs the literal "exit" instead. The screen
     * parameter of showFullScreenAdmobNative does not update this field.
     */
    var screen = ""

    /**
     * Set by loadFullScreenNativeAdmob and reused for the automatic reload in
     * showFullScreenAdmobNative. While it is still empty, that reload takes the blank-ID branch,
     * which only reports to its null callback, so nothing is requested.
     */
    private var lastFullScreenAdsID = ""

    /**
     * Attaches revenue reporting to the ad, binds its text, icon and media assets to the matching
     * child views of adView, and registers the ad with that view. Any asset that is null hides its
     * view instead.
     */
    private fun defaultUnifiedNativeAdView(
        ad: NativeAd,
        adView: NativeAdView,
        adsID: String
    ) {
        // Each paid event is reported twice. Adjust and trackingCustomPaidAd get currency units,
        // so 2500 micros becomes 0.0025. trackCustomEventRevenue gets the raw micros value. A
        // missing mediation adapter name is sent as "unknown".
        ad.setOnPaidEventListener { adValue ->
            val adRevenue = AdjustAdRevenue("admob_sdk")
            adRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
            TrackingManager.trackingCustomPaidAd(
                adView.context,
                AdsPlatformName.AD_MOB,
                adValue.valueMicros / 1_000_000.0,
                adValue.currencyCode,
                adsID,
                ad.responseInfo?.mediationAdapterClassName
                    ?: "unknown",
                AdsPlatformFormatName.NATIVE
            )

            Adjust.trackAdRevenue(adRevenue)
            TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
        }

        // This method sets the text, images and the native media view.
        adView.mediaView = adView.findViewById(R.id.en)
        // Views are looked up by ID inside the inflated layout. If a layout lacks one of these
        // IDs, that view stays null and the null-safe calls below skip it.
        adView.headlineView = adView.findViewById(R.id.em)
        adView.bodyView = adView.findViewById(R.id.ej)
        adView.callToActionView = adView.findViewById(R.id.ek)
        adView.iconView = adView.findViewById(R.id.ei)

        (adView.headlineView as? TextView)?.text = ad.headline
        // Body, call-to-action and icon are each optional. A null asset hides its view with GONE,
        // and a present asset sets VISIBLE before binding, so a view hidden earlier shows again.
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
            (adView.iconView as? ImageView)?.setImageDrawable(ad.icon?.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        // This is method in the NativeAdView sets the associated native ad to the native ad view.
        adView.setNativeAd(ad)

        // The call-to-action view is registered as the click-confirming view only when the layout
        // provides one.
        if (adView.callToActionView != null) {
            adView.setClickConfirmingView(adView.callToActionView)
        }

        val mediaContent = ad.mediaContent
        val vc = mediaContent?.videoController

        // Attaches lifecycle callbacks when the ad carries a video asset.
        if (vc != null && vc.hasVideoContent()) {
            vc.videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
            }
        }
    }

    /**
     * True as soon as at least one preloaded full-screen ad is queued.
     */
    fun fullScreenAdmobNativeReady(): Boolean {
        return mFullScreenAdmobNativeAds.isNotEmpty()
    }

    fun getFullScreenAdmobNativeSize(): Int {
        return mFullScreenAdmobNativeAds.size
    }

    /**
     * Requests one native ad for adsID and, when it arrives, inflates the layout chosen by
     * layoutType and places it in the FrameLayout a53 inside parentView. Lifecycle events go to
     * callback with the fixed label "exit".
     */
    fun initAdMob(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        layoutType: AdsLayoutType = AdsLayoutType.NORMAL_LAYOUT,
        callback: AdsEventListener? = null
    ) {
        // Offline, remove-ads or purchased: returns without calling callback. A blank adsID, by
        // contrast, reports onAdFailedToLoad.
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_REMOVE_ADS",
                false
            ) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            return
        }

        if (adsID.isNotBlank()) {
            val builder: AdLoader.Builder = AdLoader.Builder(activity, adsID)
            var mNativeAd: NativeAd? = null
            var adView: NativeAdView? = null
            // Toggles two sibling views in parentView before the request: CUSTOM_MINI_LAYOUT shows
            // a4f and hides a4e, and every other type does the reverse.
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
            // mNativeAd is local to this call; ads shown earlier in the frame are destroyed when
            // the new view replaces them.
            builder.forNativeAd { unifiedNativeAd ->
                if (mNativeAd != null) {
                    mNativeAd?.destroy()
                }
                mNativeAd = unifiedNativeAd
                // Layout per type: CUSTOM_MINI_LAYOUT gives du, NORMAL_LAYOUT gives ds,
                // FULL_SCREEN gives aa, and any other value falls back to dv.
                val customLayoutId = when (layoutType) {
                    AdsLayoutType.CUSTOM_MINI_LAYOUT -> R.layout.du
                    AdsLayoutType.NORMAL_LAYOUT -> R.layout.ds
                    AdsLayoutType.FULL_SCREEN -> R.layout.aa
                    else -> R.layout.dv
                }

                // Inflated with no root; the safe cast leaves adView null when the layout root is
                // not a NativeAdView, and then nothing is bound or attached.
                adView =
                    LayoutInflater.from(activity).inflate(customLayoutId, null, false) as? NativeAdView

                if (adView != null) {
                    // The ad is stored in the view tag so that a later load into the same frame
                    // can find it and destroy it.
                    adView!!.tag = unifiedNativeAd
                    defaultUnifiedNativeAdView(
                        unifiedNativeAd,
                        adView!!,
                        adsID
                    )

                    val adFrameLayout: FrameLayout =
                        parentView.findViewById<FrameLayout>(R.id.a53)
                    // Before the frame is cleared, every child that is a NativeAdView carrying a
                    // NativeAd tag has both the ad and the view destroyed. Other children are only
                    // removed by removeAllViews.
                    for (i in 0 until adFrameLayout.childCount) {
                        val oldView = adFrameLayout.getChildAt(i) as? NativeAdView ?: continue
                        (oldView.tag as? NativeAd)?.let {
                            it.destroy()
                            oldView.destroy()
                        }
                    }
                    adFrameLayout.removeAllViews()
                    adFrameLayout.addView(adView)
                }
            }
            // Inline video starts muted.
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked("exit", AdsName.AD_MOB.value)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    callback?.onAdClosed("exit", AdsName.AD_MOB.value)
                }

                // On failure the event is logged with screen, the callback receives parentView and
                // the error, and any view inflated by this call is destroyed.
                override fun onAdFailedToLoad(p0: LoadAdError) {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.NATIVE,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_MOB.value,
                        screen
                    )
                    callback?.onAdFailedToLoad(
                        "exit",
                        AdsName.AD_MOB.value,
                        parentView,
                        p0
                    )
                    adView?.destroy()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    callback?.onAdImpression("exit", AdsName.AD_MOB.value)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Hides view a4d inside parentView once an ad has loaded.
                    parentView.findViewById<View>(R.id.a4d)?.visibility = View.GONE
                    TrackingManager.logEventAds(activity, ActionAdsName.NATIVE,
                        StatusAdsResult.LOADED, AdsName.AD_MOB.value, screen)
                    callback?.onAdLoaded("exit", AdsName.AD_MOB.value, parentView)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    callback?.onAdOpened("exit", AdsName.AD_MOB.value)
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            // A blank adsID is reported as a failure with a null LoadAdError and no request is
            // made.
            callback?.onAdFailedToLoad(
                "exit",
                AdsName.AD_MOB.value,
                parentView,
                null
            )
        }
    }

    /**
     * Preloads the exit-app ad into ConfigAds.mAdMobViewExitApp so showNativeAdExit can display it
     * later without waiting for a network request.
     */
    fun initAdMobExitApp(
        activity: Activity,
        adsID: String,
        callback: AdsEventListener? = null
    ) {
        var mNativeAd: NativeAd? = null
        // Cleared before the guard, so after an early return or during a new request
        // showNativeAdExit falls through to nextAction instead of showing an older view.
        ConfigAds.getInstance().mAdViewExitAppLoaded = false
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_REMOVE_ADS",
                false
            ) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            return
        }

        if (adsID.isNotBlank()) {
            val builder: AdLoader.Builder = AdLoader.Builder(activity, adsID)
            builder.forNativeAd { unifiedNativeAd ->
                if (mNativeAd != null) {
                    mNativeAd?.destroy()
                }
                mNativeAd = unifiedNativeAd
                // Each delivered ad gets a freshly inflated dt view that replaces the one held by
                // the ConfigAds singleton.
                ConfigAds.getInstance().mAdMobViewExitApp =
                    activity.layoutInflater.inflate(R.layout.dt, null) as NativeAdView
                ConfigAds.getInstance().mAdMobViewExitApp?.let {
                    defaultUnifiedNativeAdView(
                        unifiedNativeAd,
                        it,
                        adsID
                    )
                }
            }
            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            // Unlike the other flows, the exit ad puts AdChoices in the top-right corner and asks
            // for multiple images.
            val adOptions =
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .setRequestMultipleImages(true)
                    .setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked("exit", AdsName.AD_MOB.value)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    callback?.onAdClosed("exit", AdsName.AD_MOB.value)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    callback?.onAdFailedToLoad(
                        "exit",
                        AdsName.AD_MOB.value,
                        null,
                        p0
                    )
                    TrackingManager.logEventAds(activity, ActionAdsName.NATIVE,
                        StatusAdsResult.LOAD_FAIL, AdsName.AD_MOB.value, "exit")
                    // Destroys the ad delivered to this call, if any. mAdViewExitAppLoaded stays
                    // false, so showNativeAdExit will not display the stored view.
                    mNativeAd?.destroy()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    callback?.onAdImpression("exit", AdsName.AD_MOB.value)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // This is the only place the flag becomes true, so showNativeAdExit shows an
                    // ad only after a successful load.
                    ConfigAds.getInstance().mAdViewExitAppLoaded = true
                    TrackingManager.logEventAds(activity, ActionAdsName.NATIVE,
                        StatusAdsResult.LOADED, AdsName.AD_MOB.value, "exit")
                    callback?.onAdLoaded("exit", AdsName.AD_MOB.value, null)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    callback?.onAdOpened("exit", AdsName.AD_MOB.value)
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            callback?.onAdFailedToLoad(
                "exit",
                AdsName.AD_MOB.value,
                null,
                null
            )
        }
    }

    /**
     * Requests one full-screen native ad and appends it to mFullScreenAdmobNativeAds without
     * building a view; rendering happens later in NativeAdmobFullScreenView.setupAdsView.
     */
    fun loadFullScreenNativeAdmob(
        activity: Activity,
        adsID: String,
        callback: AdsEventListener? = null
    ) {
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_REMOVE_ADS",
                false
            ) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            return
        }

        if (adsID.isNotBlank()) {
            val builder: AdLoader.Builder = AdLoader.Builder(activity, adsID)
            // Remembered before the request so showFullScreenAdmobNative can reload the same unit
            // even if this request fails.
            lastFullScreenAdsID = adsID
            var mNativeAd: NativeAd? = null
            builder.forNativeAd { unifiedNativeAd ->
                mNativeAd?.destroy()
                mNativeAd = unifiedNativeAd
                mFullScreenAdmobNativeAds.add(Pair(unifiedNativeAd, adsID))
            }
            // Full-screen video starts unmuted, unlike the inline and exit-app ads.
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
            val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(adOptions)

            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback?.onAdClicked("exit", AdsName.AD_MOB.value)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    callback?.onAdClosed("exit", AdsName.AD_MOB.value)
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    TrackingManager.logEventAds(activity, ActionAdsName.NATIVE,
                        StatusAdsResult.LOAD_FAIL, AdsName.AD_MOB.value, screen)
                    callback?.onAdFailedToLoad(
                        "exit",
                        AdsName.AD_MOB.value,
                        null,
                        p0
                    )
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    callback?.onAdImpression("exit", AdsName.AD_MOB.value)
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    TrackingManager.logEventAds(activity, ActionAdsName.NATIVE,
                        StatusAdsResult.LOADED, AdsName.AD_MOB.value, screen)
                    callback?.onAdLoaded("exit", AdsName.AD_MOB.value, null)
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    callback?.onAdOpened("exit", AdsName.AD_MOB.value)
                }
            }).build()

            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            callback?.onAdFailedToLoad(
                "exit",
                AdsName.AD_MOB.value,
                null,
                null
            )
        }
    }

    /**
     * Shows the oldest queued full-screen ad through adMobFullScreenView, calls exactly one of
     * onAdShowFailToNext or onAdShowSuccess, and then optionally starts loading a replacement.
     */
    fun showFullScreenAdmobNative(
        activity: Activity,
        adMobFullScreenView: NativeAdmobFullScreenView?,
        screen: String,
        autoLoadAdmobNative: Boolean,
        onAdShowFailToNext: (() -> Unit)? = null,
        onAdShowSuccess: (() -> Unit)? = null
    ) {
        // An empty queue counts as a failure here, along with the offline and ads-disabled cases.
        // The code does not return, so the automatic reload below still runs.
        if (!UtilsAds.isConnectionAvailable(activity) ||
            BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_REMOVE_ADS",
                false
            ) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false) ||
            !this.fullScreenAdmobNativeReady()
        ) {
            onAdShowFailToNext?.invoke()
        } else {
            // The queue is used oldest first: with [A, B] queued, A is shown and [B] remains, so
            // getFullScreenAdmobNativeSize drops from 2 to 1.
            val pair = mFullScreenAdmobNativeAds.firstOrNull()
            if (pair != null) {
                // If adMobFullScreenView is null, the ad is still removed from the queue and
                // onAdShowSuccess still runs.
                adMobFullScreenView?.setupAdsView(pair.first, pair.second)
                mFullScreenAdmobNativeAds.remove(pair)
                onAdShowSuccess?.invoke()
            } else {
                onAdShowFailToNext?.invoke()
            }
        }
        // Runs whatever the show result was. When offline or ads are disabled,
        // loadFullScreenNativeAdmob's own guard returns, so no request is made.
        if (autoLoadAdmobNative) {
            // Load admob native for next time
            this.loadFullScreenNativeAdmob(
                activity,
                lastFullScreenAdsID,
                null
            )
        }
    }

    /**
     * Displays the preloaded exit-app view in the FrameLayout a53 and hides a4d. If no exit ad has
     * finished loading, it only invokes nextAction.
     */
    fun showNativeAdExit(parentView: ViewGroup, nextAction: (() -> Unit)?) {
        val mAdViewExitApp = ConfigAds.getInstance().mAdMobViewExitApp
        if (!ConfigAds.getInstance().mAdViewExitAppLoaded || mAdViewExitApp == null) {
            nextAction?.invoke()
        } else {
            parentView.findViewById<View>(R.id.a4d)?.visibility = View.GONE
            val adFrameLayout: FrameLayout =
                parentView.findViewById<FrameLayout>(R.id.a53)
            // The frame's previous children are removed but not destroyed here, unlike the
            // replacement logic in initAdMob.
            adFrameLayout.removeAllViews()
            adFrameLayout.addView(mAdViewExitApp)
        }
    }
}
