/*
 * Passes a purchased product's id and purchase details to the billing processor's listener, and
 * does nothing when no listener is set.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor
import com.meltato.android.sdk.billing.dto.PurchaseInfo

class PurchaseNotificationTask(
    private val billingProcessor: BillingProcessor,
    private val productId: String,
    private val purchaseInfo: PurchaseInfo
) {
    fun run() {
        billingProcessor.billingListener?.onProductPurchased(
            productId,
            purchaseInfo
        )
    }
}
