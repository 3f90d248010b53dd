package com.meltato.android.sdk.listener;

/**
 * Callback for an open ad being shown, dismissed, or failing to show.
 */
public interface ShowOpenAdsListener {
    void onAdsDismiss();

    void onAdsShowFail(int errorCode);

    void onAdsShowed(int adType);
}
