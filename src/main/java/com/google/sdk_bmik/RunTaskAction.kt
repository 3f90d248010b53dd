/*
 * Reports a found owned purchase by calling the callback's onOwnedPurchaseFound.
 */
package com.google.sdk_bmik

fun RunTaskAction(sdkCallback: BillingCallback): Unit = sdkCallback.onOwnedPurchaseFound()
