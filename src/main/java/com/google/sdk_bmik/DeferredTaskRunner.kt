/*
 * Lets a coroutine trigger the worker's owned-purchase restore callback.
 */
package com.google.sdk_bmik

internal class DeferredTaskRunner(
    private val worker: BillingCallback
) {
    suspend fun run() {
        worker.onOwnedPurchaseRestored()
    }
}
