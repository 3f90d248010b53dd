/*
 * Updates a banner's views when loading finishes. Both outcomes hide the optional loading view. A
 * failure also hides the ad container and starts a refresh, while a success tells the optional
 * listener.
 */
package com.google.sdk_bmik;

import android.view.View;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BannerAdsCallback implements AdsCallback {
    public final View textLoading;
    /**
     * Never null-checked, so it must be non-null for failure to work.
     */
    public final ViewGroup viewAds;
    /**
     * Called at the end of every failure. It is not called on success.
     */
    public final Function0<Unit> triggerRefresh;
    public final CustomSDKAdsListenerAdapter listener;

    public BannerAdsCallback(View textLoading, ViewGroup viewAds, Function0<Unit> triggerRefresh, CustomSDKAdsListenerAdapter listener) {
        this.textLoading = textLoading;
        this.viewAds = viewAds;
        this.triggerRefresh = triggerRefresh;
        this.listener = listener;
    }

    @Override
    public void failure(boolean nonBlocking) {
        View textLoading = this.textLoading;
        if (textLoading != null) {
            textLoading.setVisibility(View.GONE);
        }
        // The container is hidden only on failure. Success leaves its visibility unchanged.
        viewAds.setVisibility(View.GONE);
        AdLogger.logDebug("CoreController_ onAdBannerFailed");
        triggerRefresh.invoke();
    }

    @Override
    public void success(boolean success) {
        View textLoading = this.textLoading;
        if (textLoading != null) {
            textLoading.setVisibility(View.GONE);
        }
        CustomSDKAdsListenerAdapter listener = this.listener;
        if (listener != null) {
            listener.onAdsLoaded();
        }
    }
}
