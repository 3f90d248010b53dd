package com.google.sdk_bmik;

/**
 * Forwards only success to the delegate, which may be null. Failures are dropped and never reach
 * it.
 */
public final class ForwardingAdsCallback implements AdsCallback {
    public final AdsCallback delegate;

    public ForwardingAdsCallback(AdsCallback adsCallback) {
        this.delegate = adsCallback;
    }

    @Override
    public void onSucceeded(boolean bannerAd) {
        AdsCallback adsCallback = this.delegate;
        if (adsCallback != null) {
            adsCallback.onSucceeded(bannerAd);
        }
    }

    @Override
    public void onFailed(boolean bannerAd) {
    }
}
