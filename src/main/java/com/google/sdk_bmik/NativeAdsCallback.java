/*
 * Handles the outcome of a full-screen native load. Both outcomes write a debug log line, and only
 * success notifies the optional listener through onAdsLoaded. The boolean argument is never read.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

public final class NativeAdsCallback implements AdsCallback {
    public final CustomSDKAdsListenerAdapter listener;

    public NativeAdsCallback(CustomSDKAdsListenerAdapter adapter) {
        this.listener = adapter;
    }

    @Override
    public void failure(boolean b) {
        // A failure is logged only, and the listener receives no call.
        AdLogger.logDebug("loadNativeAdmobFullScreen fail");
    }

    @Override
    public void success(boolean b) {
        AdLogger.logDebug("loadNativeAdmobFullScreen loaded");
        CustomSDKAdsListenerAdapter adapter = this.listener;
        if (adapter != null) {
            adapter.onAdsLoaded();
        }
    }
}
