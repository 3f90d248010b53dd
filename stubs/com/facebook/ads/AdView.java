// Stand-in for Audience Network's AdView (not served by the registry): an empty banner view whose loads always fail with NO_FILL.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private boolean destroyed;

    public interface AdViewLoadConfig {}

    public interface AdViewLoadConfigBuilder {
        AdViewLoadConfigBuilder withAdListener(AdListener listener);
        AdViewLoadConfig build();
    }

    private static final class Config implements AdViewLoadConfig, AdViewLoadConfigBuilder {
        AdListener listener;

        @Override
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public AdViewLoadConfig build() { return this; }
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        // Never read, so it sets no banner height.
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() { return placementId; }

    public AdViewLoadConfigBuilder buildLoadAdConfig() { return new Config(); }

    /** No network fills here: the config's listener hears onError(NO_FILL) on the main thread. */
    public void loadAd(AdViewLoadConfig config) {
        if (!(config instanceof Config)) return;
        AdListener listener = ((Config) config).listener;
        // With no listener set nothing at all happens, while the real AdView still loads the ad
        // and just tells no one.
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) listener.onError(this, AdError.NO_FILL);
        });
    }

    @Override
    public void destroy() { destroyed = true; }
}
