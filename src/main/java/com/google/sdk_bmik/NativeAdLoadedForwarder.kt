/*
 * Shares one mutable holder between a number picker and the ad loader: a picker change stores the
 * new value in it, and each loaded native ad is handed, together with the holder, to
 * NativeAdLoader4.onNativeAdReady.
 */
package com.google.sdk_bmik

import com.google.android.gms.ads.nativead.NativeAd
import com.shawnlin.numberpicker.NumberPicker
import kotlin.jvm.internal.Ref

class NativeAdLoadedForwarder(
    private val ref: Ref.ObjectRef<Any?>
) : NativeAd.OnNativeAdLoadedListener, NumberPicker.OnValueChangeListener {

    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        // 记录选择器的新值
        ref.element = newVal
    }

    /**
     * 当原生广告加载完成时调用。
     * 转发给 [NativeAdLoader4.onNativeAdReady] 处理。
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        NativeAdLoader4.onNativeAdReady(ref, ad)
    }
}
