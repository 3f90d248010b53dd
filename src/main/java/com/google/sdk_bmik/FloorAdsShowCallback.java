/*
 * Once a prior step succeeds, starts a banner load through the loader's banner controller. The
 * load uses the stored screen, unit id, ad detail, delegate and preload callback. On failure it
 * reports a show failure with a null error to the stored listener.
 */
package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltato.android.sdk.model.dto.AdsDetail;

public final class FloorAdsShowCallback implements AdsCallback {
    public final Activity activity;
    public final String adsUnitId;
    /**
     * Ad detail passed through unchanged as one argument of loadBannerAds.
     */
    public final AdsDetail adsUnitWeight;
    public final ViewGroup adsView;
    public final BannerAdsLoader2 adsLoader;
    public final AdsCallbackDelegate callback;
    public final PreloadAdsCallback callbackBack;
    public final LoadAdErrorCallback listener;
    public final String scrName;

    public FloorAdsShowCallback(LoadAdErrorCallback loadAdErrorCallback, BannerAdsLoader2 bannerAdsLoader, Activity activity, ViewGroup viewGroup, String str, String str2, AdsCallbackDelegate adsCallbackDelegate, AdsDetail adsDetail, PreloadAdsCallback preloadAdsCallback) {
        this.listener = loadAdErrorCallback;
        this.adsLoader = bannerAdsLoader;
        this.activity = activity;
        this.adsView = viewGroup;
        this.scrName = str;
        this.adsUnitId = str2;
        this.callback = adsCallbackDelegate;
        this.adsUnitWeight = adsDetail;
        this.callbackBack = preloadAdsCallback;
    }

    @Override
    public void success(boolean useFailover) {
        // The failover flag is dropped here; the banner load sees only values captured at
        // construction.
        this.adsLoader.getBannerController().loadBannerAds(this.activity, this.adsView, this.scrName, this.adsUnitId, this.callback, this.adsUnitWeight, this.callbackBack);
    }

    @Override
    public void failure(boolean useFailover) {
        // The listener is called without a null check, so it must be non-null.
        this.listener.onAdsShowFail(null, useFailover);
    }
}
