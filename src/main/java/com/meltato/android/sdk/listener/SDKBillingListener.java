package com.meltato.android.sdk.listener;

/**
 * Result of a check of the user's owned purchases: success when the user owns a purchase or an
 * active subscription, fail otherwise.
 */
public interface SDKBillingListener {
    void onBillingSuccess();

    void onBillingFail();
}
