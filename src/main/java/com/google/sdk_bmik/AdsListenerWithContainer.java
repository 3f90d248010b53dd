/*
 * Wraps an ads listener so load outcomes are forwarded to it, and hides a container view when
 * loading fails.
 */
package com.google.sdk_bmik;

import android.view.View;
import android.view.ViewGroup;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

public final class AdsListenerWithContainer extends CustomSDKAdsListenerAdapter {
    public final ViewGroup container;
    public final CustomSDKAdsListenerAdapter wrappedListener;

    public AdsListenerWithContainer(CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter, ViewGroup viewGroup) {
        this.wrappedListener = customSDKAdsListenerAdapter;
        this.container = viewGroup;
    }

    @Override
    public void onAdsLoadFail() {
        // The wrapped listener is told first, then the container is set to GONE. Either one may be
        // null and is then skipped.
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.wrappedListener;
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoadFail();
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdsLoaded() {
        // Success only forwards the call. The container's visibility is left alone, so an earlier
        // failure leaves it GONE.
        CustomSDKAdsListenerAdapter customSDKAdsListenerAdapter = this.wrappedListener;
        if (customSDKAdsListenerAdapter != null) {
            customSDKAdsListenerAdapter.onAdsLoaded();
        }
    }
}
