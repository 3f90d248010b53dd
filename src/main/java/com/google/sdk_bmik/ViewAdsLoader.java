/*
 * Extends BaseAdsTracker for an ad shown in a view container, and lets the superclass handle each
 * event first. On success it calls the listener's onAdsLoaded and hides the optional view. On
 * failure it calls onAdsLoadFail and hides both the optional view and the container.
 */
package com.google.sdk_bmik;

import android.view.View;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.LoadAdError;

import kotlin.ResultKt;

public final class ViewAdsLoader extends BaseAdsTracker {
    public final CustomSDKAdsListenerAdapter listener;
    public final View view;
    public final ViewGroup container;

    @Override
    public void onAdsShowed(boolean fromMulti) {
        // The superclass's handling runs before the listener is notified.
        super.onAdsShowed(fromMulti);
        this.listener.onAdsLoaded();
        View view = this.view;
        if (view != null) {
            // Only the view is hidden on success, and the container keeps its visibility.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdsShowFail(LoadAdError loadAdError, boolean fromMulti) {
        super.onAdsShowFail(loadAdError, fromMulti);
        this.listener.onAdsLoadFail();
        View view = this.view;
        ViewGroup container = this.container;
        // Any Throwable from the visibility changes, such as a null container, is caught and
        // wrapped by ResultKt.createFailure. That result is discarded, so this method does not
        // throw from here.
        try {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            container.setVisibility(View.GONE);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public ViewAdsLoader(String trackingScreen, CustomSDKAdsListenerAdapter adapter, View view, ViewGroup viewGroup, ActionAdsName actionAdsName, String adsName, AdsScriptName adsScriptName) {
        super(trackingScreen, actionAdsName, adsName, adsScriptName);
        this.listener = adapter;
        this.view = view;
        this.container = viewGroup;
    }
}
