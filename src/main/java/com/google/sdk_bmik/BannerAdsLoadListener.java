/*
 * Extends the base ads tracker so each show outcome, after the base class handles it, is passed on
 * to an ads listener and changes view visibility. A failure hides both the ad view and its
 * container. A success hides only the ad view.
 */
package com.google.sdk_bmik;

import android.view.View;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.LoadAdError;

import kotlin.ResultKt;

public final class BannerAdsLoadListener extends BaseAdsTracker {
    public final CustomSDKAdsListenerAdapter adapter;
    public final View adView;
    public final ViewGroup adContainer;

    public BannerAdsLoadListener(String trackingScreen, CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter, View view, ViewGroup viewGroup, ActionAdsName actionAdsName, String adsName, AdsScriptName adsScriptName) {
        super(trackingScreen, actionAdsName, adsName, adsScriptName);
        this.adapter = customSDKAdsListenerAdapter;
        this.adView = view;
        this.adContainer = viewGroup;
    }

    @Override
    public void onAdsShowFail(LoadAdError loadAdError, boolean fromMulti) {
        // The base class handles the failure first, then the adapter is told that the load failed.
        super.onAdsShowFail(loadAdError, fromMulti);
        this.adapter.onAdsLoadFail();
        View view = this.adView;
        ViewGroup viewGroup = this.adContainer;
        // The hiding runs inside a catch, so an exception such as a null container is wrapped into
        // a failure value and discarded instead of propagating to the caller.
        try {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            viewGroup.setVisibility(View.GONE);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void onAdsShowed(boolean fromMulti) {
        // After the base class, the adapter is told the ad loaded, not that it showed.
        super.onAdsShowed(fromMulti);
        this.adapter.onAdsLoaded();
        // The view is hidden even on success, while the container keeps its current visibility.
        View view = this.adView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
