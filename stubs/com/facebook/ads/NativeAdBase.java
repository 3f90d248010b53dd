// Stand-in for Audience Network's NativeAdBase (not served by the registry): loads always fail with NO_FILL; no ad content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean destroyed;

    public interface NativeLoadAdConfig {}

    public interface NativeAdLoadConfigBuilder {
        NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener);
        NativeLoadAdConfig build();
    }

    private static final class Config implements NativeLoadAdConfig, NativeAdLoadConfigBuilder {
        NativeAdListener listener;

        @Override
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public NativeLoadAdConfig build() { return this; }
    }

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() { return new Config(); }

    /** No network fills here: the config's listener hears onError(NO_FILL) on the main thread. */
    public void loadAd(NativeLoadAdConfig config) {
        if (!(config instanceof Config)) return;
        NativeAdListener listener = ((Config) config).listener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, AdError.NO_FILL);
        });
    }

    @Override
    public void destroy() { destroyed = true; }

    /**
     * Does nothing, since the subclasses' registerViewForInteraction never registers a view here.
     */
    public void unregisterView() {}

    /**
     * Every text getter gives null here because nothing loads, while after a real load Audience
     * Network fills them with the ad's copy.
     */
    public String getAdvertiserName() { return null; }

    public String getAdBodyText() { return null; }

    public String getAdSocialContext() { return null; }

    public String getAdCallToAction() { return null; }

    public String getSponsoredTranslation() { return null; }

    public boolean hasCallToAction() { return false; }
}
