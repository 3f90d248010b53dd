package com.google.sdk_bmik

// Reports a failed load to [controller], if any.
internal class AdsReloadAction(private val controller: AdHolder?) : () -> Unit {
    /**
     * Wrapping the call as a () -> Unit lets callers pass it on as a plain callback.
     */
    override fun invoke() { controller?.onAdsLoadFail() }
}
