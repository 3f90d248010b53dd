/*
 * Partial ad listener: the ready and shown callbacks default to no-ops and the pre-show hook is a
 * final no-op, while subclasses must implement dismiss and show-failure.
 */
package com.meltato.android.sdk.listener;

public abstract class CommonAdsListenerAdapter implements CommonAdsListener {
    @Override
    public void onAdReady(int adType) {
    }

    @Override
    public abstract void onAdsDismiss();

    public final void onAdsPreShow() {
    }

    @Override
    public abstract void onAdsShowFail(int errorCode);

    @Override
    public void onAdsShowed(int adType) {
    }
}
