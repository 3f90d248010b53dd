/*
 * A Runnable that, when run, clears the showing flag of an InterstitialAdsController through
 * setAdsShowing(false).
 */
package com.google.sdk_bmik;

public final class DeferredLoadRunnable implements Runnable {
    public final InterstitialAdsController loader;

    @Override
    public final void run() {
        loader.setAdsShowing(false);
    }

    public DeferredLoadRunnable(InterstitialAdsController loader) {
        this.loader = loader;
    }
}
