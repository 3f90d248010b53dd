/*
 * Reports each full-screen event of a rewarded ad to SDKTrackingController, tagged with the
 * placement and ad manager name. Dismissal and show failure also reach the owning
 * RewardedAdManager's listeners. The adId is used only for those listener tracking calls.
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

class RewardedAdCallback(
    private val activity: Activity,
    private val placement: String,
    private val scriptName: AdsScriptName,
    private val owner: RewardedAdManager,
    private val adId: String
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        // The superclass handler runs before the click is tracked.
        super.onAdClicked()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLICKED,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // The owner's ad is dropped first, then the load listener, the ads listener and tracking
        // are notified in that order.
        owner.rewardedAd = null
        owner.adsLoadListener.trackClosed(adId, AdsName.AD_MANAGER.value, placement)
        owner.adsListener?.onAdsDismiss()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLOSE,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Tracking runs before the listeners here, and the owner's rewardedAd is left as it is.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOW_FAIL,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
        owner.adsListener?.onAdsShowFail()
        owner.adsLoadListener.trackShowFailed(
            adId, AdsName.AD_MANAGER.value, placement
        )
    }

    override fun onAdImpression() {
        // The superclass handler runs before the impression is tracked.
        super.onAdImpression()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.IMPRESSION,
            placement,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value,
            scriptName.value
        )
    }

    override fun onAdShowedFullScreenContent() {
        // Unlike the other events, this one passes named pairs and the fixed
        // REWARDED_ADMANAGER_NORMAL script name instead of scriptName.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOWED,
            placement,
            ActionWithAds.SHOW_ADS,
            "ads_name" to AdsName.AD_MANAGER.value,
            "script_name" to AdsScriptName.REWARDED_ADMANAGER_NORMAL.value
        )
    }
}
