package com.google.sdk_bmik;

/**
 * Passes the outcome to an optional delegate. On either outcome it clears the loading flag of fallback.
 */
public final class ChainedAdsCallback implements AdHolder {
    public final AdHolder delegate;
    public final AdmobBannerAds fallback;

    public ChainedAdsCallback(AdHolder delegate, AdmobBannerAds fallback) {
        this.delegate = delegate;
        this.fallback = fallback;
    }

    @Override
    public void onAdsLoadFail(boolean isBackup) {
        // Reached when the floor chain ran out: the delegate hears of the failure (as
        // loadAdsSequential expects), then the fallback's loading flag is cleared.
        AdHolder delegate = this.delegate;
        if (delegate != null) {
            delegate.onAdsLoadFail(isBackup);
        }
        this.fallback.setAdsLoading(false);
    }

    @Override
    public void onAdsLoaded(boolean isBackup) {
        AdHolder delegate = this.delegate;
        if (delegate != null) {
            // The delegate hears about success before the fallback load starts.
            delegate.onAdsLoaded(isBackup);
        }
        this.fallback.setAdsLoading(false);
    }
}
