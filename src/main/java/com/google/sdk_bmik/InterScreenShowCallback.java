package com.google.sdk_bmik;

import android.app.Activity;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;
import java.util.Iterator;

/**
 * Same pattern as InterstitialShowCallback2, but it goes through InterstitialAdsController and takes
 * no completion toggle.
 */
public final class InterScreenShowCallback implements AdsCallback {
    public final InterstitialAdsController loader;
    public final Iterator<AdsFloorDetail> iterator;
    public final Activity activity;
    public final String screenName;
    public final String adsType;
    public final AdsCallback callback;

    public InterScreenShowCallback(InterstitialAdsController loader,
            Iterator<AdsFloorDetail> iterator,
            Activity activity,
            String screenName,
            String adsType,
            AdsCallback callback) {
        this.loader = loader;
        this.iterator = iterator;
        this.activity = activity;
        this.screenName = screenName;
        this.adsType = adsType;
        this.callback = callback;
    }

    @Override
    public void failure(boolean nonBlocking) {
        // Resumes the shared iterator, so consumed entries are skipped. nonBlocking is ignored.
        loader.fetchNextAd(iterator, activity, screenName, adsType, callback);
    }

    @Override
    public void success(boolean success) {
        AdsCallback callback = this.callback;
        if (callback != null) {
            // Passes false regardless of success. Nothing is sent when the callback is
            // null.
            callback.success(false);
        }
    }
}
