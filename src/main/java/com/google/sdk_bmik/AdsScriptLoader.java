package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;

/**
 * Tracker that adds nothing to BaseAdsTracker: it forwards all four constructor arguments to the
 * base class unchanged.
 */
public final class AdsScriptLoader extends BaseAdsTracker {
    public AdsScriptLoader(String from, ActionAdsName action, String adsType, AdsScriptName scriptName) {
        super(from, action, adsType, scriptName);
    }
}
