/*
 * Loads a banner ad for one screen. It looks up the screen's ad configuration and takes the first
 * enabled banner entry, then records a pre-show tracking event. It then hands loading to the
 * controller's banner controller, along with a BannerAdsCallback built from the shimmer view,
 * container, onComplete and listener. Before loading, it writes the screen name and ad network
 * into mCurrentBannerScreen and mCurrentBannerAdsName on the shared controller. If the
 * configuration, the entry or the load check is missing, it hides the container and calls
 * onComplete without loading.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.AdLogger
import com.google.sdk_bmik.BannerAdsCallback

/** Chọn cấu hình banner đang bật, tracking pre-show, rồi gọi loadBanner của banner controller. */
internal class BannerAdsFallbackLoader(
    private val controller: SDKBaseController,
    private val screenName: String,
    private val activity: Activity,
    private val source: String,
    private val container: ViewGroup?,
    private val onComplete: () -> Unit,
    private val useCollapse: Boolean,
    private val listener: CustomSDKAdsListenerAdapter?,
) {
    /**
     * Returning early for a missing config, a missing banner controller or a null container calls
     * onComplete, and the outer catch also calls it before logging.
     */
    suspend fun load() {
        try {
            val adsInfo = controller.getCommonAdsRepository()?.loadAdsByKey(screenName)
            // An entry counts only if its adsType equals the banner value and enableAds is true.
            // If several match, the first in list order wins.
            val currentBannerScript = adsInfo?.adsDetails?.firstOrNull {
                it.adsType == AdsType.BANNER_AD.value && it.enableAds
            }
            // A false result from checkHasLoadAds is handled the same way as a missing config or
            // banner entry.
            if (adsInfo == null || currentBannerScript == null || !UtilsAds.checkHasLoadAds(activity)) {
                AdLogger.logDebug("CoreController_ loadBannerAds isPurchase or not connect")
                container?.visibility = View.GONE
                onComplete()
                return
            }
            // Tracking runs after the eligibility checks but before the container null check, so a
            // pre-show event is recorded even when the container is null.
            SDKTrackingController.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.PRE_SHOW,
                source,
                ActionWithAds.SHOW_ADS,
                "unknown",
                "",
                null,
            )
            var typeAds: AdsName? = null
            if (container != null) {
                try {
                    val shimmer =
                        container.findViewById<View>(R.id.fr)
                    // The shimmer is made visible before loading starts and is passed into
                    // BannerAdsCallback along with the container.
                    shimmer?.visibility = View.VISIBLE
                    // Clearing the R.id.fq frame removes views left from an earlier load before
                    // the new banner is added.
                    container.findViewById<FrameLayout>(R.id.fq)
                        ?.removeAllViews()
                    // These controller fields are set before getBannerAdsController is called, so
                    // they keep this request's values even when no banner controller is returned.
                    controller.mCurrentBannerScreen = screenName
                    // The script's adsName string is matched against the AdsName values. If the
                    // name matches none of them, typeAds is null and mCurrentBannerAdsName falls
                    // back to AD_MOB.
                    typeAds = AdsName.values().firstOrNull { it.value == currentBannerScript.adsName }
                    controller.mCurrentBannerAdsName = typeAds ?: AdsName.AD_MOB
                    val bannerController = controller.getBannerAdsController(activity)
                    if (bannerController == null) {
                        onComplete()
                        return
                    }
                    val bannerListener = BannerAdsCallback(
                        shimmer,
                        container,
                        onComplete,
                        listener,
                    )
                    // Both the configuration's isCollapseBanner and the caller's useCollapse are
                    // passed; loadBanner decides how they combine.
                    bannerController?.loadBanner(
                        activity,
                        container,
                        screenName,
                        currentBannerScript,
                        adsInfo.isCollapseBanner,
                        source,
                        useCollapse,
                        bannerListener,
                    )
                } catch (e: Exception) {
                    // Exceptions in the container block are caught and logged here, so they never
                    // reach the outer handler.
                    AdLogger.logError("CoreController_ loadBannerAds,reinflate shimmer: ${e.stackTraceToString()}")
                }
            } else {
                // With no container to render into, the loader just reports completion.
                onComplete()
            }
        } catch (e: Exception) {
            // onComplete runs before logging, so the caller is released even if something fails
            // early.
            onComplete()
            AdLogger.logError("CoreController_ loadBannerAds ," + e.stackTraceToString())
        }
    }
}
