/*
 * Loads an AppLovin MAX MREC ad into a FrameLayout inside a caller-supplied parent view. It
 * reports each paid impression's revenue to Adjust and TrackingManager, and logs load, show, click
 * and close events tagged with the current screen value. initAds first checks connectivity and two
 * purchase flags in BaseAdsPreferences. It then replaces any earlier MaxAdView in the frame with a
 * new one, attaches the revenue and lifecycle listeners, and calls loadAd last. showNativeAdExit
 * instead puts a view already held by ConfigAds into the same frame, or runs a fallback when none
 * is ready.
 */
package com.meltato.sdk.common.sdk_ads.model.native_ads

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

class NativeMAX {

    /**
     * Label passed to every logged event and listener callback; it is read when each callback
     * fires rather than captured by initAds, so a value set after loading still reaches later
     * events. Defaults to empty.
     */
    var screen = ""

    /**
     * Does nothing at all when offline or when either KEY_APP_REMOVE_ADS or KEY_APP_PURCHASE is
     * true, and the listener is not told in that case; only a blank adsID is reported back as a
     * failed load.
     */
    fun initAds(
        activity: Activity,
        parentView: ViewGroup,
        adsID: String,
        listener: AdsEventListener? = null,
    ) {


        if (UtilsAds.isConnectionAvailable(activity) && !BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false)
            && !BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE", false)
        ) {
            if (adsID.isNotBlank()) {
                // Requests the MREC format, so the slot is sized for a medium rectangle rather
                // than a standard banner.
                val nativeAd = MaxAdView(adsID, MaxAdFormat.MREC, activity)
                nativeAd.id = ViewCompat.generateViewId()

                val width = ViewGroup.LayoutParams.MATCH_PARENT
                val heightDp = 250
                // Height is fixed at 250 dp converted for the device density, for example 500 px
                // on a 2.0 density screen, while the width follows the parent.
                val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
                nativeAd.layoutParams = FrameLayout.LayoutParams(width, heightPx)

                val parentFrame = parentView.findViewById<FrameLayout>(R.id.a53)
                nativeAd.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                // Destroys every MaxAdView left from an earlier call before the frame is cleared,
                // so replaced ads are released rather than only detached; runCatching keeps a
                // throwing destroy from stopping the swap.
                for (i in 0 until parentFrame.childCount) {
                    (parentFrame.getChildAt(i) as? MaxAdView)?.let { runCatching { it.destroy() } }
                }
                parentFrame.removeAllViews()
                parentFrame.addView(nativeAd)
                // Runs once per paid impression: the same revenue value, in USD, goes to Adjust,
                // to a custom revenue event, to a measurement call carrying the format label, and
                // to a paid-ad event tagged as native; a null network name becomes "unknown" only
                // in that last call.
                nativeAd.setRevenueListener {
                    val parameters = AdjustAdRevenue("applovin_max_sdk")

                    parameters.setRevenue(it.revenue, "USD")
                    parameters.setAdRevenueNetwork(it.networkName)
                    parameters.setAdRevenueUnit(it.adUnitId)
                    parameters.setAdRevenuePlacement(it.placement)
                    Adjust.trackAdRevenue(parameters)

                    TrackingManager.trackCustomEventRevenue(
                        it.revenue,
                        "USD",
                    )
                    TrackingManager.measureAdRevenue(
                        activity = activity,
                        "appLovin",
                        it.adUnitId,
                        it.getFormat().label,
                        it.networkName,
                        it.revenue,
                    )

                    TrackingManager.trackingCustomPaidAd(
                        activity,
                        AdsPlatformName.AD_MAX,
                        it.revenue,
                        "USD",
                        adsID,
                        it.networkName ?: "unknown",
                        AdsPlatformFormatName.NATIVE
                    )
                }

                nativeAd.setListener(object : MaxAdViewAdListener {
                    override fun onAdExpanded(ad: MaxAd) {
                    }

                    override fun onAdCollapsed(ad: MaxAd) {
                    }

                    override fun onAdLoaded(ad: MaxAd) {
                        // Hides the view with id a4d once content has arrived, then logs LOADED
                        // and hands the parent view to the listener.
                        parentView.findViewById<View>(R.id.a4d)?.visibility = View.GONE
                        TrackingManager.logEventAds(
                            activity,
                            actionAds = ActionAdsName.NATIVE,
                            statusAds = StatusAdsResult.LOADED,
                            adsName = AdsName.AD_MAX.value,
                            screen = screen
                        )
                        listener?.onAdLoaded(screen, AdsName.AD_MAX.value, parentView)
                    }

                    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        TrackingManager.logEventAds(
                            activity,
                            actionAds = ActionAdsName.NATIVE,
                            statusAds = StatusAdsResult.LOAD_FAIL,
                            adsName = AdsName.AD_MAX.value,
                            screen = screen
                        )

                        // Failure is passed on with a null error argument, so the listener cannot
                        // see the MaxError.
                        listener?.onAdFailedToLoad(
                            screen,
                            AdsName.AD_MAX.value,
                            parentView,
                            null,
                        )
                        // The failed view is destroyed but stays attached to the frame until the
                        // next initAds or showNativeAdExit call clears it.
                        nativeAd.destroy()
                    }

                    override fun onAdDisplayed(ad: MaxAd) {
                        TrackingManager.logEventAds(
                            activity,
                            actionAds = ActionAdsName.NATIVE,
                            statusAds = StatusAdsResult.SHOWED,
                            adsName = AdsName.AD_MAX.value,
                            screen = screen
                        )
                    }

                    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    }

                    override fun onAdHidden(ad: MaxAd) {
                        TrackingManager.logEventAds(
                            activity,
                            actionAds = ActionAdsName.NATIVE,
                            statusAds = StatusAdsResult.CLOSE,
                            adsName = AdsName.AD_MAX.value,
                            screen = screen
                        )
                        // Closing destroys the view; runCatching stops an exception from that
                        // destroy from escaping the callback.
                        runCatching { nativeAd.destroy() }
                    }

                    override fun onAdClicked(ad: MaxAd) {
                        TrackingManager.logEventAds(
                            activity,
                            actionAds = ActionAdsName.NATIVE,
                            statusAds = StatusAdsResult.CLICKED,
                            adsName = AdsName.AD_MAX.value,
                            screen = screen
                        )
                        listener?.onAdClicked(screen, AdsName.AD_MAX.value)
                    }
                })

                // Called only after both the revenue listener and the lifecycle listener are
                // attached, so callbacks from this load reach them.
                nativeAd.loadAd()
            } else {
                // Blank ID path: reported as a failed load with a null error, without logging any
                // tracking event.
                listener?.onAdFailedToLoad(screen, AdsName.AD_MAX.value, parentView,null)
            }
        }
    }

    /**
     * Shows the exit ad only when ConfigAds marks it loaded and holds a non-null view; otherwise
     * the optional fallback runs and the frame is left untouched.
     */
    fun showNativeAdExit(parentView: ViewGroup, function: (() -> Unit)?) {
        if(ConfigAds.getInstance().mAdViewExitAppLoaded && ConfigAds.getInstance().mAdMobViewExitApp != null) {

            // Mirrors onAdLoaded by hiding a4d before replacing the frame contents with the cached
            // view.
            parentView.findViewById<View>(R.id.a4d)?.visibility = View.GONE
            val parentFrame = parentView.findViewById<FrameLayout>(R.id.a53)
            parentFrame.removeAllViews()
            parentFrame.addView(ConfigAds.getInstance().mAdMobViewExitApp)
        } else {
            function?.invoke()
        }
    }
}
