/*
 * Handles the result of a rewarded ad load. On success it tracks a LOADED event and stores the ad
 * on the manager. It then reports the load to the backup or primary listener according to
 * isBackupAds, and attaches a paid-event listener and a RewardedAdCallback. On failure it clears
 * the stored ad, either reports to the backup listener or starts the backup rewarded ad, and
 * tracks LOAD_FAIL. Paid events go as revenue to Adjust and as a paid_ad_impression event to
 * Firebase Analytics.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class RewardedAdLoadHandler(
    val adsManager: RewardedAdManager,
    val isBackupAds: Boolean,
    val adsName: String,
    val adUnitName: String,
    val act: Activity,
    val scriptName: AdsScriptName
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(rewardedAd: RewardedAd) {

        SDKTrackingController.trackingAllAds(
            act, ActionAdsName.REWARDED, StatusAdsResult.LOADED,
            adUnitName, ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value, scriptName.value
        )

        // The ad is stored before loaded is reported, so a show from that report finds it, and
        // before the paid listener and the full-screen callback are attached to it.
        adsManager.rewardedAd = rewardedAd

        // isBackupAds picks the listener: the backup one is nullable and may be skipped, while the
        // primary adsLoadListener is always called.
        if (isBackupAds) {
            adsManager.backupListener?.trackLoaded(
                adsName, AdsName.AD_MANAGER.value, adUnitName
            )
        } else {
            adsManager.adsLoadListener.trackLoaded(
                adsName, AdsName.AD_MANAGER.value, adUnitName
            )
        }

        // The activity is held in a local so the paid-event lambda captures it together with this
        // rewardedAd.
        val act = this.act
        rewardedAd.setOnPaidEventListener { adValue ->
            trackPaidAdImpression(act, rewardedAd, adValue)
        }

        // The callback is set through the manager's field, which was assigned this ad above; if
        // that field is null by now, no callback is attached.
        adsManager.rewardedAd?.fullScreenContentCallback =
            RewardedAdCallback(act, adUnitName, scriptName, adsManager, adsName)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing first means no earlier ad remains stored while the fallback below runs.
        adsManager.rewardedAd = null

        if (isBackupAds) {
            adsManager.backupListener?.trackOpened(
                adsName, AdsName.AD_MANAGER.value, adUnitName
            )
        } else {
            // A failed primary load falls back to the backup rewarded ad, while a failed backup
            // load only reports to the backup listener, so no further fallback is tried.
            adsManager.showBackupReward(act, adsName)
        }

        SDKTrackingController.trackingAllAds(
            act, ActionAdsName.REWARDED, StatusAdsResult.LOAD_FAIL,
            adUnitName, ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value, scriptName.value
        )
    }

    companion object {
        private fun trackPaidAdImpression(activity: Activity, rewardedAd: RewardedAd, adValue: AdValue) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // valueMicros is in millionths of the currency unit, so 2500 micros becomes 0.0025;
            // the same amount is sent to Firebase as value.
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            Adjust.trackAdRevenue(adjustAdRevenue)

            val adsPlatformName = AdsPlatformName.AD_MANAGER
            val adValueInUsd = adValue.valueMicros / 1000000.0
            val currencyCode = adValue.currencyCode
            val adUnitId = rewardedAd.adUnitId
            val responseInfo = rewardedAd.responseInfo
            val mediationAdapterClassName =
                responseInfo.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.REWARDED_VIDEO
            // Failures while logging the paid impression are ignored
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Ad_Manager")
                // A missing currency is sent as USD, just as a missing adapter name is sent as
                // unknown.
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", adValueInUsd)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", mediationAdapterClassName)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", "Rewarded_Video")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
        }
    }
}
