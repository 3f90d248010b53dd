/*
 * Adapts an AdHolder into a no-argument function that reports the ad as loaded.
 */
package com.google.sdk_bmik

class BannerCloseLambda(val listener: AdHolder) : (()-> Unit) {
    override fun invoke() {
        listener.onAdsLoaded()
    }
}
