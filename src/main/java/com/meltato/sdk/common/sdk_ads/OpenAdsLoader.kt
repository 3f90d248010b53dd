/*
 * Starts the first open-ad load for the START screen, using the repository's item for that screen
 * or a built-in AdMob default.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds

class OpenAdsLoader(
    private val ads: ConfigAds,
    private val trackingScreen: String
) {

    suspend operator fun invoke() {
        // Falls back to an enabled AdMob item when mRepository is null or returns null, taking its
        // ad id from getOtherOpenAds().
        val item =
            ads.mRepository?.getOpenAdsItemDto(ScreenAds.START.value)
                ?: OpenAdsItemDetails(
                    true, AdsName.AD_MOB.value,
                    ads.getOtherOpenAds().idAds, ScreenAds.START.value
                )
        // Does nothing when mOpenAdsManager is null.
        ads.mOpenAdsManager?.loadFirstAds(
            item,
            trackingScreen = trackingScreen
        )
    }
}
