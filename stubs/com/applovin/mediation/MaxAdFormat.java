// Stand-in for AppLovin MAX's MaxAdFormat (not served by the registry): the banner and MREC formats with their sizes in dp.
package com.applovin.mediation;

import android.content.Context;
import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50);
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC", 300, 250);

    private final String label;
    private final int width;
    private final int height;

    private MaxAdFormat(String label, int width, int height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }

    public String getLabel() { return label; }

    /** Banner: full screen width, 90 dp high on tablets, 50 dp otherwise; MREC: 300x250 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        if (this != BANNER) return new AppLovinSdkUtils.Size(width, height);
        int widthDp = (int) (context.getResources().getDisplayMetrics().widthPixels
                / context.getResources().getDisplayMetrics().density);
        return new AppLovinSdkUtils.Size(widthDp, AppLovinSdkUtils.isTablet(context) ? 90 : 50);
    }

    @Override
    public String toString() { return label; }
}
