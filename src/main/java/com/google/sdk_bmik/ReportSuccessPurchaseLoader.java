/*
 * Turns a billing outcome into a report on the processor. Success calls reportPurchasesSuccess and
 * error calls reportPurchasesError, and each passes the wrapped callback along.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingProcessor;

public final class ReportSuccessPurchaseLoader implements BillingPurchaseCallback {
    public final BillingProcessor billingProcessor;
    public final BillingPurchaseCallback callback;


    public ReportSuccessPurchaseLoader(BillingProcessor billingProcessor, BillingPurchaseCallback callback) {
        this.billingProcessor = billingProcessor;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        BillingProcessor billingProcessor = this.billingProcessor;
        billingProcessor.reportPurchasesSuccess(this.callback);
    }

    @Override
    public void onError() {
        // On error, the same wrapped callback goes to reportPurchasesError, so one callback sees
        // the report for either outcome.
        BillingProcessor billingProcessor = this.billingProcessor;
        billingProcessor.reportPurchasesError(this.callback);
    }
}
