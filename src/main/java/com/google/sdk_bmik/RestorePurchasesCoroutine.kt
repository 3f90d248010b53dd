/*
 * Starts an async load of owned purchases only while the stored restored flag is false, returning
 * true exactly when it did.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor

internal class RestorePurchasesCoroutine (private val processor: BillingProcessor) {

    operator fun invoke(): Boolean {

            val key: String = processor.preferencesBaseKey + ".products.restored.v2_6"
            // An absent key reads as false, so the load starts.
            val loadBoolean = processor.loadBoolean(key, false)

            if (!loadBoolean) {
                processor.loadOwnedPurchasesFromGoogleAsync(null)
                return true
            }

            return false

    }
}
