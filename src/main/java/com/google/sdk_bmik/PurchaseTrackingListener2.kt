/*
 * Receives product details for one purchase. onSuccess casts the data and derives a price, while
 * onError ignores the error.
 */
package com.google.sdk_bmik

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.meltato.android.sdk.billing.dto.PurchaseInfo
import com.meltato.android.sdk.billing.dto.SdkProductDetails
import com.meltato.android.sdk.listener.SDKBillingDetailListener
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.AdsConstant
import java.util.HashMap

class PurchaseTrackingListener2(
    private val productId: String,
    private val purchaseInfo: PurchaseInfo?,
) : SDKBillingDetailListener {
    override fun onSuccess(data: Any?) {
        // Null data gives null details, but a non-null value of another type throws
        // ClassCastException.
        val skuDetails = data as SdkProductDetails?
        val provider = AdsConstant
        // Missing details or a missing price fall back to 0.0.
        val price = skuDetails?.priceValue ?: 0.0

        if ("".isNotBlank()) {
            SDKTrackingController.trackingAdjustPurchase(
                price,
                skuDetails?.currency ?: "",
                "",
            )
        }
        if ("".isNotBlank()) {
            val orderId = purchaseInfo?.purchaseData?.orderId ?: ""
            val purchaseTime = (purchaseInfo?.purchaseData?.purchaseTime?.time ?: 0L).toString()
            val currency = skuDetails?.currency ?: ""
            if ("".isNotBlank()) {
                runCatching {
                    val params = HashMap<String, String>()
                    params["product_id"] = productId
                    params["order_id"] = orderId
                    params["purchase_timestampt"] = purchaseTime
                    params["product_type"] = "inapp"
                    runCatching {
                        val event = AdjustEvent("")
                        event.setRevenue(price / 1000000, currency)
                        event.partnerParameters = params
                        Adjust.trackEvent(event)
                    }
                }
            }
        }
    }

    override fun onError(error: String?) = Unit
}
