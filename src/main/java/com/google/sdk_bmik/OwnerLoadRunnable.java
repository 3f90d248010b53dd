/*
 * Runnable that asks the interstitial controller to load ads, passing false, each time it is
 * executed.
 */
package com.google.sdk_bmik;

public final class OwnerLoadRunnable implements Runnable {
    public final InterstitialAdsController manager;

    public OwnerLoadRunnable(InterstitialAdsController interstitialAdsManager) {
        this.manager = interstitialAdsManager;
    }

    @Override
    public final void run() {
        this.manager.loadAds(false);
    }
}
