/*
 * Bridges a list callback to a billing detail listener. Success passes the first product, or null
 * for a null or empty list, and messages are forwarded as errors.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.dto.SdkProductDetails
import com.meltato.android.sdk.listener.SDKBillingDetailListener

internal class BillingDetailAdapter(private val detailListener: SDKBillingDetailListener?) : StringListCallback<SdkProductDetails?> {
    override fun onItemsLoaded(list: List<SdkProductDetails?>?) {
        detailListener?.onSuccess(list?.firstOrNull())
    }

    override fun onNameLoaded(message: String) {
        detailListener?.onError(message)
    }
}
