/*
 * Callback contract for the ad lifecycle: ready, shown, dismissed, or failed to show.
 */
package com.meltato.android.sdk.listener;

public interface CommonAdsListener {
    void onAdReady(int adType);

    void onAdsDismiss();

    void onAdsShowFail(int errorCode);

    void onAdsShowed(int adType);
}
