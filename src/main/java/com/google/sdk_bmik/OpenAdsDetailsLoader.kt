package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsDetails

/** Loads the open ads details and passes them to the callback. */
class OpenAdsDetailsLoader(
    private val onResult: (OpenAdsDetails?) -> Unit,
    private val controller: AdMobController
) {
    /**
     * The callback always runs. It receives null when there is no ads database or no cached
     * details.
     */
    suspend fun load() {
        val openAdsDetails: OpenAdsDetails? = controller.getCommonAdsRepository()?.loadOpenAds()
        onResult(openAdsDetails)
    }
}
