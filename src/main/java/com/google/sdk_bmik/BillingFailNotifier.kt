/*
 * Reports a billing failure for productId to the listener as a runnable suspend block; a null
 * listener makes it do nothing.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.SDKBillingPurchaseListener
import kotlinx.coroutines.CoroutineScope

internal class BillingFailNotifier(
    private val listener: SDKBillingPurchaseListener?,
    private val productId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        notifyBillingFail()
    }

    fun notifyBillingFail() {
        listener?.onBillingFail(productId)
    }
}
