/*
 * Waits the current reconnect delay, reinitializes billing, then doubles the delay up to 900000
 * ms; for example, 600000 becomes 900000.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor
import kotlin.math.min
import kotlinx.coroutines.delay

suspend fun BillingProcessor.reconnectBillingSuspend() {
    val delayMs = reconnectMilliseconds
    delay(delayMs)
    initialize()
    // Double the retry delay, capped at 15 minutes
    reconnectMilliseconds = min(
        reconnectMilliseconds * 2,
        900000L
    )
}
