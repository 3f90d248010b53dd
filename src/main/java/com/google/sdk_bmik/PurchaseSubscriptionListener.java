/*
 * Reports a Play Store subscription purchase to Adjust once product details arrive. Price and
 * currency come from the details, while order id, signature, token and purchase time come from the
 * stored purchase info. Each missing piece becomes an empty string or 0, so the report is sent
 * even with partial data. A failed details lookup sends nothing.
 */
package com.google.sdk_bmik;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustPlayStoreSubscription;
import com.meltato.android.sdk.billing.dto.PurchaseData;
import com.meltato.android.sdk.billing.dto.PurchaseInfo;
import com.meltato.android.sdk.billing.dto.SdkProductDetails;
import com.meltato.android.sdk.listener.SDKBillingDetailListener;

import java.util.Date;

public final class PurchaseSubscriptionListener implements SDKBillingDetailListener {
    public final String productId;
    public final PurchaseInfo purchaseInfo;

    public PurchaseSubscriptionListener(String productId, PurchaseInfo purchaseInfo) {
        this.productId = productId;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onSuccess(Object result) {
        PurchaseData purchaseData;
        String currency;
        String orderId;
        String signature;
        String purchaseToken;
        SdkProductDetails sdkProductDetails = (SdkProductDetails) result;
        long purchaseTimeMillis = 0;
        // A null product gives price 0 and an empty currency.
        // Adjust takes the price in micros; the details hold it in currency units.
        long priceLong = sdkProductDetails != null ? (long) (sdkProductDetails.getPriceValue() * 1000000) : 0;
        // Example: a price of 4.99 becomes about 4990000 micros on the line above, and the long
        // cast truncates rather than rounds. Here, null details and a null currency both end as an
        // empty currency.
        if (sdkProductDetails == null || (currency = sdkProductDetails.getCurrency()) == null) {
            currency = "";
        }
        String productId = this.productId;
        PurchaseInfo purchaseInfo = this.purchaseInfo;
        String token = null;
        // The order id comes from the purchase data. Missing info or data makes it null, and the
        // next step turns that into an empty string.
        if (purchaseInfo == null || (purchaseData = purchaseInfo.getPurchaseData()) == null) {
            orderId = null;
        } else {
            orderId = purchaseData.getOrderId();
        }
        if (orderId == null) {
            orderId = "";
        }
        // The signature is read straight from the purchase info and falls back to an empty string.
        if (purchaseInfo != null) {
            signature = purchaseInfo.getSignature();
        } else {
            signature = null;
        }
        if (signature == null) {
            signature = "";
        }
        // The purchase data is fetched again for the token instead of being reused from the
        // order-id step.
        if (purchaseInfo != null) {
            PurchaseData tokenData = purchaseInfo.getPurchaseData();
            if (tokenData != null) {
                token = tokenData.getPurchaseToken();
            }
        }
        if (token == null) {
            purchaseToken = "";
        } else {
            purchaseToken = token;
        }
        // The constructor arguments are price, currency, product id, order id, signature and
        // token, in that order. The product id is passed exactly as given.
        AdjustPlayStoreSubscription adjustPlayStoreSubscription = new AdjustPlayStoreSubscription(priceLong, currency, productId, orderId, signature, purchaseToken);
        // The purchase time is set after construction. It stays 0 when the info, the data or the
        // date is missing.
        PurchaseInfo timeInfo = this.purchaseInfo;
        if (timeInfo != null) {
            PurchaseData timeData = timeInfo.getPurchaseData();
            if (timeData != null) {
                Date purchaseTime = timeData.getPurchaseTime();
                if (purchaseTime != null) {
                    purchaseTimeMillis = purchaseTime.getTime();
                }
            }
        }
        adjustPlayStoreSubscription.setPurchaseTime(purchaseTimeMillis);
        // The subscription is sent whichever fields could be filled.
        Adjust.trackPlayStoreSubscription(adjustPlayStoreSubscription);
    }
}
