/*
 * Takes a newly loaded native ad and destroys the ad previously held in the shared Ref before
 * storing the new one there. It then adds a loaded BaseLoadedAdsDto for the ad to the loader's
 * loadedAds unless an equal entry is already present, and finally signals loadCallback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadedCallback2(
    private val adRef: Ref.ObjectRef<NativeAd?>,
    private val adsDetail: AdsDetail,
    private val loadCallback: AdsCallback?,
    private val banner: NativeAdsLoader
) : (NativeAd) -> Unit {
    override fun invoke(unifiedNativeAd: NativeAd) {
        // The Ref holds one ad at a time, so the old ad is destroyed before it is replaced.
        adRef.element?.destroy()
        AdLogger.logDebug("Native Ads mod forNativeAd")
        adRef.element = unifiedNativeAd
        
        val adsDto = BaseLoadedAdsDto(
            adsId = adsDetail.idAds,
            isAppOpenAds = false,
            adsLoaded = unifiedNativeAd
        ).apply {
            this.isLoaded = true
        }
        
        // runCatching swallows any exception from the contains check or the add, so onLoaded is
        // still called.
        runCatching {
            if (banner.loadedAds.contains(adsDto)) {
                return@runCatching
            }
            banner.loadedAds.add(adsDto)
        }
        
        loadCallback?.onLoaded(false)
    }
}
