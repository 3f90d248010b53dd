/*
 * Chooses which of three ad views inside the container to show, based on the bannerAdsType in the
 * screen's ad configuration. The native-banner type shows the R.id.ii view, the native type shows
 * R.id.ih, and anything else shows bannerAnimation. The chosen view is made visible, the other two
 * are hidden, and loading is handed to the matching controller method with the flag true and the
 * same listener. A missing config, a failed load check or an exception hides the whole container
 * and calls onAdsLoadFail.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.AdLogger

/** Chọn layout native banner / native / banner theo kiểu banner trong cấu hình quảng cáo + [AdsLayoutType]. */
internal class BannerAdsLayoutLoader(
    private val controller: SDKBaseController,
    private val screenName: String,
    private val activity: Activity,
    private val container: ViewGroup,
    private val source: String,
    private val layoutType: AdsLayoutType,
    private val listener: CustomSDKAdsListenerAdapter?,
) {
    /**
     * This method reports only failure, through onAdsLoadFail; any success callbacks come from the
     * controller methods it calls.
     */
    suspend fun load() {
        try {
            val adsInfo = controller.getCommonAdsRepository()?.loadAdsByKey(screenName)
            if (!UtilsAds.checkHasLoadAds(activity) || adsInfo == null) {
                container.visibility = View.GONE
                listener?.onAdsLoadFail()
                return
            }
            // Each lookup returns null if the container lacks that id. Visibility updates skip a
            // null view, but the null is still passed to the load call.
            val nativeBannerLayoutAnimation =
                container.findViewById<ViewGroup>(R.id.ii)
            val bannerLayoutAnimation =
                container.findViewById<ViewGroup>(R.id.bannerAnimation)
            val nativeLayoutAnimation =
                container.findViewById<ViewGroup>(R.id.ih)
            // Any value that is neither the native-banner nor the native type, including unknown
            // ones, falls into the banner branch.
            when (adsInfo.bannerAdsType) {
                AdsType.NATIVE_BANNER_AD.value -> {
                    nativeBannerLayoutAnimation?.visibility = View.VISIBLE
                    bannerLayoutAnimation?.visibility = View.GONE
                    nativeLayoutAnimation?.visibility = View.GONE
                    // The native-banner case calls loadNative, while the native case calls
                    // loadNativeAds. Both receive the same layoutType and the flag true.
                    controller.loadNative(
                        activity,
                        nativeBannerLayoutAnimation,
                        screenName,
                        source,
                        layoutType,
                        true,
                        listener,
                    )
                }
                AdsType.NATIVE_AD.value -> {
                    nativeLayoutAnimation?.visibility = View.VISIBLE
                    nativeBannerLayoutAnimation?.visibility = View.GONE
                    bannerLayoutAnimation?.visibility = View.GONE
                    controller.loadNativeAds(
                        activity,
                        nativeLayoutAnimation,
                        screenName,
                        source,
                        layoutType,
                        true,
                        listener,
                    )
                }
                else -> {
                    bannerLayoutAnimation?.visibility = View.VISIBLE
                    nativeBannerLayoutAnimation?.visibility = View.GONE
                    nativeLayoutAnimation?.visibility = View.GONE
                    // The banner branch passes no layoutType, unlike the two native branches.
                    controller.loadBannerAds(
                        activity,
                        bannerLayoutAnimation,
                        screenName,
                        source,
                        true,
                        listener,
                    )
                }
            }
        } catch (e: Exception) {
            // If e.message is null, toString logs the text "null".
            AdLogger.logDebug(e.message.toString())
            container.visibility = View.GONE
            listener?.onAdsLoadFail()
        }
    }
}
