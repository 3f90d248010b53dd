/*
 * Restores purchase history on Dispatchers.Default, marks the history task as executed, and
 * records success in preferences before notifying the listener.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BillingProcessor.restoreBillingHistory() {
    val historyRestored = withContext(Dispatchers.Default) { RestorePurchasesCoroutine(this@restoreBillingHistory)() }
    isHistoryTaskExecuted = true
    if (historyRestored) {
        saveBoolean(preferencesBaseKey + ".products.restored.v2_6", true)
        billingListener?.onPurchaseHistoryRestored()
    }
    // This runs whether or not restoring succeeded, after any history-restored notice.
    billingListener?.onBillingInitialized()
}
