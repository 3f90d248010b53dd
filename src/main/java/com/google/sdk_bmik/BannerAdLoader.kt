/*
 * Suspend block that looks up a banner ad record by key in the controller's common repository,
 * maps it together with the ad name on the Default dispatcher, and passes the mapped result to the
 * callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BannerAdsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BannerAdLoader(
    private val adsManager: AdMobController,
    private val adsId: String,
    private val callback: (Any?) -> Unit,
    private val adsName: AdsName,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When there is no repository, detail is null and still goes to the mapper, so the
        // callback always runs.
        val detail: BannerAdsDto? = adsManager.getCommonAdsRepository()?.loadAdsByKey(adsId)
        val result = withContext(Dispatchers.Default, BannerDataMapper(detail, adsName))
        callback(result)
    }
}
