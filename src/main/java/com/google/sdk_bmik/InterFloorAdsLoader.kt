/*
 * Fetches the inter-floor ad settings from the AdMobController's repository on the IO dispatcher
 * and hands the result to callback. The callback receives null when there is no repository.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.InterFloorAdsDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterFloorAdsLoader(
    val callback: (InterFloorAdsDto?) -> Unit,
    val dataSource: AdMobController
) {
    suspend fun load() {
        val floorAdsDto = dataSource.getCommonAdsRepository()?.let { db ->
            withContext(Dispatchers.IO) {
                InterFloorAdsQueryCoroutine(db).run()
            }
        }
        // Runs after withContext returns, so callback is invoked in the caller's coroutine
        // context, not on IO.
        callback.invoke(floorAdsDto)
    }
}
