/*
 * Converts product details into a shown price and a marked-up price for a value listener, or two
 * empty strings on error. Without a listener, nothing is sent.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.BillingHelper;
import com.meltato.android.sdk.billing.dto.SdkProductDetails;
import com.meltato.android.sdk.listener.SDKBillingDetailListener;
import com.meltato.android.sdk.listener.SDKBillingValueListener;

public final class BillingPriceValueListener implements SDKBillingDetailListener {
    public final BillingHelper billingHelper;
    public final int markupPercent;
    public final SDKBillingValueListener valueListener;

    public BillingPriceValueListener(int markupPercent, SDKBillingValueListener valueListener, BillingHelper billingHelper) {
        this.markupPercent = markupPercent;
        this.valueListener = valueListener;
        this.billingHelper = billingHelper;
    }

    public void handleProductDetails(SdkProductDetails sdkProductDetails) {
        // Missing details are priced at 0, which also makes the marked-up value 0.
        double d = 0.0d;
        if (sdkProductDetails != null) {
            d = sdkProductDetails.getPriceValue();
        }
        // Price raised by the markup percentage
        double markedUpPrice = ((float) this.markupPercent) / 100.0f * d + d;
        // Example: markupPercent 50 and price 4.0 give 0.5 × 4.0 + 4.0 = 6.0. A markupPercent of 0
        // returns the base price, and a negative percent lowers it.
        SDKBillingValueListener listener = this.valueListener;
        if (listener != null) {
            String priceText = sdkProductDetails != null ? sdkProductDetails.getPriceText() : null;
            // The text from the details wins. Otherwise the text is the formatted number plus a
            // space and the currency, with "" standing in for a null currency.
            if (priceText == null) {
                String formattedPrice = BillingHelper._access$formatValue(this.billingHelper, d);
                String currency = sdkProductDetails != null ? sdkProductDetails.getCurrency() : null;
                if (currency == null) {
                    currency = "";
                }
                priceText = formattedPrice + " " + currency;
            }
            // The marked-up value is formatted by the same helper, but no currency is appended to
            // it.
            listener.onResult(priceText, BillingHelper._access$formatValue(this.billingHelper, markedUpPrice));
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Any result that is not SdkProductDetails fails the cast with ClassCastException. A null
        // result goes through as missing details.
        handleProductDetails((SdkProductDetails) result);
    }

    @Override
    public void onError(String message) {
        // The error message is ignored, and the listener receives empty strings for both prices.
        SDKBillingValueListener listener = this.valueListener;
        if (listener != null) {
            listener.onResult("", "");
        }
    }
}
