/*
 * Shows one kind of ad for a screen inside a container. It looks up the screen's banner settings
 * and hides the container and calls callbackFail when ads should not be shown. Otherwise it makes
 * visible only the child view that matches bannerAdsType and passes that view to the matching
 * loader. Any exception follows the same fail path.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

suspend fun ConfigAds.handleShowBannerAdsType(
    screen: String,
    context: Activity?,
    container: ViewGroup?,
    trackingId: String,
    layoutType: AdsLayoutType,
    callbackFail: (() -> Unit)?,
    callbackDone: (() -> Unit)?
) {
    try {
        // The lookup runs before the checks, so a repository error also lands in the catch.
        val bannerDto = mRepository?.getBannerDto(screen)
        // Ads are skipped when context is null, there is no connection, the remove-ads or purchase
        // flag is set, or the screen has no banner settings.
        if (context == null || !UtilsAds.isConnectionAvailable(context)
            || BaseAdsPreferences.instance.getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.instance.getBoolean("KEY_APP_PURCHASE", false)
            || bannerDto == null
        ) {
            container?.visibility = View.GONE
            callbackFail?.invoke()
            return
        }
        val llNative = container?.findViewById<ViewGroup>(R.id.llNative)
        val llBanner = container?.findViewById<ViewGroup>(R.id.flContainerAdTop)
        val flNative = container?.findViewById<ViewGroup>(R.id.flNative)
        // Exactly one of the three child views is made visible. Any type other than the two native
        // values, unknown ones included, falls back to the standard banner.
        when (bannerDto.bannerAdsType) {
            AdsType.NATIVE_BANNER_AD.value -> {
                llNative?.visibility = View.VISIBLE
                llBanner?.visibility = View.GONE
                flNative?.visibility = View.GONE
                loadNativeBannerAds(
                    context,
                    llNative,
                    screen,
                    trackingId,
                    layoutType,
                    callbackFail,
                    callbackDone
                )
            }

            AdsType.NATIVE_AD.value -> {
                flNative?.visibility = View.VISIBLE
                llNative?.visibility = View.GONE
                llBanner?.visibility = View.GONE
                loadNativeAds(
                    context,
                    flNative,
                    screen,
                    trackingId,
                    layoutType,
                    callbackFail,
                    callbackDone
                )
            }

            else -> {
                llBanner?.visibility = View.VISIBLE
                llNative?.visibility = View.GONE
                flNative?.visibility = View.GONE

                // Unlike the two native loaders, the banner loader takes no layoutType.
                loadBannerAds(
                    context,
                    llBanner,
                    screen,
                    trackingId,
                    callbackFail,
                    callbackDone
                )
            }
        }
    } catch (ex: Exception) {
        container?.visibility = View.GONE
        callbackFail?.invoke()
    }
}
