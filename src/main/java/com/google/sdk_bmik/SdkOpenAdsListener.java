/*
 * Handles the result of an open ad shown on resume. Whether the ad is dismissed, shown or fails to
 * show, it clears the application's mIsLoadingAds flag, closes the loading dialog if one is set,
 * and logs the event.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.SDKBaseApplication;
import com.meltato.android.sdk.listener.ShowOpenAdsListener;

public final class SdkOpenAdsListener implements ShowOpenAdsListener {
   public final SDKBaseApplication application;

   public SdkOpenAdsListener(SDKBaseApplication application) {
      super();
      this.application = application;
   }

   @Override
   public void onAdsDismiss() {
      // Cleared in each callback, so the application stops counting as loading once any outcome
      // arrives.
      this.application.mIsLoadingAds = false;
      AdLogger.logDebug("resumeOpenAds,onAdsDismiss");
      LoadingDialog dialog = this.application.mDialogLoading;
      if (dialog != null) {
         dialog.dismissLoading();
      }
   }

   @Override
   public void onAdsShowed(int adsType) {
      AdLogger.logDebug("resumeOpenAds,onAdsShowed");
      this.application.mIsLoadingAds = false;
      LoadingDialog dialog = this.application.mDialogLoading;
      if (dialog != null) {
         dialog.dismissLoading();
      }
   }

   @Override
   public void onAdsShowFail(int errorCode) {
      // Here the dialog is closed before the flag is cleared and the event logged, which is the
      // reverse of the other two callbacks.
      LoadingDialog dialog = this.application.mDialogLoading;
      if (dialog != null) {
         dialog.dismissLoading();
      }
      this.application.mIsLoadingAds = false;
      AdLogger.logDebug("resumeOpenAds,onAdsShowFail");
   }
}
