/*
 * Chooses how native ads are loaded once a screen's floor config arrives. With no native entries,
 * it asks the SDK controller for the screen's AdMob native details and continues through
 * NativeAdLoader6. Otherwise it passes the entries, with the tracking screen and holder, to
 * fetchAdsSequential.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto

internal class LoadNativeAdsLambda(
    private val adsLoader: NativeAdsLoader,
    private val activity: Activity,
    private val screen: String,
    private val listener: AdsToggle,
    private val trackingScreen: String,
    private val adsCallback: AdHolder,
) : (BannerFloorAdsDto?) -> Unit {
    override fun invoke(ad: BannerFloorAdsDto?) {
        loadCustomInAppModeAds(ad)
    }

    fun loadCustomInAppModeAds(ad: BannerFloorAdsDto?) {
        // A null config and a null natives list both become an empty list, so both take the
        // controller path.
        val nativeAds = ad?.natives ?: arrayListOf()
        AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomInAppModeAds mode=${ad?.loadMode},size=${nativeAds.size}")
        if (nativeAds.isNullOrEmpty()) {
            SDKBaseController.instance.getNativeAdsDetailDto(screen, AdsName.AD_MOB,
                NativeAdLoader6(adsLoader, activity, adsCallback, listener));
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds stack normal")
        } else{
            adsLoader.fetchAdsSequential(activity, screen, listener, nativeAds, trackingScreen, adsCallback);
        }
    }
}
