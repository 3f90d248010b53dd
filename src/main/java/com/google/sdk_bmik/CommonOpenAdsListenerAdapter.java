/*
 * Bridges ShowOpenAdsListener events to a CommonAdsListener, passing dismiss, show-failure and
 * shown events on with their error code or ads type unchanged.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CommonAdsListener;
import com.meltato.android.sdk.listener.ShowOpenAdsListener;

public final class CommonOpenAdsListenerAdapter implements ShowOpenAdsListener {
    /**
     * The target of every event; each method calls it without a null check.
     */
    public final CommonAdsListener listener;

    public CommonOpenAdsListenerAdapter(CommonAdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdsDismiss() {
        this.listener.onAdsDismiss();
    }

    @Override
    public void onAdsShowFail(int errorCode) {
        this.listener.onAdsShowFail(errorCode);
    }

    @Override
    public void onAdsShowed(int adsType) {
        this.listener.onAdsShowed(adsType);
    }
}
