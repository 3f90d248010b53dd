/*
 * Receives the result of a rewarded ad load and routes it through the manager. On success it
 * tracks LOADED, stores the ad in the manager and reports the load to the backup or primary
 * listener, chosen by useSecondary. It then attaches paid-event reporting and a RewardedAdCallback
 * to the ad. On failure it clears the stored ad and either asks the manager to show the backup
 * reward or notifies the backup listener, then tracks LOAD_FAIL. Paid events send revenue to
 * Adjust and log a paid_ad_impression event to Firebase Analytics.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class RewardedLoadCallback(
    private val manager: RewardedAdManager,
    private val useSecondary: Boolean,
    private val placementId: String,
    private val requestId: String,
    private val activity: Activity,
    private val scriptName: AdsScriptName
) : RewardedAdLoadCallback() {
    override fun onAdLoaded(rewardedAd: RewardedAd) {
        AdLogger.logDebug("RewardedManager onAdLoaded:")
        // Loaded is tracked first, before the ad is stored or any listener is told.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.LOADED,
            requestId,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
        // Stored before loaded is reported, so a show from that report finds it, and before the
        // listeners are attached, so the fullScreenContentCallback below lands on this ad.
        manager.rewardedAd = rewardedAd
        // useSecondary picks the listener. The secondary path reports to the nullable
        // backupListener, so nothing is reported when it is null. The primary path reports to
        // adsLoadListener.
        if (useSecondary) {
            manager.backupListener?.trackLoaded(
                placementId,
                AdsName.AD_MOB.value,
                requestId
            )
        } else {
            manager.adsLoadListener.trackLoaded(
                placementId,
                AdsName.AD_MOB.value,
                requestId
            )
        }

        // Each paid event of this ad feeds reportRewardedPaidEvent with the activity captured
        // here.
        rewardedAd.onPaidEventListener = OnPaidEventListener { adValue ->
            reportRewardedPaidEvent(
                activity,
                rewardedAd,
                adValue
            )
        }
        manager.rewardedAd?.fullScreenContentCallback = RewardedAdCallback(
            activity,
            requestId,
            scriptName,
            manager,
            placementId
        )
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLogger.logDebug("RewardedManager onAdFailedToLoad: ${adError.message}")
        // Clearing the stored ad leaves the manager holding no ad from an earlier successful load.
        manager.rewardedAd = null
        // On the primary path, a failure hands the same placement to showBackupReward. On the
        // secondary path, no further load is started here, and the backup listener is called with
        // trackOpened instead.
        if (useSecondary) {
            manager.backupListener?.trackOpened(
                placementId,
                AdsName.AD_MOB.value,
                requestId
            )
        } else {
            manager.showBackupReward(
                activity,
                placementId
            )
        }
        // LOAD_FAIL tracking is sent only after the fallback or backup-listener call has returned.
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED,
            StatusAdsResult.LOAD_FAIL,
            requestId,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value,
            scriptName.value
        )
    }

    companion object {
        private fun reportRewardedPaidEvent(
            activity: Activity,
            rewardedAd: RewardedAd,
            adValue: AdValue
        ) {
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            // Micros are millionths of the unit: valueMicros 1_250_000 gives a revenue of 1.25.
            val valueMicrosDouble = adValue.valueMicros.toDouble() / 1_000_000.0
            adjustRevenue.setRevenue(valueMicrosDouble, adValue.currencyCode)
            // Adjust revenue is sent before the Firebase block, so a Firebase failure cannot stop
            // it.
            Adjust.trackAdRevenue(adjustRevenue)

            val adsPlatformName = AdsPlatformName.AD_MOB
            val adsPlatformString = "Admob"
            val currencyCode = adValue.currencyCode
            val valueMicrosValue =
                adValue.valueMicros.toDouble() / 1_000_000.0
            val adUnitName = rewardedAd.adUnitId
            val adFormatName = AdsPlatformFormatName.REWARDED_VIDEO
            val adFormatString = "Rewarded_Video"

            // Without a mediation adapter class name, the ad source is logged as unknown.
            val tempAdSourceValue = rewardedAd.responseInfo.mediationAdapterClassName
            val adSourceValue = tempAdSourceValue ?: "unknown"

            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)

                val paidAdImpressionParams = Bundle().apply {
                    putString("ad_platform", adsPlatformName.value)
                    putString("ad_platform_value", adsPlatformString)
                    // Firebase gets USD when the currency code is null, while Adjust was given the
                    // raw code.
                    putString("currency", currencyCode ?: "USD")
                    putDouble("value", valueMicrosValue)
                    putString("ad_unit_name", adUnitName)
                    putString("ad_source", adSourceValue)
                    putString("ad_format", adFormatName.value)
                    putString("ad_format_value", adFormatString)
                }

                firebaseAnalytics?.logEvent("paid_ad_impression", paidAdImpressionParams)
            } catch (e: Exception) {
                // No op
            }
        }
    }
}
