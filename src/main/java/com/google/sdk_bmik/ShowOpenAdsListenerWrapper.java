package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.ShowOpenAdsListener;

/**
 * Listener that passes dismiss, show-fail and showed events unchanged to another
 * ShowOpenAdsListener.
 */
public final class ShowOpenAdsListenerWrapper implements ShowOpenAdsListener {
    /**
     * Called without a null check, so it must be non-null for any event to work.
     */
    public final ShowOpenAdsListener listener;

    public ShowOpenAdsListenerWrapper(ShowOpenAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdsDismiss() {
        listener.onAdsDismiss();
    }

    @Override
    public void onAdsShowFail(int errorCode) {
        listener.onAdsShowFail(errorCode);
    }

    @Override
    public void onAdsShowed(int priority) {
        // The priority value is passed on as it is.
        listener.onAdsShowed(priority);
    }
}
