package com.google.sdk_bmik

/**
 * Reports to the target that no ad could be shown, when invoked.
 */
class ReleaseAdsLambda(private val target: AdHolder) : Function0<Unit> {

    override fun invoke() {
        target.onAdsLoadFail()
    }
}
