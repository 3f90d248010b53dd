/*
 * Picks open ad details and asks the open ad manager in ConfigAds to load and show the ad for the
 * given Activity, delay and source. The caller's ShowOpenAdsListener is wrapped in
 * OpenAdsLoadCallback and OpenAdsShowCallback so both load and show outcomes reach it.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds

class LoadAndShowOpenAds(
    private val ads: ConfigAds, private val activity: Activity, private val delayTime: Long,
    private val openFrom: String, private val callback: ShowOpenAdsListener
) {

    suspend fun loadAndShow() {
        // Without a stored in-app config, fall back to the AdMob open ad of the start screen
        val det =
            ads.mRepository?.getOpenAdsItemDto(ScreenAds.IN_APP.value) ?: OpenAdsItemDetails(
                true,
                AdsName.AD_MOB.value,
                ads.getOtherOpenAds().idAds,
                ScreenAds.START.value
            )
        // When mOpenAdsManager is null the call is skipped and the listener gets no event at all.
        ads.mOpenAdsManager?.loadAndShowAds(
            activity,
            det,
            delayTime,
            openFrom,
            OpenAdsLoadCallback(callback),
            OpenAdsShowCallback(callback)
        )
    }
}
