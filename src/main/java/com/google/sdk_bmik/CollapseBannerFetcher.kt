package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.BannerAdsDto

// Wczytuje zapisaną konfigurację banera "collapse" i przekazuje ją (lub null) do wywołania zwrotnego.
internal class CollapseBannerFetcher(
    private val onResult: (BannerAdsDto?) -> Unit,
    private val source: AdMobController
) {
    suspend fun run() {
        // A null database and a missing key both pass null to onResult.
        val entity = source.getCommonAdsRepository()?.loadAdsByKey("collapse_banner_ads_bid")
        onResult(entity)
    }
}
