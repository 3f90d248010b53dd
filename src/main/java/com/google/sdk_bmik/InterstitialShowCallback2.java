package com.google.sdk_bmik;

import android.app.Activity;

import java.util.Iterator;

/**
 * Callback for one step in a chain of ad loads. A failure asks the banner loader to continue the
 * chain with the same iterator and arguments, and a success notifies the outer holder.
 */
public final class InterstitialShowCallback2 implements AdHolder {
    public final AdmobBannerAds loader;
    /**
     * Shared with loadAdsChain, so the position reached in the iterator carries over from one
     * failure to the next. When it has no more elements, the loader decides what happens.
     */
    public final Iterator iterator;
    public final Activity activity;
    public final String screenName;
    public final String adsType;
    public final AdHolder callback;
    /**
     * Passed along unchanged on each retry so the whole chain keeps the same completion toggle.
     */
    public final AdsToggle onComplete;

    public InterstitialShowCallback2(AdmobBannerAds loader,
            Iterator iterator,
            Activity activity,
            String screenName,
            String adsType,
            AdHolder callback,
            AdsToggle onComplete) {
        this.loader = loader;
        this.iterator = iterator;
        this.activity = activity;
        this.screenName = screenName;
        this.adsType = adsType;
        this.callback = callback;
        this.onComplete = onComplete;
    }

    @Override
    public void onAdsLoadFail(boolean nonBlocking) {
        // The nonBlocking flag is not used. Every failure moves to the next entry in the chain.
        loader.loadAdsChain(iterator, activity, screenName, adsType, callback, onComplete);
    }

    @Override
    public void onAdsLoaded(boolean success) {
        AdHolder callback = this.callback;
        if (callback != null) {
            // Always passes false, whatever success is. A null callback receives
            // nothing.
            callback.onAdsLoaded(false);
        }
    }
}
