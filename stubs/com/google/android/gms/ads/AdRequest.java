// Stand-in for Google Mobile Ads' AdRequest (not served by the registry): carries the extras bundles a caller adds.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    protected final Map<Class<?>, Bundle> extras;

    protected AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }

    public static class Builder {
        protected final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            extras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() { return new AdRequest(extras); }
    }
}
