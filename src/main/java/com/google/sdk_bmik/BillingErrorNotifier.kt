package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor

/**
 * Notifies the billing listener of an error.
 */
fun BillingProcessor.notifyBillingError(errCode: Int, errorInfo: Throwable) {
    // The error is dropped when no listener is set.
    billingListener?.onBillingError(errCode, errorInfo)
}
