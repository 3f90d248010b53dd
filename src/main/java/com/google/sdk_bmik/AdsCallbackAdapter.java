/*
 * Forwards load outcomes from an AdHolder to a ViewAdsLoader: a failed load becomes onAdsShowFail
 * with no error object, and a success becomes onAdsShowed, each keeping isBackup.
 */
package com.google.sdk_bmik;

public final class AdsCallbackAdapter implements AdHolder {
    public final ViewAdsLoader loader;

    public AdsCallbackAdapter(ViewAdsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdsLoadFail(boolean isBackup) {
        this.loader.onAdsShowFail(null, isBackup);
    }

    @Override
    public void onAdsLoaded(boolean isBackup) {
        this.loader.onAdsShowed(isBackup);
    }
}
