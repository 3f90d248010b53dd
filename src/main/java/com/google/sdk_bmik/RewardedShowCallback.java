/*
 * After a preceding step succeeds, loads a banner through the loader's banner controller into the
 * stored view. The load uses the stored screen, unit id and preload callback. On failure it
 * reports a show failure with a null error.
 */
package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

public final class RewardedShowCallback implements AdsCallback {
    public final Activity activity;
    public final String adsUnitId;
    public final ViewGroup adsView;
    public final BannerAdsLoader2 adsLoader;
    public final PreloadAdsCallback callback;
    public final LoadAdErrorCallback listener;
    public final String scrName;

    public RewardedShowCallback(LoadAdErrorCallback loadAdErrorCallback, BannerAdsLoader2 bannerAdsLoader, Activity activity, ViewGroup viewGroup, String str, String str2, PreloadAdsCallback preloadAdsCallback) {
        this.listener = loadAdErrorCallback;
        this.adsLoader = bannerAdsLoader;
        this.activity = activity;
        this.adsView = viewGroup;
        this.scrName = str;
        this.adsUnitId = str2;
        this.callback = preloadAdsCallback;
    }

    @Override
    public void success(boolean useFailover) {
        // Uses the five-argument loadBannerAds, which takes no ad detail or delegate, unlike the
        // floor and inter callbacks. useFailover is ignored.
        this.adsLoader.getBannerController().loadBannerAds(this.activity, this.adsView, this.scrName, this.adsUnitId, this.callback);
    }

    @Override
    public void failure(boolean useFailover) {
        // The listener is called without a null check, so it must be non-null.
        this.listener.onAdsShowFail(null, useFailover);
    }
}
