package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;

/**
 * Adapter that passes load success and load failure on to another adapter, which may be null.
 */
public final class CustomAdsListenerDelegate extends CustomSDKAdsListenerAdapter {
    public final CustomSDKAdsListenerAdapter adapter;

    public CustomAdsListenerDelegate(CustomSDKAdsListenerAdapter adapter) {
        // When this is null, both events are dropped.
        this.adapter = adapter;
    }

    @Override
    public void onAdsLoadFail() {
        // Copied to a local so the null check and the call use the same reference.
        CustomSDKAdsListenerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onAdsLoadFail();
        }
    }

    @Override
    public void onAdsLoaded() {
        CustomSDKAdsListenerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onAdsLoaded();
        }
    }
}
