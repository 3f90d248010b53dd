/*
 * Once loading succeeds, shows a native ad through the controller's native loader. The ad goes
 * into the stored view with the stored screen, unit id and layout type, and the forwarder receives
 * the show result. On failure the listener is told that loading failed.
 */
package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.AdsLayoutType;

public final class InterstitialShowCallback implements AdHolder {
    public final Activity activity;
    public final String adsUnitId;
    public final ViewGroup adsView;
    public final NativeAdsController adsLoader;
    public final AdsLoadCallbackForwarder callback;
    public final CustomSDKAdsListenerAdapter listener;
    public final AdsLayoutType loadMode;
    public final String scrName;

    public InterstitialShowCallback(CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter, NativeAdsController nativeAdsController, Activity activity, ViewGroup viewGroup, String scrName, String adsUnitId, AdsLayoutType adsLayoutType, AdsLoadCallbackForwarder adsLoadCallback2) {
        this.listener = customSDKAdsListenerAdapter;
        this.adsLoader = nativeAdsController;
        this.activity = activity;
        this.adsView = viewGroup;
        this.scrName = scrName;
        this.adsUnitId = adsUnitId;
        this.loadMode = adsLayoutType;
        this.callback = adsLoadCallback2;
    }

    @Override
    public void onAdsLoaded(boolean useFailover) {
        // useFailover is not used; every value passed comes from a field set in the constructor.
        this.adsLoader.getNativeLoader().showAds(this.activity, this.adsView, this.scrName, this.adsUnitId, this.loadMode, this.callback);
    }

    @Override
    public void onAdsLoadFail(boolean useFailover) {
        // The listener is called without a null check, so it must be non-null.
        this.listener.onAdsLoadFail();
    }
}
