/*
 * Reports each full-screen lifecycle event of a rewarded interstitial to SDKTrackingController
 * with the placement and script name. On dismissal and on show failure it also updates the owning
 * RewardedAdManager and notifies its listeners; the showed, impression and click events only
 * track.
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

class RewardedInterstitialCallback(
    private val activity: Activity,
    private val placement: String,
    private val scriptName: AdsScriptName,
    private val adsHolder: RewardedAdManager,
    private val adsId: String
) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOWED,
            placement,
            ActionWithAds.SHOW_ADS,
            "ads_name" to AdsName.AD_MANAGER.value,
            "script_name" to scriptName.value,
        )
    }

    /**
     * The stored ad is cleared before any listener runs, so a listener reacting to onAdsDismiss
     * already sees no ad held by the manager.
     */
    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        adsHolder.rewardedInterstitialAd = null
        adsHolder.adsLoadListener.trackClosed(adsId, AdsName.AD_MOB.value, placement)
        adsHolder.adsListener?.onAdsDismiss()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLOSE,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value,
        )
    }

    /**
     * Unlike dismissal, a show failure leaves rewardedInterstitialAd in place.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.SHOW_FAIL,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value,
        )
        // adsListener may be null, in which case only the two tracking calls run.
        adsHolder.adsListener?.onAdsShowFail()
        adsHolder.adsLoadListener.trackShowFailed(adsId, AdsName.AD_MOB.value, placement)
    }

    /**
     * The base method runs first, then the impression is tracked; adsHolder is left untouched.
     */
    override fun onAdImpression() {
        // Called when ad impression.
        super.onAdImpression()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.IMPRESSION,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value,
        )
    }

    override fun onAdClicked() {
        // Called when the ad is clicked.
        super.onAdClicked()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.CLICKED,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
    }
}
