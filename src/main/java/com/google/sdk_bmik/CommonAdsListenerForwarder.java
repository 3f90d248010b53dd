/*
 * Relays dismiss and show-failure events to whatever listener the controller holds when each event
 * arrives; a null field drops the event. Ready events are accepted and ignored.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.SDKBaseController;
import com.meltato.android.sdk.listener.CommonAdsListener;
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter;

public final class CommonAdsListenerForwarder extends CommonAdsListenerAdapter {
   public final SDKBaseController controller;

   public CommonAdsListenerForwarder(SDKBaseController controller) {
      this.controller = controller;
   }

   @Override
   public void onAdsDismiss() {
      // Read fresh on every call, so a listener set or replaced later still receives events.
      CommonAdsListener listener = this.controller.commonAdsListener;
      if (listener != null) {
         listener.onAdsDismiss();
      }

   }

   @Override
   public void onAdsShowFail(int errorCode) {
      CommonAdsListener listener = this.controller.commonAdsListener;
      if (listener != null) {
         listener.onAdsShowFail(errorCode);
      }

   }

   @Override
   public void onAdReady(int priority) {
   }
}
