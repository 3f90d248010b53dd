package com.google.sdk_bmik;

import com.meltato.android.sdk.core.CoreAdsApplication;

/**
 * Marker-interface implementation that keeps a reference to the CoreAdsApplication it was built
 * with.
 */
public final class ApplicationHolder implements AdsMarkerInterface {
    public final CoreAdsApplication application;

    public ApplicationHolder(CoreAdsApplication application) {
        this.application = application;
    }
}
