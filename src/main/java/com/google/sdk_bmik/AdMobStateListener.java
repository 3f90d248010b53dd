package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsName;

/**
 * Maps attempt callbacks to AdMob event tracking. The first attempt is recorded as opened, the
 * next as closed, with empty info.
 */
public final class AdMobStateListener implements AdsCallback {
    public final InterstitialAdsController adsHolder;
    public final String adUnitId;

    public AdMobStateListener(InterstitialAdsController adsHolder, String adUnitId) {
        this.adsHolder = adsHolder;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onFirstAttempt(boolean value) {
        this.adsHolder.eventTracker.trackOpened(AdsName.AD_MOB.getValue(), this.adUnitId, "");
    }

    @Override
    public void onNextAttempt(boolean value) {
        this.adsHolder.eventTracker.trackClosed(AdsName.AD_MOB.getValue(), this.adUnitId, "");
    }
}
