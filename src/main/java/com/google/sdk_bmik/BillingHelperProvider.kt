package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingHelper

/**
 * A specific class to keep a singleton instance of [BillingHelper].
 */
open class BillingHelperProvider {

    /**
     * Synchronized, so only one helper is created; it is kept in BillingHelper.instance.
     */
    @get:Synchronized
    val billingHelper: BillingHelper
        get() = BillingHelper.instance ?: BillingHelper().also { BillingHelper.instance = it }
}
