/*
 * Banner tracking listener whose constructor passes the tracking screen, action name, key and
 * script to BaseAdsTracker. On a show failure it runs the base tracking, then asks the controller
 * to load a backup native banner into the same container with the same key, unit id, layout and
 * adapter. On success it tells the adapter and may hand the holder's native ad over to the
 * controller.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.google.android.gms.ads.LoadAdError

/**
 * Banner load listener that falls back to the backup native banner on failure.
 */
internal class CoreBannerListener(
    val adKey: String,
    val controller: SDKBaseController,
    val activity: Activity,
    val container: ViewGroup,
    val adUnitId: String,
    val layoutType: AdsLayoutType,
    val backupEnabled: Boolean,
    val adapter: CustomSDKAdsListenerAdapter?,
    val holder: NativeBannerAdLoader,
    screenName: ActionAdsName,
    trackingScreen: String,
    scriptName: AdsScriptName
) : BaseAdsTracker(
    trackingScreen = trackingScreen,
    actionAdsName = screenName,
    adsName = adKey,
    scriptName = scriptName
) {
    override fun onAdsShowFail(
        adError: LoadAdError?,
        isShowBackupAds: Boolean
    ) {
        super.onAdsShowFail(adError, isShowBackupAds)

        AdLogger.logDebug("CoreController_ onAdBannerFailed: ")
        // backupEnabled is only passed through; this listener requests the backup load on every
        // failure without checking it.
        controller.loadBackupNativeBannerAds(
            activity,
            container,
            adKey,
            adUnitId,
            layoutType,
            backupEnabled,
            adapter
        )
    }

    override fun onAdsShowed(isShowBackupAds: Boolean) {
        super.onAdsShowed(isShowBackupAds)
        AdLogger.logDebug("CoreController_ onAdLoadSuccess: ")
        adapter?.onAdsLoaded()

        // The holder's ad replaces the controller's when it exists and this unit id equals the
        // exit-screen id, or whenever the controller has none yet; in the second case a null
        // holder ad just leaves it null.
        val isExit = holder.nativeAd != null &&
                adUnitId == controller.mExitScreenGetNativeAds
        val isHome = controller.mAdMobNativeAd == null
        if (isExit || isHome) {
            controller.mAdMobNativeAd = holder.nativeAd
        }
    }
}
