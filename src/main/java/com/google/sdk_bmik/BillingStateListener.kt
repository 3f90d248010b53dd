/*
 * Handles Google Play Billing connection events for a BillingProcessor. A response code of 0 (OK)
 * resets the reconnect delay and restores purchase history on the main dispatcher, unless the
 * history task is already marked as executed. Any other result, or a disconnect, launches
 * `reconnectBillingSuspend` in the processor's `mBillingUiScope`.
 */
package com.google.sdk_bmik

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.meltato.android.sdk.billing.BillingProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class BillingStateListener(private val billingProcessor: BillingProcessor) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            // After a good connection the reconnect delay goes back to 2000 ms.
            billingProcessor.reconnectMilliseconds = 2000L
            AdLogger.logDebug("GooglePlayConnection; IsConnected")
            if (!billingProcessor.isHistoryTaskExecuted) {
                billingProcessor.mBillingUiScope.launch(Dispatchers.Main) {
                    billingProcessor.restoreBillingHistory()
                }
            }
        } else {
            billingProcessor.mBillingUiScope.launch {
                billingProcessor.reconnectBillingSuspend()
            }
            // The reconnect is launched first, then the failure code and debug message are
            // reported as a Throwable.
            billingProcessor.reportBillingError(billingResult.responseCode, Throwable(billingResult.debugMessage))
        }
    }

    override fun onBillingServiceDisconnected() {
        AdLogger.logDebug("ServiceDisconnected; BillingServiceDisconnected, trying new Connection")
        // A reconnect is launched only when the processor does not report itself as connected.
        if (!billingProcessor.isConnected) {
            billingProcessor.mBillingUiScope.launch {
                billingProcessor.reconnectBillingSuspend()
            }
        }
    }
}
