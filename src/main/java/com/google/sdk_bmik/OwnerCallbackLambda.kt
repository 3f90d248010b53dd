package com.google.sdk_bmik

/**
 * Lets owner.onAdsLoadFail be passed wherever a () -> Unit callback is expected.
 */
class OwnerCallbackLambda(private val owner: AdHolder?) : () -> Unit {
    override fun invoke() {
        owner?.onAdsLoadFail()
    }
}
