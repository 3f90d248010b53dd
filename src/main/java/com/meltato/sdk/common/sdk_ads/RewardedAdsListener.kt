/*
 * Satisfies LoadAdsListener for rewarded ads with empty bodies, so start, load, failure, dismissal
 * and show-failure events are received and ignored; the ConfigAds and Activity it is built with
 * are only stored.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener

class RewardedAdsListener(private val ads: ConfigAds, private val activity: Activity) :
    LoadAdsListener {
    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdLoaded(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdFailed(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdDismiss(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdShowFailed(param: String, typeAds: String, trackingScreen: String) {
    }
}
