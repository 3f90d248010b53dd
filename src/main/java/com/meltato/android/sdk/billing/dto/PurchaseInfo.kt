package com.meltato.android.sdk.billing.dto

import org.json.JSONObject
import java.util.Date

/**
 * A purchase as stored: Play's JSON (responseData) and its signature. purchaseData is read from
 * the JSON, or null when it cannot be read.
 */
class PurchaseInfo(val responseData: String?, val signature: String?) {
    val purchaseData: PurchaseData? = parseResponseData()

    private fun parseResponseData(): PurchaseData? {
        return try {
            val json = JSONObject(responseData ?: return null)
            PurchaseData(
                orderId = json.optString("orderId"),
                packageName = json.optString("packageName"),
                productId = json.optString("productId"),
                purchaseTime = Date(json.optLong("purchaseTime", 0L)),
                purchaseState = json.optInt("purchaseState", 0),
                developerPayload = json.optString("developerPayload"),
                purchaseToken = json.getString("purchaseToken"),
                autoRenewing = json.optBoolean("autoRenewing")
            )
        } catch (e: Exception) {
            null
        }
    }
}
