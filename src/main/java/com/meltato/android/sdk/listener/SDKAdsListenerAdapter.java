package com.meltato.android.sdk.listener;

/**
 * Listener of a load-and-show interstitial; every callback defaults to doing nothing.
 */
public abstract class SDKAdsListenerAdapter {
    public void onStartShowAds() {
    }

    public void onAdsShowFail(int errorCode) {
    }

    public void onAdsDismiss() {
    }

    public void onAdsLoadError() {
    }
}
