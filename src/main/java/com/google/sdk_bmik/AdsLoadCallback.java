/*
 * Links two ad stages. When the first AdHolder stage succeeds, it asks the NativeAdsController's
 * banner loader to show an ad in the stored container, using the stored activity, placement, unit
 * id and layout. It hands over nextCallback to receive that show's outcome. A failure of the first
 * stage goes straight to the listener's onAdsLoadFail. All state is fixed at construction, so one
 * instance serves one request.
 */
package com.google.sdk_bmik;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.AdsLayoutType;

/**
 * Loads a native ad, then shows it as a banner through the loader. The flag isBackup is ignored on
 * both paths.
 */
public final class AdsLoadCallback implements AdHolder {
    public final CustomSDKAdsListenerAdapter listener;

    public final NativeAdsController loader;

    public final Activity activity;

    public final ViewGroup container;

    public final String placementId;

    public final String adsUnitId;

    public final AdsLayoutType layoutType;

    public final AdsCallbackAdapter nextCallback;

    public AdsLoadCallback(CustomSDKAdsListenerAdapter listener, NativeAdsController loader, Activity activity, ViewGroup container, String placementId, String adsUnitId, AdsLayoutType adsLayoutType, AdsCallbackAdapter nextCallback) {
        this.listener = listener;
        this.loader = loader;
        this.activity = activity;
        this.container = container;
        this.placementId = placementId;
        this.adsUnitId = adsUnitId;
        this.layoutType = adsLayoutType;
        this.nextCallback = nextCallback;
    }

    @Override
    public void onAdsLoadFail(boolean isBackup) {
        this.listener.onAdsLoadFail();
    }

    @Override
    public void onAdsLoaded(boolean isBackup) {
        // The banner show's result is not reported here. It reaches the listener only through
        // nextCallback, an AdsCallbackAdapter that calls onAdsShowed or onAdsShowFail on its
        // ViewAdsLoader.
        this.loader.getBannerLoader().showAds(this.activity, this.container, this.placementId, this.adsUnitId, this.layoutType, this.nextCallback);
    }
}
