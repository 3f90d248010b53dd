/*
 * FullScreenContentCallback for a rewarded interstitial. Each event is sent to
 * SDKTrackingController as REWARDED_INTERSTITIAL with the ad key as screen, the Ad Manager name
 * and the script name. Show failure and dismissal also notify the RewardedAdManager's optional
 * show listener and its load listener. The ad unit id is used only for those load listener calls.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Tracks the full screen events of an Ad Manager rewarded interstitial ad.
 */
class RewardedInterstitialCallback2(
    val activity: Activity,
    val adKey: String,
    val scriptName: AdsScriptName,
    val state: RewardedAdManager,
    val adUnitId: String,
) : FullScreenContentCallback() {
    /** Called when the ad is clicked. */
    override fun onAdClicked() {
        super.onAdClicked()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLICKED,
            adKey,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }

    /** Called when the ad fails to show full screen content. */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Tracked first, then the optional show listener, then the load listener with the unit id
        // and ad key.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOW_FAIL,
            adKey,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
        // A null adsListener is skipped, while adsLoadListener is always called.
        state.adsListener?.onAdsShowFail()
        state.adsLoadListener.trackShowFailed(adUnitId, AdsName.AD_MANAGER.value, adKey)
    }

    /** Called when an impression is recorded for an ad. */
    override fun onAdImpression() {
        super.onAdImpression()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.IMPRESSION,
            adKey,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }

    /** Called when ad is shown. */
    override fun onAdShowedFullScreenContent() {
        // Unlike the other events, the ads name and script name are passed here as key-value pairs
        // rather than bare values.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOWED,
            adKey,
            ActionWithAds.SHOW_ADS,
            ("ads_name" to AdsName.AD_MANAGER.value),
            ("script_name" to scriptName.value)
        )
    }

    /** Called when ad is dismissed. */
    override fun onAdDismissedFullScreenContent() {
        // On dismissal both listeners run before the close event is tracked, the reverse of the
        // show-failure order.
        state.adsLoadListener.trackClosed(adUnitId, AdsName.AD_MANAGER.value, adKey)
        state.adsListener?.onAdsDismiss()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLOSE,
            adKey,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }
}
