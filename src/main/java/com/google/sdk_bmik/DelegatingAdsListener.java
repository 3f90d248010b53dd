/*
 * Forwards load, show and hide requests unchanged to a banner load listener.
 */
package com.google.sdk_bmik;

import java.util.Objects;

public final class DelegatingAdsListener extends AdsToggle {
    public final BannerAdsLoadListener delegate;

    public DelegatingAdsListener(BannerAdsLoadListener bannerAdsLoadListener) {
        this.delegate = bannerAdsLoadListener;
    }

    @Override
    public void requestLoad(boolean value) {
        this.delegate.requestLoad(value);
    }

    @Override
    public void requestShow(boolean value) {
        this.delegate.requestShow(value);
    }

    @Override
    public void requestHide(boolean value) {
        this.delegate.requestHide(value);
    }

    @Override
    public void requestRefresh(boolean value) {
        // A refresh request forwards nothing. It only checks the delegate, throwing
        // NullPointerException if the delegate is null.
        Objects.requireNonNull(this.delegate);
    }
}
