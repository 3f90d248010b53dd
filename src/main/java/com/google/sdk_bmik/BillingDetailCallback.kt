/*
 * Adapts list results to a billing listener: the first item, or null for a null or empty list,
 * goes to onSuccess, and a name message goes to onError.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.dto.SdkProductDetails
import com.meltato.android.sdk.listener.SDKBillingDetailListener

class BillingDetailCallback(
    private val callback: SDKBillingDetailListener?
) : StringListCallback<Any> {

    override fun onItemsLoaded(items: List<Any>?) {
        val manager = items?.firstOrNull() as SdkProductDetails?
        callback?.onSuccess(manager)
    }

    override fun onNameLoaded(message: String) {
        callback?.onError(message)
    }
}
