package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * On failure, reports a show failure with no error object. On success, starts a banner load into
 * the container.
 */
public final class InterstitialAdsCallback implements AdsCallback {
    public final LoadAdErrorCallback loader;
    public final BannerAdsLoader2 loaderProvider;
    public final Activity activity;
    public final ViewGroup adContainer;
    public final String placement;
    public final String adUnitId;
    public final PreloadAdsCallback fallbackCallback;

    public InterstitialAdsCallback(LoadAdErrorCallback loadAdErrorCallback, BannerAdsLoader2 bannerAdsLoader, Activity activity, ViewGroup viewGroup, String placement, String adUnitId, PreloadAdsCallback preloadAdsCallback) {
        this.loader = loadAdErrorCallback;
        this.loaderProvider = bannerAdsLoader;
        this.activity = activity;
        this.adContainer = viewGroup;
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.fallbackCallback = preloadAdsCallback;
    }

    @Override
    public void failure(boolean value) {
        this.loader.onAdsShowFail(null, value);
    }

    @Override
    public void success(boolean value) {
        // The controller is looked up on each call. The load reuses the placement and unit id
        // and reports its outcome through fallbackCallback.
        this.loaderProvider.getBannerController().loadAds(this.activity, this.adContainer, this.placement, this.adUnitId, this.fallbackCallback);
    }
}
