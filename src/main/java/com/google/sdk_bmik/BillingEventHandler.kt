/*
 * Reacts to billing events and fans them out to `billingHelper.mListener`. Initialization triggers
 * an async load of owned purchases. A purchase starts a UI-scope job, requests product details for
 * the product's type, sends a purchase tracking event, and then notifies the subscribers. Each
 * tracking or details step is wrapped in its own try, so a failure there never stops the steps
 * after it or the notification. Errors and history restores are logged and passed straight
 * through.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.billing.SDKBillingHandler
import com.meltato.android.sdk.billing.dto.PurchaseInfo
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.AdsConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingEventHandler(private val billingHelper: BillingHelper) : SDKBillingHandler {
    override fun onBillingInitialized() {
        try {
            billingHelper.mBillingProcess?.loadOwnedPurchasesFromGoogleAsync(
                BillingLaunchTask(
                    billingHelper, null, false
                )
            )
        } catch (e: Throwable) {
        }
    }

    /**
     * Missing purchase data falls back to an empty order ID and token and a purchase time of 0, so
     * tracking still sends every field.
     */
    override fun onProductPurchased(productId: String, info: PurchaseInfo?) {
        AdLogger.logDebug(
            "BillingHelper:onProductPurchased," +
                    "productId=$productId"
        )
        // `launch` returns at once, so the job runs on Main after this method has queued the
        // detail requests and tracking below.
        billingHelper.mBillingUiScope.launch(
            Dispatchers.Main,
            block = BillingPurchaseJob(billingHelper, null, false, null)
        )
        // Log tracking purchase
        val isSub = AdsConstant.LIST_CONFIG_SUB.contains(productId)
        val orderId = info?.purchaseData?.orderId ?: ""
        val purchaseTime = info?.purchaseData?.purchaseTime?.time ?: 0L
        val purchaseType = if (isSub) "subscription" else "inapp"
        val purchaseToken = info?.purchaseData?.purchaseToken ?: ""

        if (isSub) {
            try {
                val subRawData = PurchaseSubscriptionListener(productId, info)
                billingHelper.mBillingProcess?.getSkuDetailsAsync(
                    productId, "subs",
                    BillingDetailCallback(subRawData)
                )
            } catch (e: Throwable) {
            }
        }

        try {
            val context = SDKBaseApplication.instance.applicationContext
            EventTracker.trackAllAppEvent(
                context,
                TrackingEventName.PURCHASE_SDK_EVENT.value,
                "product_id" to productId,
                "orderId" to orderId,
                "purchase_time" to purchaseTime.toString(),
                "product_type" to purchaseType,
                "purchaseToken" to purchaseToken
            )
        } catch (e: Throwable) {
        }

        try {
            val adjustKey = ""
            if (adjustKey.isNotBlank()) {
                SDKTrackingController.trackingAdjustPurchaseNew(
                    adjustKey,
                    productId,
                    orderId,
                    purchaseTime.toString(),
                    purchaseType,
                    purchaseToken
                )
            }
        } catch (e: Throwable) {
        }

        try {
            if (isSub) {
                val adjustKey = ""
                if (adjustKey.isNotBlank()) {
                    val subRawData = PurchaseTrackingListener()
                    billingHelper.mBillingProcess?.getSkuDetailsAsync(
                        productId, "subs",
                        BillingDetailCallback(subRawData)
                    )
                }
            } else {
                // In-app products request details of type "inapp" through `BillingDetailAdapter`,
                // while subscriptions use `BillingDetailCallback` with type "subs".
                val subRawData = PurchaseTrackingListener2(productId, info)
                billingHelper.mBillingProcess?.getSkuDetailsAsync(
                    productId, "inapp",
                    BillingDetailAdapter(subRawData)
                )

            }
        } catch (e: Throwable) {
        }

        // Subscribers are notified last, after every tracking attempt, in list order.
        for (subscriber in billingHelper.mListener) {
            subscriber.onProductPurchased(productId, info)
        }
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
        AdLogger.logError(
            "BillingHelper:onBillingError RemoveAds," +
                    "errorCode=$errorCode,error=${error?.stackTraceToString()}"
        )
        for (subscriber in billingHelper.mListener) {
            subscriber.onBillingError(errorCode, error)
        }
    }

    override fun onPurchaseHistoryRestored() {
        AdLogger.logError("BillingHelper:onPurchaseHistoryRestored RemoveAds")
        for (subscriber in billingHelper.mListener) {
            subscriber.onPurchaseHistoryRestored()
        }
    }
}
