package com.google.sdk_bmik

/**
 * Puts off releasing the target's ads until this function is invoked.
 */
class ReleaseAdsLambda(private val target: AdsCallback) : Function0<Unit> {

    override fun invoke() {
        AdsCallbackHelper.releaseAds(target)
    }
}
