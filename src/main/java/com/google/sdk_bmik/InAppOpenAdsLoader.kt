/*
 * Starts loading an in-app open ad from the given details, building a default AdMob config when
 * none is available.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.ScreenAds

class InAppOpenAdsLoader(
    private val details: OpenAdsDetails?,
    private val controller: SDKBaseController,
    private val placement: String
) {
    fun load() {
        // The fallback is used when details or its adsInApp is null; it takes its id from
        // controller.otherOpenAds and uses the START screen value.
        val config = details?.adsInApp
            ?: OpenAdsItemDetails(
                true,
                AdsName.AD_MOB.value,
                controller.otherOpenAds.idAds,
                ScreenAds.START.value
            )

        AdLogger.logDebug("CoreController_ loadInAppOpenAds, id=${config.idAds}")

        // Skipped without any signal when no open-ads controller exists.
        controller.getOpenAdsController()?.loadInAppAds(config, false, placement, false)
    }
}
