/*
 * Wraps an AdsCallback as a no-argument function. Every call reports success.
 */
package com.google.sdk_bmik

class AdDismissCallback(
    private val callback: AdsCallback
) : Function0<Unit> {
    override fun invoke() {
        callback.success()
    }
}
