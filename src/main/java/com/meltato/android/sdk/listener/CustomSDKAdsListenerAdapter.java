package com.meltato.android.sdk.listener;

/**
 * Listener of a banner or native ad load; every callback defaults to doing nothing.
 */
public abstract class CustomSDKAdsListenerAdapter {
    public void onAdsLoaded() {
    }

    public void onAdsLoadFail() {
    }

    public void onAdsDismiss() {
    }
}
