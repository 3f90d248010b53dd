/*
 * Invoked with a config entry, starts an AdMob native ad request for it. A null entry reports a
 * failed load to adHolder without any request. The loaded ad reaches NativeAdLoadedHandler through
 * a LambdaHolder that wraps a one-shot callback reference, so the handler receives at most one ad.
 * Load errors are reported through NativeAdListener2, which gets adHolder, adsLoader and callback.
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

class NativeAdLoader3(
    private val activity: Activity,
    private val adHolder: AdHolder?,
    private val adsLoader: NativeAdsLoader,
    private val callback: AdsToggle,
) : Function1<AdsDetail?, Unit> {
    override fun invoke(ads: AdsDetail?) {
        if (ads == null) {
            AdLogger.logDebug("Native Ads mod id native null 1248")
            adHolder?.onLoadResult(false)
            return
        }

        // Both references are created per invocation; deliverNativeAd clears callbackLoaded after
        // its first use.
        val loadedAd = Ref.ObjectRef<NativeAd?>()
        val callbackLoaded = Ref.ObjectRef<((NativeAd) -> Unit)?>()
        callbackLoaded.element = NativeAdLoadedHandler(
            loadedAd,
            ads,
            adHolder,
            adsLoader
        )
        // idAds is trimmed so surrounding whitespace in the config does not end up in the ad unit
        // id.
        val builder = AdLoader.Builder(activity, ads.idAds.trim())
        builder.forNativeAd(LambdaHolder(callbackLoaded))
        // Video creatives in the loaded native ad start muted.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(
            videoOptions
        ).build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(
            NativeAdListener2(adHolder, adsLoader, callback)
        ).build()
        val adRequestBuilder = AdRequest.Builder()
        adLoader.loadAd(adRequestBuilder.build())
    }
    companion object Ext {
        // Hands the loaded ad to the callback once, then drops the callback
        fun deliverNativeAd(
            callbackLoaded: Ref.ObjectRef<((NativeAd) -> Unit)?>,
            unifiedNativeAd: NativeAd
        ) {
            callbackLoaded.element?.invoke(unifiedNativeAd)
            callbackLoaded.element = null
        }
    }
}
