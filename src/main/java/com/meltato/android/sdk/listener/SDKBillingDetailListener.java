/*
 * Callback that receives either an error message or a result object.
 */
package com.meltato.android.sdk.listener;

public interface SDKBillingDetailListener {
    void onError(String message);

    void onSuccess(Object result);
}
