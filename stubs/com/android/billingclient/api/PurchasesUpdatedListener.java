// Stand-in for Google Play Billing's purchase-updates listener (not served by the registry): never called, as nothing is bought.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
