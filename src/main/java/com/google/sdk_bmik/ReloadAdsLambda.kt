package com.google.sdk_bmik

/**
 * Wraps reloadAds so it can be passed where a () -> Unit callback is expected.
 */
class ReloadAdsLambda(private val adsConfig: AdHolder) : () -> Unit {
    override fun invoke() {
        adsConfig.reloadAds()
    }
}
