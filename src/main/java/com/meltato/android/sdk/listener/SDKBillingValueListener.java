/*
 * Callback that receives a result as a key and value string pair.
 */
package com.meltato.android.sdk.listener;

public interface SDKBillingValueListener {
    void onResult(String key, String value);
}
