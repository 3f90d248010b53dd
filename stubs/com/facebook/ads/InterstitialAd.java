// Stand-in for Audience Network's InterstitialAd (not served by the registry): loads always fail with NO_FILL; never loaded, so show does nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private boolean destroyed;

    public interface InterstitialLoadAdConfig {}

    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);
        InterstitialLoadAdConfig build();
    }

    private static final class Config implements InterstitialLoadAdConfig, InterstitialAdLoadConfigBuilder {
        InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() { return this; }
    }

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new Config(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        if (!(config instanceof Config)) return;
        InterstitialAdListener listener = ((Config) config).listener;
        // A missing listener ends the call before anything is posted, while the real class still
        // loads the ad.
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, AdError.NO_FILL);
        });
    }

    /**
     * Always false, since no load succeeds; the real class turns true after onAdLoaded.
     */
    public boolean isAdLoaded() { return false; }

    /** Nothing loaded, so nothing is shown. */
    public boolean show() {
        Log.w("InterstitialAd", "show: no ad loaded for " + placementId);
        return false;
    }

    @Override
    public void destroy() { destroyed = true; }
}
