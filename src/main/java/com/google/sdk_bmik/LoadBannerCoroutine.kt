package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the banner config for [placement] from the repository, picks its AdsDetail on
// Dispatchers.Default and passes it to [callback].
internal class LoadBannerCoroutine(
    private val adsLoader: AdMobController,
    private val placement: String,
    private val callback: (Any?) -> Unit,
    private val adsName: AdsName?,
) {
    suspend operator fun invoke() {
        // If there is no repository, findNativeBannerDetail receives null. The lookup itself runs
        // on the caller's context.
        val adsDto = adsLoader.getCommonAdsRepository()?.loadAdsByKey(placement)
        val nativeBannerDetails = withContext(Dispatchers.Default) {
            adsName?.let { adsDto.findNativeBannerDetail(it) }
        }
        // The callback runs on the caller's context, after the selection on Default has returned.
        callback(nativeBannerDetails)
    }
}
