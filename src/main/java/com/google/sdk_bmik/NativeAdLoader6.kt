/*
 * Starts an AdMob native ad load for an AdsDetail and acts as a function taking that detail. With
 * a detail, it marks the owner as loading and builds an AdLoader for the trimmed ad unit id, with
 * video starting muted. It attaches NativeAdListener5 for load events. A loaded NativeAd is
 * forwarded through a reference holder. A null detail reports a false result to the callback right
 * away.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.AdsDetail
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.jvm.internal.Ref

internal class NativeAdLoader6(
    private val owner: NativeAdsLoader,
    private val activity: Activity,
    private val callback: AdHolder?,
    private val listener: AdsToggle
) : (AdsDetail?) -> Unit {

    override fun invoke(adsDetail: AdsDetail?) {
        loadAds(adsDetail)
    }

    fun loadAds(adsDetail: AdsDetail?) {
        if (adsDetail != null) {
            val callbackLoaded = Ref.ObjectRef<((NativeAd) -> Unit)>()
            owner.isLoading = true

            val callback2 = Ref.ObjectRef<((NativeAd) -> Unit)?>()
            // `callbackLoaded` goes into NativeAdLoadCallback2, while `callback2` holds that
            // callback object and is the holder that `forNativeAd` forwards to.
            callback2.element = NativeAdLoadCallback2(
                callbackLoaded,
                adsDetail,
                callback,
                owner
            )

            val builder = AdLoader.Builder(activity, adsDetail.idAds.trim())
            builder.forNativeAd { notifyNativeLoaded(callback2, it) }

            val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
            val nativeOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
            builder.withNativeAdOptions(nativeOptions).withAdListener(
                NativeAdListener5(callback, owner, listener)
            )

            val adLoader = builder.build()
            adLoader.loadAd(
                AdRequest.Builder().build()
            )
        } else {
            AdLogger.logDebug("Native Ads mod id native null 399")
            callback?.setResult(false)
        }
    }

    /**
     * Invokes the held handler and then clears the reference, so any later delivery to the same
     * holder does nothing.
     */
    private fun notifyNativeLoaded(
        callbackLoaded: Ref.ObjectRef<((NativeAd) -> Unit)?>,
        unifiedNativeAd: NativeAd
    ) {
        callbackLoaded.element?.invoke(unifiedNativeAd)
        callbackLoaded.element = null
    }
}
