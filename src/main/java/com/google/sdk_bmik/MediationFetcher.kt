/*
 * Reads the mediation settings on the IO dispatcher and then calls onResult back in the caller's
 * context. onResult gets null when there is no repository.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.SdkMediationDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediationFetcher(
    private val onResult: (SdkMediationDto?) -> Unit,
    private val source: AdMobController,
) {
    suspend fun run() {
        val dto = source.getCommonAdsRepository()?.let { database ->
            withContext(Dispatchers.IO) { database.loadMediationDto() }
        }
        onResult(dto)
    }
}
