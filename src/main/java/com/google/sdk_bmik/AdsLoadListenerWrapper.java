/*
 * Tracker that also reports results to an optional SDK load listener.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter;
import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.google.android.gms.ads.LoadAdError;

public final class AdsLoadListenerWrapper extends BaseAdsTracker {
    /**
     * May be null. In that case only the base tracker's handling runs.
     */
    public final CustomSDKAdsListenerAdapter adapter;

    public AdsLoadListenerWrapper(String from,
            CustomSDKAdsListenerAdapter adapter,
            ActionAdsName action,
            String adsType,
            AdsScriptName scriptName) {
        super(from, action, adsType, scriptName);
        this.adapter = adapter;
    }

    @Override
    public void onAdsShowFail(LoadAdError error, boolean flag) {
        // The base tracker runs first, then the adapter. A failure to show is reported to the
        // adapter as a load failure.
        super.onAdsShowFail(error, flag);
        CustomSDKAdsListenerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onAdsLoadFail();
        }
    }

    @Override
    public void onAdsShowed(boolean flag) {
        // After the base handling, a successful show is reported to the adapter as onAdsLoaded.
        super.onAdsShowed(flag);
        CustomSDKAdsListenerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.onAdsLoaded();
        }
    }
}
