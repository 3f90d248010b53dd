/*
 * A billing callback that starts an asynchronous load of "subs" purchases into the processor's
 * cachedSubscriptions whatever the outcome. On success the load gets successListener, and on error
 * it gets errorListener.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingProcessor;

public final class SubsPurchaseLoader implements BillingPurchaseCallback {
    public final BillingProcessor billingProcessor;
    public final BillingPurchaseCallback successListener;
    public final BillingPurchaseCallback errorListener;

    public SubsPurchaseLoader(BillingProcessor billingProcessor, BillingPurchaseCallback successListener, BillingPurchaseCallback errorListener) {
        this.billingProcessor = billingProcessor;
        this.successListener = successListener;
        this.errorListener = errorListener;
    }

    @Override
    public void onSuccess() {
        // cachedSubscriptions is read from the processor at call time and passed as the target of
        // the load.
        BillingProcessor processor = this.billingProcessor;
        processor.loadPurchasesByTypeAsync("subs", processor.cachedSubscriptions, successListener);
    }

    @Override
    public void onError() {
        BillingProcessor processor = this.billingProcessor;
        // The error path runs the same load and differs only in the listener handed over.
        processor.loadPurchasesByTypeAsync("subs", processor.cachedSubscriptions, errorListener);
    }
}
