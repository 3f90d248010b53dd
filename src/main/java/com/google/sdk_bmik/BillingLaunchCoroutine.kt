/*
 * Starts a purchase for the first product in the list. It builds billing flow parameters, using
 * the first subscription offer token when the product has one, and launches the flow through the
 * processor's billing client. The immediate response is then routed to either the processor or the
 * optional listener.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.meltato.android.sdk.billing.BillingProcessor
import com.meltato.android.sdk.listener.SDKBillingPurchaseListener

class BillingLaunchCoroutine(
    val products: List<ProductDetails>,
    val billingProcessor: BillingProcessor,
    val activity: Activity,
    val purchaseListener: SDKBillingPurchaseListener?
) {
    fun launch() {
        var billingResult: BillingResult? = null
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one product.
        val productDetails = products.first()
        val productId = productDetails.productId
        // Stays empty when the product has no subscription offers; with two offers, only the token
        // of offers[0] is sent.
        var offerId = ""
        productDetails.subscriptionOfferDetails?.let { offers ->
            if (offers.isNotEmpty()) {
                offerId = offers[0].offerToken
            }
        }

        val productParam = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerId)
            .build()

        val productDetailsParamsList = listOf(productParam)
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        val billingClient = billingProcessor.billingService
        // With no client, billingResult stays null and the code falls through to the failure
        // branch below.
        if (billingClient != null) {
            billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
        }

        // An already owned item is handled by the processor; every other outcome counts as a failure
        if (billingResult == null || billingResult.responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            purchaseListener?.onBillingFail(productId)
        } else {
            billingProcessor.handleItemAlreadyOwned(productId, purchaseListener)
        }

    }
}
