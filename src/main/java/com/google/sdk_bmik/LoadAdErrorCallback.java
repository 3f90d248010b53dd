/*
 * Tracks an ad through BaseAdsTracker and then reports the outcome to an optional AdsCallback. A
 * show failure becomes failure(false), and a shown ad becomes success(false).
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.LoadAdError;

public final class LoadAdErrorCallback extends BaseAdsTracker {
    public final AdsCallback callback;

    public LoadAdErrorCallback(String adsName, AdsCallback callback, ActionAdsName actionAdsName, String trackingScreen, AdsScriptName scriptName) {
        super(adsName, actionAdsName, trackingScreen, scriptName);
        this.callback = callback;
    }

    @Override
    public void onAdsShowFail(LoadAdError error, boolean isBanner) {
        // The tracker's own handling runs first, so it finishes before the callback is told.
        super.onAdsShowFail(error, isBanner);
        if (callback != null) {
            callback.failure(false);
        }
    }

    /**
     * The isBanner value reaches only the tracker, and the callback always gets false.
     */
    @Override
    public void onAdsShowed(boolean isBanner) {
        super.onAdsShowed(isBanner);
        if (callback != null) {
            callback.success(false);
        }
    }
}
