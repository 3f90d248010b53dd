package com.google.sdk_bmik;

/**
 * State callback that passes start and result events to another callback, which may be null.
 */
public final class ForwardingAdsCallback2 implements AdsStateCallback {
    public final AdsStateCallback callback;

    public ForwardingAdsCallback2(AdsStateCallback callback) {
        // When this is null, both events are dropped without error.
        this.callback = callback;
    }

    @Override
    public void onStart() {
        AdsStateCallback callback = this.callback;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onResult(boolean success) {
        AdsStateCallback callback = this.callback;
        if (callback != null) {
            // The success flag is passed through unchanged.
            callback.onResult(success);
        }
    }
}
