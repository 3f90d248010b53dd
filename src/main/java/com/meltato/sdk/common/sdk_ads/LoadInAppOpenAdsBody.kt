/*
 * Clears mIsReadyShowFirstAds, then passes getOpenAds an InAppOpenAdsCallback for the in-app open
 * ad.
 */
package com.meltato.sdk.common.sdk_ads

fun ConfigAds.loadInAppOpenAdsBody(trackingScreen: String) {
    this.mIsReadyShowFirstAds = false
    getOpenAds(callback = InAppOpenAdsCallback(this, trackingScreen))
}
