// Stand-in for Adjust's AdjustPlayStoreSubscription (not served by the registry): one subscription purchase, kept for the log.
package com.adjust.sdk;

/**
 * Keeps the constructor values and the purchase time; toString prints the sku, price, currency,
 * orderId and purchase time, never the signature or purchase token.
 */
public class AdjustPlayStoreSubscription {
    private final long price;
    private final String currency;
    private final String sku;
    private final String orderId;
    private final String signature;
    private final String purchaseToken;
    private long purchaseTime;

    public AdjustPlayStoreSubscription(long price, String currency, String sku, String orderId,
                                       String signature, String purchaseToken) {
        this.price = price;
        this.currency = currency;
        this.sku = sku;
        this.orderId = orderId;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
    }

    public void setPurchaseTime(long purchaseTime) { this.purchaseTime = purchaseTime; }

    @Override
    public String toString() {
        return "AdjustPlayStoreSubscription{sku=" + sku + ", price=" + price + " " + currency + ", orderId=" + orderId
                + ", purchaseTime=" + purchaseTime + "}";
    }
}
