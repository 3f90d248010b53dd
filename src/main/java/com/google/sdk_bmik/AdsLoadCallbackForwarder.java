/*
 * Adapts AdHolder load events to a BannerAdsLoadListener. A load becomes a show event, and a load
 * failure becomes a show failure with a null error. The failover flag passes through unchanged.
 */
package com.google.sdk_bmik;

public final class AdsLoadCallbackForwarder implements AdHolder {
    public final BannerAdsLoadListener loader;

    public AdsLoadCallbackForwarder(BannerAdsLoadListener bannerAdsLoadListener) {
        this.loader = bannerAdsLoadListener;
    }

    @Override
    public void onAdsLoaded(boolean useFailover) {
        this.loader.onAdsShowed(useFailover);
    }

    @Override
    public void onAdsLoadFail(boolean useFailover) {
        this.loader.onAdsShowFail(null, useFailover);
    }
}
