/*
 * On a billing-details result, reports a purchase to the tracking controller with the product's
 * price and currency. An error produces no report.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.billing.dto.SdkProductDetails;
import com.meltato.android.sdk.listener.SDKBillingDetailListener;
import com.meltato.android.sdk.tracking.SDKTrackingController;
import com.meltato.android.sdk.utils.AdsConstant;

public final class PurchaseTrackingListener implements SDKBillingDetailListener {
   @Override
   public void onSuccess(Object result) {
      SdkProductDetails details = (SdkProductDetails) result;
      double price;
      // A null result still reports, with price 0.0 and an empty currency; a non-null result with
      // a null currency also sends an empty string.
      if (details != null) {
         price = details.getPriceValue();
      } else {
         price = 0.0D;
      }

      String currency;
      if (details == null || (currency = details.getCurrency()) == null) {
         currency = "";
      }

      AdsConstant constant = AdsConstant.INSTANCE;
      SDKTrackingController.trackingAdjustPurchase(price, currency, "");
   }

   @Override
   public void onError(String message) {
   }
}
