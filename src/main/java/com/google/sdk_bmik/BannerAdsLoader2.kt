/*
 * Loads a banner into a container view for the network named by adsDetail.adsName, which picks one
 * of AdMob, Ad Manager, IronSource or MAX, while any other name fails at once. The AdMob and MAX
 * paths go through lazily created controllers and may reuse an ad those controllers already hold;
 * the Ad Manager and IronSource paths build and load their views here. Every path shares one
 * LoadAdErrorCallback whose ads and script names are set per branch, and the wrappers built around
 * it report results to the caller. Ad Manager paid events are sent to Firebase Analytics and
 * Adjust as revenue.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import kotlin.jvm.internal.Ref

class BannerAdsLoader2 {

    /**
     * The default lazy mode is synchronized, so the controller from SingletonProvider2 is created
     * once, on the first read of bannerController.
     */
    val bannerControllerLazy = lazy(SingletonProvider2)
    val bannerController get() = bannerControllerLazy.value
    /**
     * Same pattern for the MAX controller, which maxController exposes with its concrete
     * BannerAdsMaxController type.
     */
    val maxControllerLazy = lazy(SingletonProvider)
    
    val maxController: BannerAdsMaxController get() = maxControllerLazy.value



    /**
     * showLoadedBanner chooses the collapsible AdMob flow over the normal one and has no effect
     * for the other networks. Results reach callback only through the shared logger and the
     * wrappers built on it.
     */
    fun loadBanner(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        adsDetail: AdsDetail,
        showLoadedBanner: Boolean,
        trackingScreen: String,
        collapsible: Boolean,
        callback: AdsCallback,
    ) {
        val actionAds = ActionAdsName.BANNER
        val adsName = adsDetail.adsName
        val scriptName = AdsScriptName.BANNER_ADMOB_NORMAL
        // One logger object is handed to both wrappers and to every callback built below, so each
        // branch sets its names on it before starting a load.
        val dataAdmobLogger = LoadAdErrorCallback(trackingScreen, callback, actionAds, AdsName.AD_MOB.value, scriptName)
        val hideAdListener = AdsCallbackDelegate(dataAdmobLogger)
        val internalListener = PreloadAdsCallback(dataAdmobLogger)
        when (adsName) {
            AdsName.AD_MOB.value -> {
                if (showLoadedBanner) {
                    dataAdmobLogger.setAdsName(AdsName.AD_MOB.value)
                    dataAdmobLogger.setScriptName(AdsScriptName.BANNER_ADMOB_COLLAPSIBLE)
                    // A missing key, a non-Boolean value or any exception while reading the config
                    // all count as false, so preloading is off by default.
                    val isPreloadCollapsible = try {
                        SDKBaseController.getInstance().mOtherConfig["enable_preload_collapse"] as? Boolean ?: false
                    } catch (_: Throwable) {
                        false
                    }
                    // With preloading off, the collapsible banner is always requested fresh and
                    // pendingItems is not consulted.
                    if (!isPreloadCollapsible) {
                        bannerController.loadInlineBanner(
                            activity,
                            screen,
                            viewContain,
                            trackingScreen,
                            adsDetail,
                            CollapsibleBannerCallback(
                                dataAdmobLogger,
                                this,
                                activity,
                                viewContain,
                                screen,
                                trackingScreen,
                                hideAdListener,
                                adsDetail,
                                internalListener
                            ),
                            hideAdListener,
                        )
                    } else {
                        // A pending item qualifies only if it is marked loaded and still holds its
                        // ad; otherwise a new collapsible load starts with the preload callback.
                        if (bannerController.pendingItems.isNotEmpty() && bannerController.pendingItems.any {
                                it.isLoaded && it.loadedAd != null
                            }) {
                            bannerController.showLoadedAdsWithListener(
                                activity,
                                viewContain,
                                screen,
                                trackingScreen,
                                hideAdListener,
                                adsDetail,
                                internalListener,
                            )
                        } else {
                            bannerController.loadInlineBanner(
                                activity,
                                screen,
                                viewContain,
                                trackingScreen,
                                adsDetail,
                                CollapsiblePreloadBannerCallback(
                                    dataAdmobLogger,
                                    this,
                                    activity,
                                    viewContain,
                                    screen,
                                    trackingScreen,
                                    hideAdListener,
                                    adsDetail,
                                    internalListener
                                ),
                                hideAdListener,
                            )
                        }
                    }
                } else {
                    dataAdmobLogger.setAdsName(AdsName.AD_MOB.value)
                    dataAdmobLogger.setScriptName(scriptName)
                    // The normal banner checks loadedItems, a separate list from the pendingItems
                    // used by the collapsible flow, with the same loaded-and-present test.
                    if (bannerController.loadedItems.isNotEmpty() && bannerController.loadedItems.any {
                            it.isLoaded && it.loadedAd != null
                        }) {
                        bannerController.showLoadedAds(
                            activity,
                            viewContain,
                            screen,
                            trackingScreen,
                            internalListener,
                        )
                    } else {
                        val controller = bannerController
                        val adaptiveCallback = AdmobBannerCallback(
                            dataAdmobLogger,
                            this,
                            activity,
                            viewContain,
                            screen,
                            trackingScreen,
                            internalListener
                        )
                        // Bid ads are requested once; later loads go through the banner detail config
                        if (controller.isBidAdsRequested) {
                            SDKBaseController.getInstance().getBannerAdsDetailDto(
                                screen,
                                AdsName.AD_MOB,
                                BannerLoadLambda(controller, activity, adaptiveCallback, hideAdListener)
                            )
                        } else {
                            // Setting the flag before the bid request goes out means any later
                            // call, even one made before that request finishes, takes the
                            // detail-config path.
                            controller.isBidAdsRequested = true
                            SDKBaseController.getInstance().getBannerBidAds(
                                BannerFloorLoadLambda(
                                    controller,
                                    activity,
                                    screen,
                                    hideAdListener,
                                    trackingScreen,
                                    adaptiveCallback
                                )
                            )
                        }
                    }
                }
            }

            AdsName.AD_MANAGER.value -> {
                dataAdmobLogger.setAdsName(AdsName.AD_MANAGER.value)
                dataAdmobLogger.setScriptName(AdsScriptName.BANNER_ADMANAGER_NORMAL)

                val adView = AdManagerAdView(activity)
                // Any failure or missing value yields null, which falls back to AdSize.BANNER
                // below. Example: a container 1080 px wide at density 2.75 gives 392 dp (392.7
                // truncated) as the anchored adaptive width.
                val computedAdSize: AdSize? = try {
                    val sdkInt = Build.VERSION.SDK_INT
                    val display: Display? = if (sdkInt >= Build.VERSION_CODES.R) {
                        activity.display
                    } else {
                        @Suppress("DEPRECATION")
                        activity.windowManager?.defaultDisplay
                    }

                    var metrics = DisplayMetrics()
                    // From Android R the system display metrics are used, and the display's own
                    // metrics fill them in only when that density is zero; earlier versions read
                    // the display directly.
                    if (sdkInt >= Build.VERSION_CODES.R) {
                        // Prefer system resources display metrics
                        metrics = Resources.getSystem().displayMetrics
                        if (metrics.density == 0f && display != null) {
                            @Suppress("DEPRECATION")
                            display.getMetrics(metrics)
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        display?.getMetrics(metrics)
                    }

                    val density = metrics.density
                    var widthPx = viewContain.width.toFloat()
                    // A container that has not been laid out yet reports width 0, so the full
                    // screen width is used instead.
                    if (widthPx == 0f) widthPx = metrics.widthPixels.toFloat()
                    if (widthPx == 0f || density == 0f) null else {
                        val adWidth = (widthPx / density).toInt()
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
                    }
                } catch (_: Exception) { null }
                adView.setAdSize(computedAdSize ?: AdSize.BANNER)
                try {
                    // The height of the first set size, a dp value passed through UtilsAds.dpToPx,
                    // becomes the view height so the container reserves room for the ad; any
                    // failure leaves the layout params as they were.
                    val size = adView.adSizes?.takeIf { it.isNotEmpty() }?.get(0)
                    if (size != null) {
                        adView.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, UtilsAds.dpToPx(
                                size.height, activity
                            )
                        )
                    }
                } catch (_: Throwable) {
                }
                adView.adUnitId = adsDetail.idAds

                // A default request with no extra targeting is built for the unit id set above.
                val adRequest = AdManagerAdRequest.Builder().build()

                // Start loading the ad in the background.
                adView.loadAd(adRequest)
                // Revenue events use this view's response info for the mediation adapter name.
                adView.setOnPaidEventListener {
                    onAdManagerPaidEvent(activity, adsDetail, adView, it)
                }
                // The add-to-container task sits in a Ref holder so the listener shares a mutable
                // slot with this method instead of a fixed value.
                val task = Ref.ObjectRef<(() -> Unit)?>()
                task.element = BannerAddTask(dataAdmobLogger, viewContain, adView, activity, trackingScreen)
                adView.adListener = AdManagerBannerListener(dataAdmobLogger, adView, task)
            }

            AdsName.AD_IRON.value -> {
                dataAdmobLogger.setAdsName(AdsName.AD_IRON.value)
                dataAdmobLogger.setScriptName(AdsScriptName.BANNER_IRON_NORMAL)
                loadIronBanner(activity, viewContain, adsDetail, hideAdListener, internalListener)
            }

            AdsName.AD_MAX.value -> {
                // When AppLovinHelper reports it is not initialized, the load fails right away,
                // before any names are set on the logger.
                if (!AppLovinHelper.isInitialized()) {
                    internalListener.onAdsLoadFail(false)
                    return
                }
                dataAdmobLogger.setAdsName(AdsName.AD_MAX.value)
                dataAdmobLogger.setScriptName(AdsScriptName.BANNER_MAX_NORMAL)

                // An already loaded MAX banner is shown if one exists; otherwise a new request is
                // made through the controller with a MaxBannerCallback.
                if (maxController.loadedItems.isNotEmpty() && maxController.loadedItems.any {
                        it.isLoaded && it.loadedAd != null
                    }) {
                    maxController.showBannerAds(
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        internalListener,
                    )
                } else {
                    maxController.requestBannerAds(
                        activity,
                        screen,
                        hideAdListener,
                        trackingScreen,
                        MaxBannerCallback(
                            dataAdmobLogger,
                            this,
                            activity,
                            viewContain,
                            screen,
                            trackingScreen,
                            internalListener
                        ),
                    )
                }
            }

            else -> {
                // Unrecognized network names fail with false and start no load.
                internalListener.onAdsLoadFail(false)
            }
        }
    }

    /**
     * Replaces the container's contents with a new adaptive IronSource banner and loads it. The
     * listener reaches the show action and the owner callback through Ref holders; if loadBanner
     * throws, the owner callback runs once and its slot is set to null.
     */
    fun loadIronBanner(
        activity: Activity,
        viewGroup: ViewGroup,
        adsDetail: AdsDetail,
        adsToggle: AdsToggle,
        listener: AdHolder?
    ) {

        // The ad id from adsDetail is passed as the app key, and only the banner unit is
        // initialized.
        IronSource.init(activity, adsDetail.idAds, IronSource.AD_UNIT.BANNER)
        // The banner recorded in mCurrentIronBanner is destroyed first; a failure there is logged
        // and loading continues.
        try {
            IronSource.destroyBanner(
                SDKBaseController.getInstance().mCurrentIronBanner
            )
        } catch (e: Exception) {
            AdLogger.logError("loadBannerIron,cancel banner:" + e.stackTraceToString())
        }
        // Adaptive standard banner size
        val ironBannerSize = ISBannerSize.BANNER
        ironBannerSize.setAdaptive(true)
        val bannerLayout: IronSourceBannerLayout = IronSource.createBanner(activity, ironBannerSize)

        // Safely add banner layout with error handling
        val addViewResult = runCatching {
            viewGroup.removeAllViews()
            viewGroup.addView(bannerLayout)
        }

        if (addViewResult.isFailure) {
            AdLogger.logDebug("banner ${AdsName.AD_IRON.value} cant add ads")
        }

        val ownerCallback = Ref.ObjectRef<(() -> Unit)?>()
        ownerCallback.element = OwnerCallbackLambda(listener)
        val showAction = Ref.ObjectRef<(() -> Unit)?>()
        showAction.element = ShowIronBannerAction(listener, bannerLayout)
        bannerLayout.setBannerListener(
            IronSourceBannerListener(
                showAction,
                ownerCallback,
                adsToggle
            )
        )

        try {
            IronSource.loadBanner(bannerLayout)
        } catch (e: Exception) {
            // Clearing the slot after invoking leaves null in the holder shared with the listener,
            // so that holder cannot fire the callback a second time.
            ownerCallback.element?.invoke()
            ownerCallback.element = null
        }
    }

    /**
     * Converts micro-units to currency units, so valueMicros 1,250,000 becomes 1.25, and sends the
     * same value to Firebase as paid_ad_impression and to Adjust. A null currency is logged to
     * Firebase as USD and missing response info as unknown; a Firebase failure is swallowed and
     * does not stop the Adjust call.
     */
    fun onAdManagerPaidEvent(
        activity: Activity,
        adsDetail: AdsDetail,
        adView: AdManagerAdView,
        it: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        adjustAdRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
        val adsPlatformName: AdsPlatformName = AdsPlatformName.AD_MANAGER
        val value = it.valueMicros / 1000000.0
        val currencyCode: String? = it.currencyCode
        val adsUnit = adsDetail.idAds
        val adsSource = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
        val adsPlatformFormatName = AdsPlatformFormatName.BANNER
        try {
            val analytics = FirebaseAnalytics.getInstance(activity)
            val bundle = Bundle()
            bundle.putString("ad_platform", adsPlatformName.value)
            bundle.putString("ad_platform_value", "Ad_Manager")
            bundle.putString("currency", currencyCode ?: "USD")
            bundle.putDouble("value", value)
            bundle.putString("ad_unit_name", adsUnit)
            bundle.putString("ad_source", adsSource)
            bundle.putString("ad_format", adsPlatformFormatName.value)
            bundle.putString("ad_format_value", "Banner")
            analytics?.logEvent("paid_ad_impression", bundle)
        } catch (_: Exception) {
        }
        Adjust.trackAdRevenue(adjustAdRevenue)
    }

    companion object {
        var instance: BannerAdsLoader2? = null
    }
}
