/*
 * Places a banner ad in a caller-supplied ViewGroup. It picks the ad network by comparing
 * AdsDetail.adsName with AdsName values, then wires that network's callbacks both to the caller's
 * BannerEventListener and to TrackingManager.logEventAds. showBanner is the entry point: the AdMob
 * branch delegates to a held BannerAdmob, Ad Manager and Facebook views are built inline, and
 * IronSource and MAX go through their own loaders. When a primary Ad Manager, Facebook, IronSource
 * or MAX load fails, loadBackUpAds asks ConfigAds.instance.getOtherBannerAds() for a second
 * network and loads it into the same container. Paid events and MAX revenue go to Adjust and to
 * TrackingManager's revenue methods. The only shared state is mBannerAdmob and
 * ConfigAds.instance.mCurrentIronBanner, which links one IronSource load to the next.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListenerAdapter
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Each non-AdMob path builds a new ad view per call and replaces the container's children with it.
 * Ad Manager, IronSource and MAX do this at once. Facebook does it only when its ad has loaded.
 */
class BannerAdsController {

    /**
     * admob
     */

    private var mBannerAdmob: BannerAdmob? = BannerAdmob()

    /**
     * Backup Ad Manager loader: it builds a new AdManagerAdView, swaps it into group at once and
     * reports events to listener under AdsName.AD_MANAGER, logging with the caller's screen. On
     * load failure it runs callbackFail instead of trying any other network. idAds comes before
     * screen here, while loadBackUpBannerFan takes screen first.
     */
    private fun loadBackUpBannerAdManager(
        context: Context,
        group: ViewGroup,
        idAds: String,
        screen: String,
        trackingScreen: String,
        listener: BannerEventListener,
        callbackFail: (() -> Unit)
    ) {
        // A fresh view is built for every backup attempt, so nothing from an earlier banner is
        // reused.
        val adView = AdManagerAdView(context)
        // getAdmobAdSize returns null when it finds no usable width or density, or when anything
        // throws; the fixed AdSize.BANNER is used then.
        adView.setAdSize(getAdmobAdSize(context, group) ?: AdSize.BANNER)
        try {
            // The height comes from the first configured size and is converted from dp to pixels.
            // For example, a 50 dp size at density 2.75 gives 137.5, which toInt truncates to 137
            // px. If the conversion throws, heightPx stays 0.
            adView.adSizes?.firstOrNull()?.let { size ->
                var heightPx = 0
                try {
                    heightPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.height.toFloat(),
                        context.resources.displayMetrics
                    ).toInt()
                } catch (e: Exception) {
                }
                // The width follows the container and the height is fixed to the ad's pixel
                // height, so the view reserves its space before the ad arrives.
                adView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, // Chiều rộng: MATCH_PARENT
                    heightPx // Chiều cao (theo pixel)
                )
            }
        } catch (e: Throwable) {
        }
        // The Google Mobile Ads SDK needs both the size and the ad unit set before loadAd, which
        // is why both come first.
        adView.adUnitId = idAds
        val adRequest = AdManagerAdRequest.Builder().build()
        // The listeners are attached after loadAd. This relies on the load result being delivered
        // after this method has returned.
        adView.loadAd(adRequest)
        // Every paid event of this view goes to trackBackUpAdManagerPaidEvent, together with the
        // backup unit id and the view itself for its response info.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            trackBackUpAdManagerPaidEvent(context, idAds, adView, adValue)
        }
        try {
            // Clearing the group first keeps a single banner in it. If removal or insertion
            // throws, the error is swallowed and the request already started keeps running.
            group.removeAllViews()
            group.addView(adView) // chèn adview vào group
        } catch (e: Throwable) {
            "banner ${AdsName.AD_MANAGER.value} cant add ads".toString()
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                listener.onAdBannerClicked(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdClosed() {
                listener.onAdBannerClose(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                // callbackFail runs before the failure is logged and before destroy. When called
                // from loadBackUpAds it only reports onAdBannerFailed, so a failed backup never
                // leads to a third network.
                callbackFail()
                "Banner: ${StatusAdsResult.LOAD_FAIL}".toString()
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MANAGER.value,
                    screen
                )
                // The failed view is destroyed because it is never reused; a later attempt builds
                // its own view.
                adView.destroy()
            }

            override fun onAdImpression() {
                listener.onAdImpression(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }

            override fun onAdLoaded() {
                "Banner: ${StatusAdsResult.LOADED}".toString()
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MANAGER.value,
                    screen
                )
                // Tracking is logged before the listener hears onAdBannerLoaded, while onAdClicked
                // above notifies the listener first.
                listener.onAdBannerLoaded(screen, AdsName.AD_MANAGER.value, trackingScreen)
            }

            // onAdOpened is logged as SHOWED, so for this network SHOWED marks an opened ad
            // overlay rather than the banner appearing.
            override fun onAdOpened() {
                listener.onAdBannerOpened(screen, AdsName.AD_MANAGER.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MANAGER.value,
                    screen
                )
            }
        }
    }

    /**
     * Sends one Ad Manager paid event to three sinks: an Adjust revenue with source admob_sdk,
     * TrackingManager.trackingCustomPaidAd, and trackCustomEventRevenue. The adapter name is the
     * response's mediation adapter class name, or unknown when there is no response info or no
     * class name.
     */
    private fun trackBackUpAdManagerPaidEvent(
        context: Context,
        idAds: String,
        view: AdManagerAdView,
        adValue: AdValue
    ) {
        // AdValue reports micros, so 12500 micros become 0.0125 for Adjust and
        // trackingCustomPaidAd. trackCustomEventRevenue gets the raw micros and converts them
        // itself (its Long overload).
        val adRevenue = AdjustAdRevenue("admob_sdk")
        adRevenue.setRevenue(
            ((adValue.valueMicros / 1000000.0).toDouble()),
            adValue.currencyCode.toString()
        )
        TrackingManager.trackingCustomPaidAd(
            context, AdsPlatformName.AD_MANAGER,
            (adValue.valueMicros / 1000000.0),
            adValue.currencyCode.toString(),
            idAds,
            view.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        // The Adjust event is sent only after the custom paid-ad event, with the revenue and
        // currency set above.
        Adjust.trackAdRevenue(adRevenue)
        TrackingManager.trackCustomEventRevenue(
            (adValue.valueMicros),
            adValue.currencyCode.toString()
        )
    }

    /**
     * Backup AdMob loader. It follows the same steps as loadBackUpBannerAdManager but uses a plain
     * AdView and AdRequest. Events are reported under AdsName.AD_MOB, and paid events go to
     * trackBackUpAdMobPaidEvent.
     */
    private fun loadBackUpBannerAdmob(
        context: Context,
        group: ViewGroup,
        idAds: String,
        screen: String,
        trackingScreen: String,
        listener: BannerEventListener,
        callbackFail: (() -> Unit)
    ) {
        val adView = AdView(context)
        adView.setAdSize(getAdmobAdSize(context, group) ?: AdSize.BANNER)
        adView.adUnitId = idAds
        try {
            // AdView exposes a single adSize rather than a list. The dp-to-pixel conversion and
            // the 0 px fallback match the Ad Manager loader.
            adView.adSize?.let { size ->
                var heightPx = 0
                try {
                    heightPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        size.height.toFloat(),
                        context.resources.displayMetrics
                    ).toInt()
                } catch (e: Exception) {
                }
                adView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, // Chiều rộng: MATCH_PARENT
                    heightPx // Chiều cao (theo pixel)
                )
            }
        } catch (e: Throwable) {
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The paid listener captures this adView so the tracker can read its response info when
        // revenue arrives.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            trackBackUpAdMobPaidEvent(context, idAds, adView, adValue)
        }
        try {
            group.removeAllViews()
            group.addView(adView) // chèn adview vào group
        } catch (e: Throwable) {
            "banner ${AdsName.AD_MOB.value} cant add ads".toString()
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                listener.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdClosed() {
                listener.onAdBannerClose(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdFailedToLoad(p0: LoadAdError) {
                // As in the Ad Manager backup, a failure only runs callbackFail, logs LOAD_FAIL
                // and destroys the view.
                callbackFail()
                "Banner: ${StatusAdsResult.LOAD_FAIL}".toString()
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MOB.value,
                    screen
                )
                adView.destroy()
            }

            override fun onAdImpression() {
                listener.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MOB.value,
                    screen
                )
            }

            override fun onAdLoaded() {
                "Banner: ${StatusAdsResult.LOADED}".toString()
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MOB.value,
                    screen
                )
                listener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            }

            override fun onAdOpened() {
                listener.onAdBannerOpened(screen, AdsName.AD_MOB.value, trackingScreen)
                TrackingManager.logEventAds(
                    context,
                    ActionAdsName.BANNER,
                    StatusAdsResult.SHOWED,
                    AdsName.AD_MOB.value,
                    screen
                )
            }
        }
    }

    /**
     * Mirrors the Ad Manager paid-event tracker but tags the custom event with
     * AdsPlatformName.AD_MOB; Adjust still gets the source admob_sdk. For example, 2300 micros in
     * EUR are sent as 0.0023 EUR to Adjust and trackingCustomPaidAd, and as 2300 to
     * trackCustomEventRevenue.
     */
    private fun trackBackUpAdMobPaidEvent(
        context: Context,
        idAds: String,
        adView: AdView,
        adValue: AdValue
    ) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        adRevenue.setRevenue(
            ((adValue.valueMicros / 1000000.0).toDouble()),
            adValue.currencyCode.toString()
        )
        TrackingManager.trackingCustomPaidAd(
            context, AdsPlatformName.AD_MOB,
            (adValue.valueMicros / 1000000.0),
            adValue.currencyCode.toString(),
            idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adRevenue)
        TrackingManager.trackCustomEventRevenue(
            (adValue.valueMicros),
            adValue.currencyCode.toString()
        )
    }

    /**
     * Backup Facebook Audience Network loader with a fixed 50 dp-high banner. Unlike the Google
     * loaders, the container is cleared and filled only in onAdLoaded, so a failed load leaves the
     * container's current children untouched.
     */
    private fun loadBackUpBannerFan(
        context: Context,
        group: ViewGroup,
        screen: String,
        idAds: String,
        trackingScreen: String,
        listener: BannerEventListener,
        callbackFail: (() -> Unit)
    ) {
        val adView = com.facebook.ads.AdView(
            context, idAds, com.facebook.ads.AdSize.BANNER_HEIGHT_50
        )
        // Request an ad
        adView.loadAd(
            adView.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                // Showing waits for load success. The event is logged as SHOWED, not LOADED, and
                // then the listener gets onAdBannerLoaded.
                override fun onAdLoaded(p0: Ad) {
                    group.removeAllViews()
                    group.addView(adView)
                    TrackingManager.logEventAds(
                        context,
                        ActionAdsName.BANNER,
                        StatusAdsResult.SHOWED,
                        AdsName.AD_FAN.value,
                        screen
                    )
                    listener.onAdBannerLoaded(screen, AdsName.AD_FAN.value, trackingScreen)
                    "Banner: ${StatusAdsResult.LOADED}".toString()
                }

                // callbackFail runs first, then LOAD_FAIL is logged and the view, which was never
                // added to group, is destroyed.
                override fun onError(p0: Ad, p1: AdError) {
                    callbackFail()
                    "Banner: onError ${p1.errorMessage}".toString()
                    TrackingManager.logEventAds(
                        context,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_FAN.value,
                        screen
                    )
                    adView.destroy()
                }

                override fun onAdClicked(p0: Ad) {
                    listener.onAdBannerClicked(screen, AdsName.AD_FAN.value, trackingScreen)
                    TrackingManager.logEventAds(
                        context,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLICKED,
                        AdsName.AD_FAN.value,
                        screen
                    )
                }

                override fun onLoggingImpression(p0: Ad) {
                    listener.onAdImpression(screen, AdsName.AD_FAN.value, trackingScreen)
                    TrackingManager.logEventAds(
                        context,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_FAN.value,
                        screen
                    )
                }

                // The listener also gets onAdImpression when media finishes downloading,
                // separately from onLoggingImpression. Only the latter is logged to
                // TrackingManager.
                override fun onMediaDownloaded(p0: Ad) {
                    listener.onAdImpression(screen, AdsName.AD_FAN.value, trackingScreen)
                }

            }).build()
        )
    }

    /**
     * Computes an anchored adaptive AdMob size for the current orientation from the container
     * width in dp. Example: an unmeasured container (width 0) on a 1080 px wide screen at density
     * 2.625 falls back to 1080 px, which gives 1080 / 2.625 = 411 dp after truncation. It returns
     * null when width or density is 0 or when anything throws.
     */
    private fun getAdmobAdSize(context: Context, view: View): AdSize? {
        return try {
            // 1. Lấy thông tin màn hình
            val display: Display? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Context.getDisplay exists only from API 30. On those versions it throws for a
                // context with no display, and the outer catch turns that into null. Before API 30
                // the display is reachable only when context is an Activity.
                context.display
            } else {
                (context as? Activity)?.windowManager?.defaultDisplay
            }
            var displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above, the metrics come from the system resources, which describe
                // the whole device screen. display.getMetrics is used only when that density reads
                // 0.
                displayMetrics = Resources.getSystem().displayMetrics
                if (displayMetrics.density == 0f) {
                    display?.getMetrics(displayMetrics)
                }
            } else {
                // A freshly created DisplayMetrics has all fields at zero. So when no display is
                // found before API 30, density stays 0 and the result below is null.
                display?.getMetrics(displayMetrics)
            }
            val density = displayMetrics.density
            // 2. Lấy chiều rộng của view container (đã được layout xong)
            var containerWidth = view.width.toFloat()
            // A container that has not been measured yet reports width 0, so the full screen width
            // in pixels is used instead.
            if (containerWidth == 0f) {
                containerWidth = displayMetrics.widthPixels.toFloat()
            }
            var adWidth = containerWidth

            // 3. Tính kích thước AdMob dựa trên chiều rộng của màn hình (hoặc container)
            if (adWidth != 0f && density != 0f) {
                // The pixel width is divided by density and truncated to whole dp. The SDK then
                // chooses the banner height for that width and orientation.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    context,
                    (adWidth / density).toInt()
                )
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * iron source
     */
    private fun loadBannerIron(
        activity: Activity,
        group: ViewGroup,
        screen: String,
        detail: AdsDetail,
        trackingScreen: String,
        listener: BannerEventListener
    ) {
        // IronSource is initialised on every call for the banner unit, with detail.idAds passed as
        // the init key, before any banner is built.
        IronSource.init(activity, detail.idAds, IronSource.AD_UNIT.BANNER)
        try {
            // The banner stored by the previous call is destroyed first, so old IronSource banners
            // are not left alive. Any exception from this step is swallowed.
            IronSource.destroyBanner(ConfigAds.instance.mCurrentIronBanner)
        } catch (e: Exception) {
            "loadBannerIron,cancel banner:${e.stackTraceToString()}".toString()
        }
        val bannerSize = ISBannerSize.BANNER
        // setAdaptive is applied to the ISBannerSize.BANNER instance itself, which createBanner
        // then uses.
        bannerSize.setAdaptive(true)
        val bannerLayout = IronSource.createBanner(activity, bannerSize)
        try {
            group.removeAllViews()
            group.addView(bannerLayout) // chèn adview vào group
        } catch (e: Throwable) {
            "banner ${AdsName.AD_IRON.value} cant add ads".toString()
        }
        // All IronSource callbacks log under the fixed screen ads_banner. The caller's screen and
        // trackingScreen go only to the BannerEventListener.
        bannerLayout.setBannerListener(object : BannerListener {
            override fun onBannerAdLoaded() {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_IRON.value,
                    "ads_banner"
                )
                listener.onAdBannerLoaded(screen, AdsName.AD_IRON.value, trackingScreen)
            }

            override fun onBannerAdLoadFailed(p0: IronSourceError?) {
                // A failed load hands the same container and listener to loadBackUpAds before
                // logging LOAD_FAIL. The IronSource view stays recorded in ConfigAds until the
                // next call destroys it.
                loadBackUpAds(activity, group, screen, trackingScreen, listener)
                "Banner: onError ${p0?.errorMessage}".toString()
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_IRON.value,
                    "ads_banner"
                )
            }

            override fun onBannerAdClicked() {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_IRON.value,
                    "ads_banner"
                )
                listener.onAdBannerClicked(screen, AdsName.AD_IRON.value, trackingScreen)
            }

            // Screen presentation and leaving the application produce no listener call or tracking
            // event.
            override fun onBannerAdScreenPresented() {
            }

            override fun onBannerAdScreenDismissed() {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_IRON.value,
                    "ads_banner"
                )
                listener.onAdBannerClose(screen, AdsName.AD_IRON.value, trackingScreen)
            }

            override fun onBannerAdLeftApplication() {
            }

        })
        try {
            // An exception thrown by loadBanner itself is reported as onAdBannerFailed without
            // trying a backup, and the banner is still recorded below.
            IronSource.loadBanner(bannerLayout)
        } catch (e: Exception) {
            listener.onAdBannerFailed(screen, AdsName.AD_IRON.value, trackingScreen)
        }
        // Recorded so the next loadBannerIron call can destroy it before creating a new banner.
        ConfigAds.instance.mCurrentIronBanner = bannerLayout
    }

    /**
     * Max base
     */
    private fun loadBannerMAX(
        activity: Activity,
        group: ViewGroup,
        screen: String,
        detail: AdsDetail,
        trackingScreen: String,
        listener: BannerEventListener
    ) {
        val adView = MaxAdView(detail.idAds, activity)
        var heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        // A non-positive adaptive height is replaced with 90 dp on tablets and 50 dp otherwise.
        // For example, a 0 dp height on a phone at density 3 becomes 50 dp, which dpToPx turns
        // into 150 px.
        if (heightDp <= 0) {
            heightDp = if (AppLovinSdkUtils.isTablet(activity)) 90 else 50
        }

// Step 2: Convert height to pixel
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)

// Step 3: Set width to match parent, height to adaptive DP converted to px
        adView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        )

        // Centres the ad content inside the full-width view.
        adView.setGravity(Gravity.CENTER)
        // The adaptive_banner extra asks MAX for an adaptive banner to match the adaptive height
        // used above.
        adView.setExtraParameter("adaptive_banner", "true")
        // Every revenue callback is forwarded to trackMaxRevenue along with the configured detail.
        adView.setRevenueListener { ad ->
            trackMaxRevenue(activity, detail, ad)
        }
        try {
            group.removeAllViews()
            group.addView(adView) // chèn adview vào group
        } catch (e: Throwable) {
            "banner ${AdsName.AD_MAX.value} cant add ads".toString()
        }
        adView.setListener(object : MaxAdViewAdListener {
            // MAX's display callback is reported to the listener as an impression and logged as
            // IMPRESSION.
            override fun onAdDisplayed(ad: MaxAd) {
                listener.onAdImpression(screen, AdsName.AD_MAX.value, trackingScreen)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    AdsName.AD_MAX.value,
                    "ads_banner"
                )
                "banner ${AdsName.AD_MAX.value} onAdDisplayed".toString()
            }

            override fun onAdClicked(ad: MaxAd) {
                listener.onAdBannerClicked(screen, AdsName.AD_MAX.value, trackingScreen)
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLICKED,
                    AdsName.AD_MAX.value,
                    "ads_banner"
                )
            }

            // Hiding is treated as closing. CLOSE is logged, the view is destroyed with any error
            // swallowed, and only then does the listener hear onAdBannerClose.
            override fun onAdHidden(ad: MaxAd) {
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.CLOSE,
                    AdsName.AD_MAX.value,
                    "ads_banner"
                )
                "banner ${AdsName.AD_MAX.value} onAdHidden".toString()
                try {
                    adView.destroy()
                } catch (e: Throwable) {
                }
                listener.onAdBannerClose(screen, AdsName.AD_MAX.value, trackingScreen)
            }

            override fun onAdLoaded(ad: MaxAd) {
                // Unlike the other MAX events, LOADED is logged with the caller's screen instead
                // of ads_banner.
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOADED,
                    AdsName.AD_MAX.value,
                    screen
                )
                "banner ${AdsName.AD_MAX.value} onAdLoaded".toString()
                listener.onAdBannerLoaded(screen, AdsName.AD_MAX.value, trackingScreen)
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
                // A failed MAX load falls back through loadBackUpAds, whose Google loaders replace
                // this view in the container; this view is then destroyed.
                loadBackUpAds(activity, group, screen, trackingScreen, listener)

                "banner ${AdsName.AD_MAX.value} onAdLoadFailed,${error?.message}".toString()
                TrackingManager.logEventAds(
                    activity,
                    ActionAdsName.BANNER,
                    StatusAdsResult.LOAD_FAIL,
                    AdsName.AD_MAX.value,
                    "ads_banner"
                )
                adView.destroy()
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                // A display failure only reports onAdBannerFailed and destroys the view; no backup
                // network is tried.
                listener.onAdBannerFailed(screen, AdsName.AD_MAX.value, trackingScreen)
                adView.destroy()
                adView.destroy()
            }

            override fun onAdExpanded(p0: MaxAd) {

            }

            override fun onAdCollapsed(p0: MaxAd) {

            }
        })
        // Loading starts only once the view is in the container and all listeners are set.
        adView.loadAd()
    }

    /**
     * Reports one MAX revenue event with the currency fixed to USD and ad.revenue passed on
     * unconverted. For example, a revenue of 0.0004 goes unchanged to Adjust (with network, unit
     * and placement), trackCustomEventRevenue, measureAdRevenue and trackingCustomPaidAd.
     * trackCustomEventRevenue receives a Double here, not micros as in the Google paid-event
     * trackers.
     */
    private fun trackMaxRevenue(
        activity: Activity,
        detail: AdsDetail,
        ad: MaxAd
    ) {
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(
            (ad.revenue),
            "USD"
        )

        TrackingManager.measureAdRevenue(activity, "appLovin", ad.adUnitId, ad.format.label, ad.networkName, ad.revenue)
        // The custom paid-ad event uses the configured detail.idAds as its unit, while Adjust and
        // measureAdRevenue get ad.adUnitId. A null network name becomes unknown.
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MAX, (ad.revenue),
            "USD", detail.idAds,
            ad.networkName ?: "unknown", AdsPlatformFormatName.BANNER
        )
    }


    /**
     * Action show banner
     */
    fun showBanner(
        activity: Activity,
        viewContain: ViewGroup, screen: String, adsDetail: AdsDetail, isCollapsible: Boolean = false,
        trackingScreen: String, bannerEventListener: BannerEventListenerAdapter
    ) {
        // Dispatches on adsDetail.adsName. Only the AdMob branch uses isCollapsible, and a name
        // matching no AdsName value reports onAdBannerFailed at the end.
        if (adsDetail.adsName == AdsName.AD_MOB.value) {
            if (mBannerAdmob == null) {
                // A missing AdMob helper is reported as a failure under the configured network
                // name.
                bannerEventListener.onAdBannerFailed(screen, adsDetail.adsName, trackingScreen)
            }
            if (isCollapsible) {
                // Collapsible banners go straight to the helper's load-and-show call, which
                // receives the whole AdsDetail.
                mBannerAdmob?.loadAndShowCollapsibleAds(
                    activity,
                    screen,
                    viewContain, trackingScreen, adsDetail, bannerEventListener
                )
            } else {
                // isAdsReady is asked with false. A ready ad is shown at once. Otherwise
                // loadCustomModeAds is started with the failure action first and the action that
                // calls showAds second.
                if (mBannerAdmob?.isAdsReady(false) == true) {
                    mBannerAdmob?.showAds(
                        activity,
                        viewContain,
                        screen,
                        true,
                        bannerEventListener,
                        CommonAdsAction {
                            // The loaded callback is reported through showAds' success action,
                            // using adsDetail.adsName rather than a fixed AdsName value.
                            bannerEventListener.onAdBannerLoaded(
                                screen,
                                adsDetail.adsName,
                                trackingScreen
                            )
                        },
                        CommonAdsAction {
                            bannerEventListener.onAdBannerFailed(
                                screen,
                                adsDetail.adsName,
                                trackingScreen
                            )
                        }
                    )
                } else {
                    mBannerAdmob?.loadCustomModeAds(activity, screen, trackingScreen,
                        bannerEventListener,
                        CommonAdsAction {
                            bannerEventListener.onAdBannerFailed(
                                screen,
                                adsDetail.adsName,
                                trackingScreen
                            )
                        }, CommonAdsAction {
                            // This is the same showAds call as the ready branch above, run only
                            // after loadCustomModeAds invokes its second action.
                            mBannerAdmob?.showAds(
                                activity,
                                viewContain,
                                screen,
                                true,
                                bannerEventListener,
                                CommonAdsAction {
                                    bannerEventListener.onAdBannerLoaded(
                                        screen,
                                        adsDetail.adsName,
                                        trackingScreen
                                    )
                                },
                                CommonAdsAction {
                                    bannerEventListener.onAdBannerFailed(
                                        screen,
                                        adsDetail.adsName,
                                        trackingScreen
                                    )
                                }
                            )
                        })
                }
            }
        } else if (adsDetail.adsName == AdsName.AD_MANAGER.value) {
            // Ad Manager as the primary network. The view is set up as in
            // loadBackUpBannerAdManager, but a load failure goes to loadBackUpAds instead of a
            // callback, and tracking uses the fixed screen ads_banner.
            val adView = AdManagerAdView(activity)
            adView.setAdSize(getAdmobAdSize(activity, viewContain) ?: AdSize.BANNER)
            try {
                adView.adSizes?.firstOrNull()?.let { size ->
                    var heightPx = 0
                    try {
                        heightPx = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            size.height.toFloat(),
                            activity.resources.displayMetrics
                        ).toInt()
                    } catch (e: Exception) {
                    }
                    adView.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, // Chiều rộng: MATCH_PARENT
                        heightPx // Chiều cao (theo pixel)
                    )
                }
            } catch (e: Throwable) {
            }

            adView.adUnitId = adsDetail.idAds

            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)
            // Paid events go to trackShowBannerAdManagerPaidEvent, keyed by adsDetail.idAds.
            adView.onPaidEventListener = OnPaidEventListener { adValue ->
                trackShowBannerAdManagerPaidEvent(activity, adsDetail, adView, adValue)
            }
            try {
                viewContain.removeAllViews()
                viewContain.addView(adView) // chèn adview vào group
            } catch (e: Throwable) {
                "banner ${AdsName.AD_MANAGER.value} cant add ads".toString()
            }
            adView.adListener = object : AdListener() {
                override fun onAdClicked() {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLICKED,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                    bannerEventListener.onAdBannerClicked(
                        screen,
                        AdsName.AD_MANAGER.value,
                        trackingScreen
                    )
                }

                override fun onAdClosed() {
                    bannerEventListener.onAdBannerClose(
                        screen,
                        AdsName.AD_MANAGER.value,
                        trackingScreen
                    )
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.CLOSE,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    // The failure falls back once, through loadBackUpAds, into the same container.
                    // If the configured backup is Ad Manager too, a new Ad Manager view is loaded
                    // there.
                    loadBackUpAds(activity, viewContain, screen, trackingScreen, bannerEventListener)
                    "Banner: ${StatusAdsResult.LOAD_FAIL}".toString()
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOAD_FAIL,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                    adView.destroy()
                }

                override fun onAdImpression() {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.IMPRESSION,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                    bannerEventListener.onAdImpression(screen, AdsName.AD_MANAGER.value, trackingScreen)
                }

                override fun onAdLoaded() {
                    "Banner: ${StatusAdsResult.LOADED}".toString()
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.LOADED,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                    bannerEventListener.onAdBannerLoaded(screen, AdsName.AD_MANAGER.value, trackingScreen)
                }

                override fun onAdOpened() {
                    TrackingManager.logEventAds(
                        activity,
                        ActionAdsName.BANNER,
                        StatusAdsResult.SHOWED,
                        AdsName.AD_MANAGER.value,
                        "ads_banner"
                    )
                    bannerEventListener.onAdBannerOpened(screen, AdsName.AD_MANAGER.value, trackingScreen)
                }
            }
        } else if (adsDetail.adsName == AdsName.AD_FAN.value) {
            // Facebook as the primary network. The container keeps its current content until
            // onAdLoaded, and a load error falls back through loadBackUpAds.
            val adView = com.facebook.ads.AdView(
                activity, adsDetail.idAds, com.facebook.ads.AdSize.BANNER_HEIGHT_50
            )
            // Request an ad
            adView.loadAd(
                adView.buildLoadAdConfig().withAdListener(object : NativeAdListener {
                    override fun onError(p0: Ad, p1: AdError) {
                        loadBackUpAds(activity, viewContain, screen, trackingScreen, bannerEventListener)
                        "Banner: onError ${p1.errorMessage}".toString()
                        TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.LOAD_FAIL,
                            AdsName.AD_FAN.value,
                            "ads_banner"
                        )
                        adView.destroy()
                    }

                    // Load success clears the container, adds the view, logs SHOWED and reports
                    // onAdBannerLoaded.
                    override fun onAdLoaded(p0: Ad) {
                        viewContain.removeAllViews()
                        viewContain.addView(adView)
                        TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.SHOWED,
                            AdsName.AD_FAN.value,
                            "ads_banner"
                        )
                        bannerEventListener.onAdBannerLoaded(screen, AdsName.AD_FAN.value, trackingScreen)
                        "Banner: ${StatusAdsResult.LOADED}"
                    }

                    override fun onAdClicked(p0: Ad) {
                        TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.CLICKED,
                            AdsName.AD_FAN.value,
                            "ads_banner"
                        )
                        bannerEventListener.onAdBannerClicked(screen, AdsName.AD_FAN.value, trackingScreen)
                    }

                    override fun onLoggingImpression(p0: Ad) {
                        TrackingManager.logEventAds(
                            activity,
                            ActionAdsName.BANNER,
                            StatusAdsResult.IMPRESSION,
                            AdsName.AD_FAN.value,
                            "ads_banner"
                        )
                        bannerEventListener.onAdImpression(screen, AdsName.AD_FAN.value, trackingScreen)
                    }

                    // Unlike the backup Facebook loader, media download is not reported to the
                    // listener here.
                    override fun onMediaDownloaded(p0: Ad) {

                    }
                }).build()
            )
        } else if (adsDetail.adsName == AdsName.AD_IRON.value) {
            // IronSource and MAX use their own loaders, and both of those also fall back through
            // loadBackUpAds when a load fails.
            loadBannerIron(activity, viewContain, screen, adsDetail, trackingScreen, bannerEventListener)
        } else if (adsDetail.adsName == AdsName.AD_MAX.value) {
            loadBannerMAX(activity, viewContain, screen, adsDetail, trackingScreen, bannerEventListener)
        } else {
            // Any other adsName gets an immediate failure under that same name.
            bannerEventListener.onAdBannerFailed(screen, adsDetail.adsName, trackingScreen)
        }
    }

    /**
     * Same reporting as trackBackUpAdManagerPaidEvent, except the unit id comes from
     * adsDetail.idAds and the context is the activity.
     */
    private fun trackShowBannerAdManagerPaidEvent(activity: Activity, adsDetail: AdsDetail, adView: AdManagerAdView, adValue: AdValue) {
        val adRevenue = AdjustAdRevenue("admob_sdk")
        adRevenue.setRevenue(
            ((adValue.valueMicros / 1000000.0).toDouble()),
            adValue.currencyCode.toString()
        )
        TrackingManager.trackingCustomPaidAd(
            activity, AdsPlatformName.AD_MANAGER,
            (adValue.valueMicros / 1000000.0),
            adValue.currencyCode.toString(),
            adsDetail.idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adRevenue)
        TrackingManager.trackCustomEventRevenue(
            (adValue.valueMicros),
            adValue.currencyCode.toString()
        )
    }

    /**
     * back up
     */
    fun loadBackUpAds(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        trackingScreen: String,
        bannerEventListener: BannerEventListener
    ) {
        // The fallback network comes from ConfigAds.instance.getOtherBannerAds() and reuses the
        // caller's container. Each backup loader's fail callback only reports onAdBannerFailed, so
        // a primary failure triggers at most one backup attempt.
        val adsDetail = ConfigAds.instance.getOtherBannerAds()
        // Only Ad Manager, AdMob and Facebook have backup loaders. An IronSource or MAX backup
        // reports failure at once, and a name matching none of these branches produces no listener
        // callback at all.
        if (adsDetail.adsName == AdsName.AD_MANAGER.value) {
            loadBackUpBannerAdManager(
                activity,
                viewContain,
                adsDetail.idAds,
                screen,
                trackingScreen,
                bannerEventListener
            ) {
                // The failure carries the backup network's name, not the primary network's name.
                bannerEventListener.onAdBannerFailed(screen, AdsName.AD_MANAGER.value, trackingScreen)
            }
        } else if (adsDetail.adsName == AdsName.AD_MOB.value) {
            loadBackUpBannerAdmob(
                activity, viewContain, adsDetail.idAds, screen, trackingScreen,
                bannerEventListener
            ) {
                bannerEventListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            }
        } else if (adsDetail.adsName == AdsName.AD_FAN.value) {
            loadBackUpBannerFan(
                activity,
                viewContain,
                screen,
                adsDetail.idAds,
                trackingScreen,
                bannerEventListener
            ) {
                bannerEventListener.onAdBannerFailed(screen, AdsName.AD_FAN.value, trackingScreen)
            }
        } else if (adsDetail.adsName == AdsName.AD_IRON.value) {
            bannerEventListener.onAdBannerFailed(screen, AdsName.AD_IRON.value, trackingScreen)
        } else if (adsDetail.adsName == AdsName.AD_MAX.value) {
            bannerEventListener.onAdBannerFailed(screen, AdsName.AD_MAX.value, trackingScreen)
        }
    }

    /**
     * load ads In-app mode
     */
    fun loadBannerAdmobCustom(context: Activity, screen: String, adsListener: BannerEventListenerAdapter, action: CommonAdsAction?, action1: CommonAdsAction?) {
        // screen is passed as both the screen and the tracking screen. Both actions are forwarded
        // as given and may be null.
        mBannerAdmob?.loadCustomInAppModeAds(context, screen, screen, adsListener, action, action1)
    }

    fun loadDefaultAds(context: Activity, trackingScreen: String) {
        // Forwards to the shared helper with only the tracking screen; no BannerEventListener is
        // passed for this call.
        mBannerAdmob?.loadDefaultAds(context, trackingScreen)
    }
}
