/*
 * Looks up the open-ads entry whose screenName equals the placement, and returns null when the
 * repository returns nothing, no entry matches or the load throws.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsItemDetails

class FindOpenAdsItem(
    private val adsRepository: AdsRepository,
    private val placement: String
) {

    suspend fun findItem(): OpenAdsItemDetails? {
        return try {
            adsRepository.loadOpenAds()?.itemAds?.find { it.screenName == placement }
        } catch (e: Exception) {
            null
        }
    }

}
