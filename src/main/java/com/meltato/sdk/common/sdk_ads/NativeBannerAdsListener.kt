/*
 * Listens for native banner ad events and chains them into ConfigAds. A failed load falls back to
 * a backup native banner load. A successful load runs the success callback and may record the
 * loaded ad in ads.mNativeAdsMobExit, which is state shared through ConfigAds. nativeBannerAdsMod
 * is typed as Any and is narrowed by runtime type checks.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.google.android.gms.ads.LoadAdError

class NativeBannerAdsListener(
    private val ads: ConfigAds,
    private val trackingScreen: String,
    private val context: Activity,
    private val group: ViewGroup,
    private val screen: String,
    private val layoutType: AdsLayoutType,
    private val callbackLoadSuccess: (() -> Unit)?,
    private val callback: (() -> Unit)?,
    // Either an NBannerAM or an NBannerAdsManager; only the latter logs load events.
    private val nativeBannerAdsMod: Any,
    mActionAds: ActionAdsName,
    typeAds: String
) : AdsEventListener(trackingScreen, mActionAds, typeAds) {
    override fun onAdFailedToLoad(
        adsId: String, typeAds: String, adValue: ViewGroup?, error: LoadAdError?
    ) {
        super.onAdFailedToLoad(adsId, typeAds, adValue, error)
        if (nativeBannerAdsMod is NBannerAdsManager) {
            Log.e("ConfigAds_", "onAdBannerFailed: ")
        }
        // The caller's callback is not run here. It is handed to the backup load wrapped in a
        // LoadFailedAction, and callbackLoadSuccess is passed along unchanged.
        ads.loadBackupNativeBannerAds(
            context, group, trackingScreen, screen, layoutType, LoadFailedAction {
                this.callback?.invoke()
            }, callbackLoadSuccess
        )
    }

    override fun onAdLoaded(
        adsId: String, typeAds: String, adValue: ViewGroup?
    ) {
        super.onAdLoaded(adsId, typeAds, adValue)
        if (nativeBannerAdsMod is NBannerAdsManager) {
            Log.e("ConfigAds_", "onAdLoadSuccess: ")
        }
        // The success callback runs before the exit-ad bookkeeping below.
        callbackLoadSuccess?.invoke()
        // The ad is stored when this is the exit screen and an ad exists, or when no exit ad is
        // held yet. In that second case a null can be stored. Example: if mNativeAdsMobExit is
        // already set and screen differs from mExitScreenGetNativeAds, the held ad is kept.
        if ((currentNativeAd() != null && screen == ads.mExitScreenGetNativeAds)
            || (ads.mNativeAdsMobExit == null)
        ) {
            ads.mNativeAdsMobExit = currentNativeAd()
        }
    }

    /**
     * Reads mCurrentNativeAd from whichever of the two manager types was passed, and yields null
     * for any other type.
     */
    private fun currentNativeAd() = when (nativeBannerAdsMod) {
        is NBannerAM -> nativeBannerAdsMod.mCurrentNativeAd
        is NBannerAdsManager -> nativeBannerAdsMod.mCurrentNativeAd
        else -> null
    }
}
