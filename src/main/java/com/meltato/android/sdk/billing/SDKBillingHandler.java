/*
 * Callback contract for billing events: initialization, a purchase with its product id and
 * details, a restored history, and errors with a code and cause.
 */
package com.meltato.android.sdk.billing;

import com.meltato.android.sdk.billing.dto.PurchaseInfo;

public interface SDKBillingHandler {
    void onBillingError(int errorCode, Throwable error);

    void onBillingInitialized();

    void onProductPurchased(String productId, PurchaseInfo purchaseInfo);

    void onPurchaseHistoryRestored();
}
