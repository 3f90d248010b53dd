package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsName;

/**
 * Maps the floor-load outcome to AdMob event tracking. Success is recorded as opened, failure
 * as closed, with empty info.
 */
public final class AdMobStateListener implements AdsCallback {
    public final InterstitialAdsController adsHolder;
    public final String adUnitId;

    public AdMobStateListener(InterstitialAdsController adsHolder, String adUnitId) {
        this.adsHolder = adsHolder;
        this.adUnitId = adUnitId;
    }

    @Override
    public void success(boolean value) {
        this.adsHolder.getEventTracker().trackOpened(AdsName.AD_MOB.getValue(), this.adUnitId, "");
    }

    @Override
    public void failure(boolean value) {
        this.adsHolder.getEventTracker().trackClosed(AdsName.AD_MOB.getValue(), this.adUnitId, "");
    }
}
