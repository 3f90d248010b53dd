/*
 * Builds and starts one AdMob native ad request from an ads configuration and can be called as a
 * function of that configuration. The loaded-ad callback sits in a shared holder that the
 * forwarder passes back to onNativeAdReady, which runs it once and clears it. General ad events go
 * to NativeAdListener3. A null configuration skips the request and reports false to the holder.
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

/**
 * 根据广告配置项加载原生广告
 */
class NativeAdLoader4(
    private val adsController: NativeAdsLoader,
    private val activity: Activity,
    private val callback: AdHolder?,
    private val listener: AdsToggle
) : Function1<AdsDetail?, Unit> {

    fun loadNativeAds2(config: AdsDetail?) {
        if (config != null) {
            // Starts empty and is handed to the loaded callback as shared state.
            val unifiedNativeAd = Ref.ObjectRef<NativeAd?>()
            // The controller is marked as loading before the request is built; nothing here clears
            // it again.
            adsController.setLoading(true)

            val callbackLoaded = Ref.ObjectRef<Any?>()
            callbackLoaded.element = NativeAdLoadedCallback2(
                unifiedNativeAd, config, callback, adsController
            )

            // 构建 AdLoader
            val builder = AdLoader.Builder(activity, config.idAds.trim())

            // 设置广告加载监听
            builder.forNativeAd(
                NativeAdLoadedForwarder(callbackLoaded))

            // 构建广告选项 (VideoOptions)
            val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build()
            val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build()
            builder.withNativeAdOptions(adOptions)

            // 设置通用监听器
            val adListener = NativeAdListener3(adsController, callback, listener)
            builder.withAdListener(adListener)

            // 构建并加载
            val adLoader = builder.build()
            val adRequest = AdRequest.Builder().build()
            // Each call sends one request, and its results arrive asynchronously through the
            // forwarder and the listener.
            adLoader.loadAd(adRequest)

        } else {
            AdLogger.logDebug("Native Ads mod id native null 1113")
            callback?.let {
                it.onAdsLoaded(false)
            }
        }
    }

    // 实现 Kotlin Function1 的 invoke 方法，使其可以像 lambda 一样被调用
    override fun invoke(p1: AdsDetail?) {
        loadNativeAds2(p1)
    }

    companion object {
        /**
         * A null holder makes this a no-op. After the first run the element is null, so any later
         * delivery through the same holder invokes nothing.
         */
        @JvmStatic
        fun onNativeAdReady(
            callbackLoaded: Ref.ObjectRef<Any?>,
            unifiedNativeAd: NativeAd
        ) {
            // 1. 执行回调逻辑
            @Suppress("UNCHECKED_CAST")
            (callbackLoaded.element as ((NativeAd) -> Unit)?)?.invoke(unifiedNativeAd)
            // 2. 将回调置空，只回调一次
            callbackLoaded.element = null
        }
    }
}
