/*
 * Writes a debug log line saying an interstitial load reported onAdLoaded.
 */
package com.google.sdk_bmik

internal object LogInterstitialLoadedLambda : () -> Unit {
    override fun invoke() {
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdLoaded, other")
    }
}
