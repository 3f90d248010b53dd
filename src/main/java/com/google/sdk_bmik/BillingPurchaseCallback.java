/*
 * Callback for two owned-purchase events: a purchase found and a purchase restored.
 */
package com.google.sdk_bmik;

public interface BillingPurchaseCallback {
    void onOwnedPurchaseFound();
    void onOwnedPurchaseRestored();
}
