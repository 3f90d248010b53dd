package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the default open-ads details off the main thread and hands them to the callback.
 */
class OpenAdsDetailsFetcher(
    private val onDetails: (OpenAdsDefaultDetails?) -> Unit,
    private val adsManager: AdMobController
) {

    suspend fun fetch() {
        val database = adsManager.getCommonAdsRepository()
        // Without a database the callback still fires, with null. The read runs on IO.
        val details = if (database != null) {
            withContext(Dispatchers.IO) {
                LoadOpenAdsDefaultSuspend(database).invoke()
            }
        } else {
            null
        }
        onDetails(details)
    }
}
