/*
 * Adapts rewarded-ad tracking events to a RewardedAdManager. Each method passes its three strings
 * with their names to ParameterChecks. Except for clicks, it then forwards the event to the
 * manager's adsLoadListener, using the stored placementId and the AD_MOB name in place of param
 * and typeAds and keeping trackingScreen. Show failures and closes also notify the manager's
 * optional adsListener.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener;
import com.meltato.android.sdk.model.dto.AdsName;

public final class RewardedAdsAdapter implements AdsTrackingCallback {
    public final String placementId;

    public final RewardedAdManager loader;

    public RewardedAdsAdapter(RewardedAdManager loader, String placementId) {
        this.loader = loader;
        this.placementId = placementId;
    }

    @Override
    public void trackLoaded(String param, String typeAds, String trackingScreen) {
        // param and typeAds are checked but not forwarded. The stored placementId and a fixed name
        // replace them.
        ParameterChecks.checkParams(param, "param", typeAds, "typeAds", trackingScreen, "trackingScreen");
        this.loader.adsLoadListener.trackLoaded(this.placementId, AdsName.AD_MOB.getValue(), trackingScreen);
    }

    @Override
    public void trackShowFailed(String param, String typeAds, String trackingScreen) {
        ParameterChecks.checkParams(param, "param", typeAds, "typeAds", trackingScreen, "trackingScreen");
        this.loader.adsLoadListener.trackShowFailed(this.placementId, AdsName.AD_MOB.getValue(), trackingScreen);
        // adsListener is read from the manager at call time, so it reflects whatever listener is
        // set then.
        CustomSDKRewardedAdsListener customSDKAdsListener = this.loader.adsListener;
        if (customSDKAdsListener != null) {
            customSDKAdsListener.onAdsShowFail();
        }
    }

    @Override
    public void trackOpened(String param, String typeAds, String trackingScreen) {
        ParameterChecks.checkParams(param, "param", typeAds, "typeAds", trackingScreen, "trackingScreen");
        this.loader.adsLoadListener.trackOpened(this.placementId, AdsName.AD_MOB.getValue(), trackingScreen);
    }

    @Override
    public void trackClicked(String param, String typeAds, String trackingScreen) {
        // A click is only checked. No tracking or listener call follows.
        ParameterChecks.checkParams(param, "param", typeAds, "typeAds", trackingScreen, "trackingScreen");
    }

    @Override
    public void trackClosed(String param, String typeAds, String trackingScreen) {
        ParameterChecks.checkParams(param, "param", typeAds, "typeAds", trackingScreen, "trackingScreen");
        // Tracking runs before the listener hears onAdsDismiss.
        this.loader.adsLoadListener.trackClosed(this.placementId, AdsName.AD_MOB.getValue(), trackingScreen);
        CustomSDKRewardedAdsListener customSDKAdsListener = this.loader.adsListener;
        if (customSDKAdsListener != null) {
            customSDKAdsListener.onAdsDismiss();
        }
    }
}
