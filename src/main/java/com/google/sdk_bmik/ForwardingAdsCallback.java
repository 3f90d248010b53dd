/*
 * Passes success to an optional delegate and ignores failure, so the delegate is never told about
 * failed results.
 */
package com.google.sdk_bmik;

public final class ForwardingAdsCallback implements AdsCallback {
    public final AdsCallback delegate;

    public ForwardingAdsCallback(AdsCallback adsCallback) {
        this.delegate = adsCallback;
    }

    @Override
    public void success(boolean bannerAd) {
        AdsCallback adsCallback = this.delegate;
        if (adsCallback != null) {
            adsCallback.success(bannerAd);
        }
    }

    @Override
    public void failure(boolean bannerAd) {
    }
}
