/*
 * A Runnable that clears a BaseOpenAds loading flag by calling setAdsLoading(false) when it runs.
 */
package com.google.sdk_bmik;

public final class LoadCallbackRunnable implements Runnable {
    public final BaseOpenAds openAds;

    @Override
    public final void run() {
        openAds.setAdsLoading(false);
    }

    public LoadCallbackRunnable(BaseOpenAds openAds) {
        this.openAds = openAds;
    }
}
