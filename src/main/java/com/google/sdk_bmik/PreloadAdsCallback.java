/*
 * Adapts holder load outcomes to a LoadAdErrorCallback. Failure becomes a show failure with no
 * error object, success becomes showed, and both pass the flag through unchanged.
 */
package com.google.sdk_bmik;

public final class PreloadAdsCallback implements AdHolder {
    public final LoadAdErrorCallback loader;

    public PreloadAdsCallback(LoadAdErrorCallback loadAdErrorCallback) {
        this.loader = loadAdErrorCallback;
    }

    @Override
    public void onAdsLoadFail(boolean value) {
        this.loader.onAdsShowFail(null, value);
    }

    @Override
    public void onAdsLoaded(boolean value) {
        this.loader.onAdsShowed(value);
    }
}
