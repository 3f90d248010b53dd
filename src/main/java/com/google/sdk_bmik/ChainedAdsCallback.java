package com.google.sdk_bmik;

/**
 * Passes success to an optional delegate. On either outcome it starts a load on fallback.
 */
public final class ChainedAdsCallback implements AdsCallback {
    public final AdsCallback delegate;
    public final AdmobBannerAds fallback;

    public ChainedAdsCallback(AdsCallback delegate, AdmobBannerAds fallback) {
        this.delegate = delegate;
        this.fallback = fallback;
    }

    @Override
    public void onFail(boolean z) {
        // On failure the delegate is not told. Only fallback.requestLoad(false) runs.
        this.fallback.requestLoad(false);
    }

    @Override
    public void onLoaded(boolean z) {
        AdsCallback delegate = this.delegate;
        if (delegate != null) {
            // The delegate hears about success before the fallback load starts.
            delegate.onLoaded(z);
        }
        this.fallback.requestLoad(false);
    }
}
