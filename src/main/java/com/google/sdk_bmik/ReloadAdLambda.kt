package com.google.sdk_bmik

/**
 * Lets adLoader.onAdsLoadFail be passed wherever a plain () -> Unit callback is expected.
 */
internal class ReloadAdLambda(private val adLoader: AdHolder) : () -> Unit {

    override fun invoke() {
        adLoader.onAdsLoadFail()
    }
}
