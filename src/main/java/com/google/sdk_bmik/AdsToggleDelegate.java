/*
 * Adapts AdsToggle to a ViewAdsLoader: load, show and hide are forwarded with their flag
 * unchanged.
 */
package com.google.sdk_bmik;

import java.util.Objects;

public final class AdsToggleDelegate extends AdsToggle {
    public final ViewAdsLoader loader;

    public AdsToggleDelegate(ViewAdsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void requestLoad(boolean b) {
        this.loader.requestLoad(b);
    }

    @Override
    public void requestShow(boolean b) {
        this.loader.requestShow(b);
    }

    @Override
    public void requestHide(boolean b) {
        this.loader.requestHide(b);
    }

    @Override
    public void requestRefresh(boolean b) {
        // This only throws NullPointerException when loader is null. Otherwise refresh forwards
        // nothing and ignores b.
        Objects.requireNonNull(this.loader);
    }
}
