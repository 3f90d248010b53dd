package com.google.sdk_bmik;

/**
 * Runnable that clears the showing flag on a BaseOpenAds when it runs later.
 */
public final class DeferredAdsRunnable implements Runnable {
    public final BaseOpenAds target;

    public DeferredAdsRunnable(BaseOpenAds target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.setAdsShowing(false);
    }
}
