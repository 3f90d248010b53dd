package com.google.sdk_bmik;

/**
 * Result of loading the owned purchases from Google Play: found (the load succeeded) or not
 * (the load failed and the cached purchases stay as they were).
 */
public interface BillingCallback {
    void onOwnedPurchaseFound();

    void onOwnedPurchaseRestored();
}
