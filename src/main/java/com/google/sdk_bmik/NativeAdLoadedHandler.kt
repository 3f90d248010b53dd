/*
 * Acts as the callback for a newly loaded native ad. It destroys the ad previously held in the
 * shared reference and stores the new one there. It then adds the ad to the loader's loadedAds
 * list if the list does not already contain it, and notifies the callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadedHandler(
    private val nativeAdRef: Ref.ObjectRef<NativeAd?>,
    private val adsDetail: AdsDetail,
    private val callback: AdsCallback?,
    private val adsHolder: NativeAdsLoader
) : (NativeAd) -> Unit {

    override fun invoke(ad: NativeAd) {
        nativeAdRef.element?.destroy()
        AdLogger.logDebug("Native Ads mod forNativeAd")
        nativeAdRef.element = ad

        val adsItem = BaseLoadedAdsDto(adsDetail.idAds, false, ad)
        adsItem.loaded = true

        // The contains check depends on how BaseLoadedAdsDto defines equality, and any exception
        // from the list is ignored.
        runCatching {
            if (!adsHolder.loadedAds.contains(adsItem)) {
                adsHolder.loadedAds.add(adsItem)
            }
        }

        callback?.onAdsLoaded(false)
    }
}
