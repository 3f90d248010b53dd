package com.meltato.android.sdk.billing.dto

import java.util.Date

/**
 * The fields of a purchase as Google Play reports them (the purchase's original JSON).
 */
data class PurchaseData(
    var orderId: String? = null,
    var packageName: String? = null,
    var productId: String? = null,
    var purchaseTime: Date? = null,
    var purchaseState: Int = 0,
    var developerPayload: String? = null,
    var purchaseToken: String? = null,
    var autoRenewing: Boolean = false
)
