/*
 * Acts as a callback that takes open-ad details and, on the main dispatcher of the ConfigAds UI
 * scope, picks the first item whose screen name equals the in-app screen value. It passes that
 * item, which may be null, to the open-ads manager together with the tracking screen.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InAppOpenAdsCallback(private val ads: ConfigAds,
    private val trackingScreen: String
) : (OpenAdsDetails?) -> Unit {
    override fun invoke(openAdsDetails: OpenAdsDetails?) {
        ads.mConfigUiScope.launch(Dispatchers.Main) {
            val item = openAdsDetails?.itemAds?.firstOrNull {
                it.screenName == ScreenAds.IN_APP.value
            }
            "ConfigAds_ loadInAppOpenAds, id=${item?.idAds}"
            // If mOpenAdsManager is null, nothing is loaded; a null item is still passed on when
            // the manager exists.
            ads.mOpenAdsManager?.loadInAppAds(item, trackingScreen = trackingScreen)
        }
    }
}
