/*
 * Wraps an optional listener and an optional container view. A load failure is passed on to the
 * listener and also hides the container. A successful load is only passed on and does not change
 * the container's visibility.
 */
package com.google.sdk_bmik;

import android.view.View;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

public final class BannerListenerAdapter extends CustomSDKAdsListenerAdapter {
    public final ViewGroup container;
    public final CustomSDKAdsListenerAdapter listener;

    public BannerListenerAdapter(CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter, ViewGroup viewGroup) {
        this.listener = customSDKAdsListenerAdapter;
        this.container = viewGroup;
    }

    @Override
    public void onAdsLoadFail() {
        // Both wrapped values may be null, and each is checked before use.
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.listener;
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoadFail();
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            // GONE rather than INVISIBLE, so the empty container also gives up its layout space.
            viewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdsLoaded() {
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.listener;
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoaded();
        }
    }
}
