/*
 * Relays SKU results to the billing processor: a list is forwarded only when both it and the
 * callback are non-null, while an error message is forwarded even with no callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingProcessor

class BillingSkuCallback(
    private val callback: StringListCallback<String>?,
    private val billingProcessor: BillingProcessor,
) : StringListCallback<String> {

    override fun onItemsLoaded(items: List<String>?) {
        items?.let {
            callback?.let { it1 ->
                billingProcessor.reportSkuDetailsResponseCaller(items, it1)
            }
        }
    }

    override fun onNameLoaded(message: String) {
        billingProcessor.reportSkuDetailsErrorCaller(message, callback)
    }
}
