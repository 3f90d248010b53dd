package com.google.sdk_bmik

/**
 * Each call requests a new load for the same holder.
 */
class RetryAdsAction(private val listener: AdHolder) : () -> Unit {
    override fun invoke() {
        AdCallbackHelper.requestLoad(listener)
    }
}
