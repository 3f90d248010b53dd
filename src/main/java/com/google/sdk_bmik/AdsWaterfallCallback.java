/*
 * Runs one step of a sequential native ad load. On failure it calls
 * NativeAdsLoader.loadAdsSequentially again with the same iterator and arguments. On success it
 * notifies the outer callback, if there is one.
 */
package com.google.sdk_bmik;

import android.app.Activity;

import java.util.Iterator;

public final class AdsWaterfallCallback implements AdsCallback {
    public final Iterator iterator;
    public final NativeAdsLoader loader;
    public final Activity activity;
    public final String placement;
    public final String adsName;
    public final AdsCallback callback;
    public final AdsToggle listener;

    public AdsWaterfallCallback(NativeAdsLoader loader, Iterator iterator, Activity activity, String placement, String adsName, AdsCallback callback, AdsToggle listener) {
        this.loader = loader;
        this.iterator = iterator;
        this.activity = activity;
        this.placement = placement;
        this.adsName = adsName;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void failure(boolean fromUser) {
        // The fromUser flag is dropped here, and the iterator is passed on as is, so its position
        // carries over into the next attempt.
        this.loader.loadAdsSequentially(this.iterator, this.activity, this.placement, this.adsName, this.callback, this.listener);
    }


    @Override
    public void success(boolean fromUser) {
        // Success is always reported with false, whatever fromUser was, and a null outer callback
        // means success is ignored.
        AdsCallback it = this.callback;
        if (it != null) {
            AdsCallbackHelper.onSuccess(it, false, 1, (Object) null);
        }

    }
}
