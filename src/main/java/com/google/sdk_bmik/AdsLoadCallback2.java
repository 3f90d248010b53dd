/*
 * Passes an AdsCallback result to a loader task and to an optional listener. Success reports the
 * ad as shown, then tells the listener it loaded. Failure reports a show failure with no error,
 * then tells the listener loading failed.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

public final class AdsLoadCallback2 implements AdsCallback {
    public final AdsLoaderTask loader;
    public final CustomSDKAdsListenerAdapter nativeAdListener;

    public AdsLoadCallback2(AdsLoaderTask adsLoaderTask, CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter) {
        this.loader = adsLoaderTask;
        this.nativeAdListener = customSDKAdsListenerAdapter;
    }

    @Override
    public void failure(boolean useFailover) {
        // The error is null because this callback receives only the failover flag. The loader is
        // called without a null check, so it must be non-null.
        this.loader.onAdsShowFail(null, useFailover);
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.nativeAdListener;
        // Only the listener may be null, and it is skipped in that case.
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoadFail();
        }
    }

    @Override
    public void success(boolean useFailover) {
        this.loader.onAdsShowed(useFailover);
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.nativeAdListener;
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoaded();
        }
    }
}
