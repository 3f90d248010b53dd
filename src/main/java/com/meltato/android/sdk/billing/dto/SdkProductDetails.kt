package com.meltato.android.sdk.billing.dto

/**
 * A product's price as Google Play reports it: the amount, its display text and currency code.
 */
data class SdkProductDetails(
    val productId: String = "",
    val priceValue: Double = 0.0,
    val priceText: String? = null,
    val currency: String? = null
)
