// Stand-in for IronSource's IronSourceBannerLayout (not served by the registry): an empty banner container; IronSource.loadBanner fails it with no fill.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private BannerListener bannerListener;
    boolean destroyed;

    public IronSourceBannerLayout(Context context, ISBannerSize size) {
        super(context);
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) { this.bannerListener = listener; }

    BannerListener getBannerListener() { return bannerListener; }
}
