/*
 * Updates ConfigAds when an open ad load ends. The load timer is cancelled only when the first ad
 * type is OPEN_AD. The first ad is marked ready on every successful load, but on a failed load
 * only when the first ad type is OPEN_AD.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType

internal class OpenAdsListener(
    private val ads: ConfigAds
) : LoadOpenAdsListener {
    override fun onAdsLoadFail(isOpenAdsError: Boolean) {
        if (ads.firstAdsType == AdsType.OPEN_AD.value) {
            ads.mTimerLoadAds?.cancel()
            if (ads.mOpenAdsManager?.isAdAvailable() != true && !isOpenAdsError) {
            }
            ads.mIsReadyShowFirstAds = true
        }
    }

    override fun onAdsLoaded() {
        if (ads.firstAdsType == AdsType.OPEN_AD.value) {
            ads.mTimerLoadAds?.cancel()
        }
        ads.mIsReadyShowFirstAds = true
        "ConfigAds_ getData open ads: onAdsLoaded".configLog()
    }
}
