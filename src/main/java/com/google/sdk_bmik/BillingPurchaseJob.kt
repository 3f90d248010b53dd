package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.listener.SDKBillingListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Runs once the owned purchases were (re)loaded from Play: refreshes the stored subscription and
 * purchase packages, then tells [listener] whether the user owns any (onBillingSuccess) or not
 * (onBillingFail). With [waitConfig] the subscription check first waits for the remote config.
 * [productId] is the purchase that triggered the job, if any; it is only logged.
 */
class BillingPurchaseJob(
    private val billingHelper: BillingHelper,
    private val listener: SDKBillingListener?,
    private val waitConfig: Boolean,
    private val productId: String? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val subscriptionTask = SubscriptionRestoreTask(waitConfig, billingHelper)
        subscriptionTask.run()
        val hasPurchase = Ref.BooleanRef()
        syncIapPackages(hasPurchase, billingHelper)
        AdLogger.logDebug(
            "BillingHelper:BillingPurchaseJob product=$productId," +
                    "subscription=${subscriptionTask.hasSubscription},purchase=${hasPurchase.element}"
        )
        if (subscriptionTask.hasSubscription || hasPurchase.element) {
            listener?.onBillingSuccess()
        } else {
            listener?.onBillingFail()
        }
    }
}
