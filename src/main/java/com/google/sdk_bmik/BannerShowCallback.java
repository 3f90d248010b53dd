/*
 * Holds everything needed to show a mediated banner once loading finishes. On a load, it asks the
 * controller's banner loader to show the ad in the stored view and passes the forwarder, so the
 * forwarder receives the show result. On a failure, it only tells the listener.
 */
package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.AdsLayoutType;

public final class BannerShowCallback implements AdHolder {
    public final Activity activity;
    public final NativeAdsController adsLoader;
    public final String adsUnitId;
    public final ViewGroup adsView;
    public final AdsLoadCallbackForwarder callback;
    public final CustomSDKAdsListenerAdapter listener;
    public final AdsLayoutType loadMode;
    public final String scrName;

    /**
     * All arguments are stored unchanged. The listener is called without a null check on failure,
     * so it must be non-null.
     */
    public BannerShowCallback(CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter, NativeAdsController bannerAdsController, Activity activity, ViewGroup viewGroup, String scrName, String adsUnitId, AdsLayoutType adsLayoutType, AdsLoadCallbackForwarder adsLoadCallback2) {
        this.listener = customSDKAdsListenerAdapter;
        this.adsLoader = bannerAdsController;
        this.activity = activity;
        this.adsView = viewGroup;
        this.scrName = scrName;
        this.adsUnitId = adsUnitId;
        this.loadMode = adsLayoutType;
        this.callback = adsLoadCallback2;
    }

    @Override
    public void onAdsLoaded(boolean useFailover) {
        // The useFailover flag is not passed on. The show uses only the screen, unit id, layout
        // type and forwarder captured at construction.
        this.adsLoader.getBannerLoader().showMediaAds(this.activity, this.adsView, this.scrName, this.adsUnitId, this.loadMode, this.callback);
    }

    @Override
    public void onAdsLoadFail(boolean useFailover) {
        this.listener.onAdsLoadFail();
    }
}
