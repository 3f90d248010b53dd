/*
 * A billing callback that calls reportPurchasesError on the processor with the wrapped callback
 * when either outcome arrives.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingProcessor;

public final class ReportErrorPurchaseLoader implements BillingPurchaseCallback {
    public final BillingPurchaseCallback callback;
    public final BillingProcessor billingProcessor;


    public ReportErrorPurchaseLoader(BillingProcessor billingProcessor, BillingPurchaseCallback callback) {
        this.billingProcessor = billingProcessor;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // The success outcome takes the same reportPurchasesError path as onError.
        billingProcessor.reportPurchasesError(callback);
    }

    @Override
    public void onError() {
        this.billingProcessor.reportPurchasesError(this.callback);
    }
}
