/*
 * Tracker subclass that adds no behavior. It only passes the screen name, action, ad unit name and
 * script on to the base constructor.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;

public final class AdsLoaderTask extends BaseAdsTracker {
    public AdsLoaderTask(String screenName, ActionAdsName actionAdsName, String adUnitName, AdsScriptName adScript) {
        super(screenName, actionAdsName, adUnitName, adScript);
    }
}
