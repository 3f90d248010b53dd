// Stand-in for Adjust's AdjustConfig (not served by the registry): app token, environment and attribution listener.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";
    public static final String AD_REVENUE_ADMOB = "admob_sdk";

    private final String appToken;
    private final String environment;
    private OnAttributionChangedListener onAttributionChangedListener;

    /**
     * The context is dropped here, whereas Adjust's own AdjustConfig keeps it for the SDK to use.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }

    @Override
    public String toString() { return "AdjustConfig{appToken=" + appToken + ", environment=" + environment + "}"; }
}
