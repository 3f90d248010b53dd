/*
 * Callback that receives either a failure message or a success result string.
 */
package com.meltato.android.sdk.listener;

public interface SDKBillingPurchaseListener {
    void onBillingFail(String message);

    void onBillingSuccess(String result);
}
