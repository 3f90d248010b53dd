/*
 * Takes a loaded native ad, destroys the ad previously held in the shared reference, stores the
 * new ad and records it in the loader's loaded list, then reports that loading finished.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadCallback2(
    private val adRef: Ref.ObjectRef<NativeAd?>,
    private val detail: AdsDetail,
    private val callback: AdsCallback?,
    private val holder: NativeAdmobLoader
) : (NativeAd) -> Unit {
    override fun invoke(unifiedNativeAd: NativeAd) {
        // The old ad is destroyed before the reference is overwritten, so it is released while it
        // can still be reached.
        adRef.element?.destroy()
        AdLogger.logDebug("Native Ads mod forNativeAd")

        adRef.element = unifiedNativeAd
        val adsDto = BaseLoadedAdsDto(detail.idAds, false, unifiedNativeAd).apply {
            loaded = true
        }

        try {
            // Duplicates, as judged by contains, are skipped; any error while adding is swallowed,
            // so the callback below still fires.
            if (!holder.loadedAds.contains(adsDto)) {
                holder.loadedAds.add(adsDto)
            }
        } catch (e: Throwable) {}
        callback?.onLoadFinished(false)
    }
}
