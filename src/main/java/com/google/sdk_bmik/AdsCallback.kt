package com.google.sdk_bmik

/**
 * Two-outcome callback of the SDK's load/show chains: [success] when a step ends well,
 * [failure] when it does not. The flag tells the receiver a detail of the outcome
 * (backup ad, show on destroy, first attempt...); callers that have none pass false.
 */
interface AdsCallback {
    fun success(b: Boolean = false)

    fun failure(b: Boolean = false)
}
