package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;

/**
 * Tracker that always uses the source "default_inter_screen" and passes the action, ad type and ad
 * id to BaseAdsTracker2.
 */
public final class DefaultInterScreenAdsConfig extends BaseAdsTracker2 {
    public DefaultInterScreenAdsConfig(ActionAdsName actionName, String adsTypeName, String adId) {
        super("default_inter_screen", actionName, adsTypeName, adId);
    }
}
