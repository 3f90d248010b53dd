package com.google.sdk_bmik;

/**
 * Callback that ties load results to a NativeAdmobLoader reload.
 */
public final class ChainedAdsCallback2 implements AdsCallback {
    public final AdsCallback callback;
    public final NativeAdmobLoader reloader;

    public ChainedAdsCallback2(AdsCallback callback, NativeAdmobLoader reloader) {
        this.callback = callback;
        this.reloader = reloader;
    }

    @Override
    public void loadNext(boolean nonBlocking) {
        // Triggers a reload without forwarding anything to the wrapped callback.
        reloader.reload(false);
    }

    @Override
    public void onFinished(boolean success) {
        AdsCallback callback = this.callback;
        if (callback != null) {
            // The wrapped callback hears the result before the reload starts.
            callback.onFinished(success);
        }
        reloader.reload(false);
    }
}
