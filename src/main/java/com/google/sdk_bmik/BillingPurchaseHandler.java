package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingProcessor;
import com.meltato.android.sdk.listener.SDKBillingPurchaseListener;

/**
 * Links an owned-purchase event to the billing processor for one product. Both callback methods
 * run the same handling: they pass the stored product id and listener to
 * handleOwnedPurchaseTransaction. A found purchase and a restored one therefore lead to the same
 * transaction processing and the same listener notifications.
 */
public final class BillingPurchaseHandler implements BillingPurchaseCallback {
    /**
     * Must be non-null, because both callbacks call it without a check.
     */
    public final BillingProcessor processor;
    public final String productId;
    /**
     * Passed through to the processor, which reports the transaction result to it.
     */
    public final SDKBillingPurchaseListener listener;

    public BillingPurchaseHandler(BillingProcessor processor,
            String productId,
            SDKBillingPurchaseListener listener) {
        this.processor = processor;
        this.productId = productId;
        this.listener = listener;
    }

    @Override
    public void onOwnedPurchaseFound() {
        BillingProcessor processor = this.processor;
        String productId = this.productId;
        SDKBillingPurchaseListener listener = this.listener;
        BillingProcessorCompanion companion = BillingProcessor.Companion;
        processor.handleOwnedPurchaseTransaction(productId, listener);
    }

    @Override
    public void onOwnedPurchaseRestored() {
        BillingProcessor processor = this.processor;
        String productId = this.productId;
        SDKBillingPurchaseListener listener = this.listener;
        BillingProcessorCompanion companion = BillingProcessor.Companion;
        // Same call as in onOwnedPurchaseFound, so a restore gets no separate handling here.
        processor.handleOwnedPurchaseTransaction(productId, listener);
    }
}
