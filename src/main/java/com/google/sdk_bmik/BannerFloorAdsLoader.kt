/*
 * Loads banner floor data with BannerFloorLoader2 on the IO dispatcher when the controller has an
 * ads repository, then passes that result, or null without a repository, to the callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerFloorAdsLoader(
    private val callback: (Any?) -> Unit,
    private val adsManager: AdMobController
) {
    suspend fun load() {
        val repo = adsManager.getCommonAdsRepository()
        val result = if (repo != null) {
            withContext(Dispatchers.IO) { BannerFloorLoader2(repo).load() }
        } else null
        callback(result)
    }
}
