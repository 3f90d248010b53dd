/*
 * Turns a billing check result into follow-up work. A found owned purchase starts a
 * BillingPurchaseJob on the main dispatcher in the helper's UI scope, while a restored one only
 * reports onBillingFail to the listener.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.listener.SDKBillingListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingLaunchTask(
    private val billingHelper: BillingHelper,
    private val listener: SDKBillingListener?,
    private val reconnect: Boolean
) : BillingCallback {
    override fun onOwnedPurchaseFound() {
        billingHelper.mBillingUiScope.launch(
            Dispatchers.Main,
            block = BillingPurchaseJob(billingHelper, listener, reconnect)
        )
    }

    override fun onOwnedPurchaseRestored() {
        listener?.onBillingFail()
    }
}
