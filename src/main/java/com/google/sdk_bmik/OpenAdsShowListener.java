package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CommonAdsListener;
import com.meltato.android.sdk.listener.ShowOpenAdsListener;

public final class OpenAdsShowListener implements ShowOpenAdsListener {
    public final AdMobController controller;

    public OpenAdsShowListener(AdMobController adsController) {
        this.controller = adsController;
    }

    /**
     * Every outcome clears isShowing. Fail and dismiss also drop commonAdsListener, so each listener
     * hears at most one of those for a show.
     */
    @Override
    public void onAdsShowFail(int code) {
        AdMobController adsController = this.controller;
        adsController.isShowing = false;
        AdLogger.logDebug("CoreController_ getData open ads: onAdsShowFail");
        CommonAdsListener listener = adsController.commonAdsListener;
        if (listener != null) {
            listener.onAdsShowFail(code);
        }
        adsController.commonAdsListener = null;
    }

    @Override
    public void onAdsDismiss() {
        AdMobController adsController = this.controller;
        adsController.isShowing = false;
        AdLogger.logDebug("CoreController_ getData open ads: onAdsDismiss");
        // mLastTimeShowOpenAds is set before the listener runs, so the listener already sees the new
        // value.
        adsController.setMLastTimeShowOpenAds(System.currentTimeMillis());
        CommonAdsListener listener = adsController.commonAdsListener;
        if (listener != null) {
            listener.onAdsDismiss();
        }
        adsController.commonAdsListener = null;
    }

    /**
     * commonAdsListener is kept after onAdsShowed so it can still receive a later dismiss or failure.
     */
    @Override
    public void onAdsShowed(int code) {
        AdMobController adsController = this.controller;
        adsController.isShowing = false;
        CommonAdsListener listener = adsController.commonAdsListener;
        if (listener != null) {
            listener.onAdsShowed(code);
        }
        AdLogger.logDebug("CoreController_ getData open ads: onAdsShowed");
    }
}
