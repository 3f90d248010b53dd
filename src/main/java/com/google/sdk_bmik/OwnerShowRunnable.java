/*
 * Runnable that asks the interstitial controller to show ads, passing false, each time it is
 * executed.
 */
package com.google.sdk_bmik;

public final class OwnerShowRunnable implements Runnable {
    public final InterstitialAdsController manager;

    public OwnerShowRunnable(InterstitialAdsController interstitialAdsManager) {
        this.manager = interstitialAdsManager;
    }

    @Override
    public final void run() {
        this.manager.showAds(false);
    }
}
