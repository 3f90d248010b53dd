package com.google.sdk_bmik

/**
 * Reports a shown ad (onAdsLoaded) so it can be passed where a () -> Unit callback is expected.
 */
class ReloadAdsLambda(private val adsConfig: AdHolder) : () -> Unit {
    override fun invoke() {
        adsConfig.onAdsLoaded()
    }
}
