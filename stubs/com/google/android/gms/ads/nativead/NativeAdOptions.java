// Stand-in for Google Mobile Ads' NativeAdOptions (not served by the registry): options for native ads, which never load here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setAdChoicesPlacement(int placement) { return this; }

        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
