/*
 * Turns a product-details lookup into two strings for a value listener: the displayed price and a
 * price raised by markupPercent. A lookup error sends two empty strings. With a null listener,
 * both paths do nothing.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingHelper;
import com.meltato.android.sdk.billing.dto.SdkProductDetails;
import com.meltato.android.sdk.listener.SDKBillingDetailListener;
import com.meltato.android.sdk.listener.SDKBillingValueListener;

public final class BillingPriceListener implements SDKBillingDetailListener {
    public final BillingHelper billingHelper;
    public final int markupPercent;
    public final SDKBillingValueListener valueListener;

    public BillingPriceListener(int markupPercent, SDKBillingValueListener valueListener, BillingHelper billingHelper) {
        this.markupPercent = markupPercent;
        this.valueListener = valueListener;
        this.billingHelper = billingHelper;
    }

    public void handleProductDetails(SdkProductDetails sdkProductDetails) {
        // Null details count as price 0, so the marked-up price is 0 as well.
        double d = 0.0d;
        if (sdkProductDetails != null) {
            d = sdkProductDetails.getPriceValue();
        }
        // Price raised by the markup percentage
        double markedUpPrice = this.markupPercent / 100.0f * d + d;
        // Example: markupPercent 20 and price 10.0 give 20 / 100f = 0.2, then 0.2 × 10.0 + 10.0,
        // which is about 12.0. The division runs in float, so percents with no exact float form
        // carry float rounding.
        SDKBillingValueListener listener = this.valueListener;
        if (listener != null) {
            String priceText = sdkProductDetails != null ? sdkProductDetails.getPriceText() : null;
            // Store-provided price text is preferred. Only when it is missing is a text built from
            // the formatted number, a space and the currency, which is empty when missing.
            if (priceText == null) {
                String formattedPrice = BillingHelper._access$formatValue(this.billingHelper, d);
                String currency = sdkProductDetails != null ? sdkProductDetails.getCurrency() : null;
                if (currency == null) {
                    currency = "";
                }
                priceText = formattedPrice + " " + currency;
            }
            // The second value is always formatted from the computed number and is never taken
            // from store text.
            listener.onResult(priceText, BillingHelper._access$formatValue(this.billingHelper, markedUpPrice));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // The result is cast without a check, so a result of any other type throws
        // ClassCastException.
        handleProductDetails((SdkProductDetails) result);
    }

    @Override
    public void onError(String message) {
        // When a listener is present, errors still produce exactly one result call, with both
        // strings empty.
        SDKBillingValueListener listener = this.valueListener;
        if (listener != null) {
            listener.onResult("", "");
        }
    }
}
