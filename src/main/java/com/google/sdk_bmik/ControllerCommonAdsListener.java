package com.google.sdk_bmik;

import com.meltato.android.sdk.SDKBaseController;
import com.meltato.android.sdk.listener.CommonAdsListener;
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter;

/**
 * Forwards dismiss and show-fail events to the controller's current commonAdsListener. It ignores
 * ready events.
 */
public final class ControllerCommonAdsListener extends CommonAdsListenerAdapter {
    public final SDKBaseController controller;

    public ControllerCommonAdsListener(SDKBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onAdsDismiss() {
        // The field is read on every call, not stored at construction. A listener set on the
        // controller later is used, and a null one silently drops the event.
        CommonAdsListener commonAdsListener = controller.commonAdsListener;
        if (commonAdsListener != null) {
            commonAdsListener.onAdsDismiss();
        }
    }

    @Override
    public void onAdsShowFail(int errorCode) {
        CommonAdsListener commonAdsListener = controller.commonAdsListener;
        if (commonAdsListener != null) {
            commonAdsListener.onAdsShowFail(errorCode);
        }
    }

    @Override
    public void onAdReady(int priority) {
    }
}
