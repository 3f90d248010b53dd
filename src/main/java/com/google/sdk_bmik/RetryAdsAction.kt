package com.google.sdk_bmik

/**
 * Each call reports to the holder that no ad could be shown.
 */
class RetryAdsAction(private val listener: AdHolder) : () -> Unit {
    override fun invoke() {
        listener.onAdsLoadFail()
    }
}
