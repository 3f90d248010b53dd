/*
 * Tracker that first lets the base class handle a show result, then forwards that result to a
 * BannerListenerAdapter as loaded or load-failed.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.LoadAdError;

public final class AdsLoadCallbackAdapter extends BaseAdsTracker {
    public final BannerListenerAdapter listenerAdapter;

    public AdsLoadCallbackAdapter(String placement, BannerListenerAdapter listenerAdapter, ActionAdsName action, String loadStatus, AdsScriptName scriptName) {
        super(placement, action, loadStatus, scriptName);
        this.listenerAdapter = listenerAdapter;
    }

    @Override
    public void onAdsShowFail(LoadAdError error, boolean verbose) {
        // The base tracker's handling runs before the listener is told, and on failure that
        // listener also hides its container.
        super.onAdsShowFail(error, verbose);
        this.listenerAdapter.onAdsLoadFail();
    }

    @Override
    public void onAdsShowed(boolean aggressive) {
        super.onAdsShowed(aggressive);
        // The aggressive flag goes only to the base class; the listener's callback takes no
        // arguments.
        this.listenerAdapter.onAdsLoaded();
    }
}
