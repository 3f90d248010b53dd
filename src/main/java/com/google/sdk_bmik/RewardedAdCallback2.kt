/*
 * Reports the full-screen life cycle of one rewarded ad to tracking and to the rewarded-ad
 * manager. Click, impression, show and close go to SDKTrackingController with the AdMob name and
 * script name. Close and show failure are also passed, with the ad id, to the manager's load
 * listener, and the manager's optional ads listener hears of a dismissal or a show failure.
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

class RewardedAdCallback2(
    private val activity: Activity,
    private val screen: String,
    private val scriptName: AdsScriptName,
    private val adsHolder: RewardedAdManager,
    private val adId: String
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLICKED,
            screen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // Dropping the held ad on dismissal leaves the manager with nothing to show again until a
        // new one is loaded.
        adsHolder.rewardedAd = null
        adsHolder.adsLoadListener.trackClosed(
            adId,
            AdsName.AD_MOB.value,
            screen
        )
        adsHolder.adsListener?.onAdsDismiss()

        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.CLOSE,
            screen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
    }

    /**
     * The held rewarded ad is left in place here; only a dismissal clears it.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOW_FAIL,
            screen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
        adsHolder.adsLoadListener.trackShowFailed(
            adId,
            AdsName.AD_MOB.value,
            screen
        )
        adsHolder.adsListener?.onAdsShowFail()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.IMPRESSION,
            screen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
    }

    /**
     * This event passes the names as key/value pairs instead of plain arguments and goes only to
     * tracking; the ads listener is not told of a successful show.
     */
    override fun onAdShowedFullScreenContent() {
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.SHOWED,
            screen,
            ActionWithAds.SHOW_ADS,
            "ads_name" to AdsName.AD_MOB.value,
            "script_name" to scriptName.value
        )
    }
}
