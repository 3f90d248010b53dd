/*
 * Bridges IronSource LevelPlay rewarded-video callbacks to three receivers: the owner's load
 * tracker, the SDK-wide tracking controller and the owner's app-facing rewarded listener. Each
 * event makes one trackingAllAds call tagged with the placement, the IronSource name and the
 * normal rewarded script. Most events use the REWARDED_INTERSTITIAL action, while opening uses
 * REWARDED. The owner's listener fields are read on every callback, so a listener set or cleared
 * later is seen by later events.
 */
package com.google.sdk_bmik;

import android.app.Activity;

import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener;
import com.meltato.android.sdk.model.dto.ActionAdsName;
import com.meltato.android.sdk.model.dto.ActionWithAds;
import com.meltato.android.sdk.model.dto.AdsName;
import com.meltato.android.sdk.model.dto.AdsScriptName;
import com.meltato.android.sdk.model.dto.StatusAdsResult;
import com.meltato.android.sdk.tracking.SDKTrackingController;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import kotlin.Pair;

public final class IronSourceRewardedListener implements LevelPlayRewardedVideoListener {
    public final Activity activity;
    public final String adKey;
    public final String adPlacement;
    /**
     * Supplies adsLoadListener and adsListener, which are read on every callback rather than
     * cached.
     */
    public final RewardedAdManager owner;

    public IronSourceRewardedListener(Activity activity, String adPlacement, RewardedAdManager rewardedAdsManager, String adKey) {
        this.activity = activity;
        this.adPlacement = adPlacement;
        this.owner = rewardedAdsManager;
        this.adKey = adKey;
    }

    @Override
    public void onAdAvailable(AdInfo adInfo) {
        // Availability is recorded as loaded in both tracking paths, under the SHOW_ADS action.
        this.owner.adsLoadListener.trackLoaded(this.adKey, AdsName.AD_IRON.getValue(), this.adPlacement);
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.LOADED, this.adPlacement, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.getValue(), AdsScriptName.REWARDED_IRON_NORMAL.getValue());
    }

    /**
     * Unavailability reaches no tracker and no listener.
     */
    @Override
    public void onAdUnavailable() {
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        // Opening is tracked only by the controller. It uses the REWARDED action and passes the
        // name and script as labeled pairs, unlike the other events.
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED, StatusAdsResult.SHOWED, this.adPlacement, ActionWithAds.SHOW_ADS, new Pair("ads_name", AdsName.AD_IRON.getValue()), new Pair("script_name", AdsScriptName.REWARDED_IRON_NORMAL.getValue()));
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        // The failure is tracked in both paths before the app listener hears it, so it is recorded
        // even when no listener is set.
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.SHOW_FAIL, this.adPlacement, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.getValue(), AdsScriptName.REWARDED_IRON_NORMAL.getValue());
        this.owner.adsLoadListener.trackShowFailed(this.adKey, AdsName.AD_IRON.getValue(), this.adPlacement);
        CustomSDKRewardedAdsListener listener = this.owner.adsListener;
        if (listener != null) {
            listener.onAdsShowFail();
        }
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        // Clicks go only to the tracking controller, not to the owner's adsLoadListener.
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.CLICKED, this.adPlacement, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.getValue(), AdsScriptName.REWARDED_IRON_NORMAL.getValue());
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        // The app listener gets the reward before the event is tracked, and the event is tracked
        // with status IMPRESSION.
        CustomSDKRewardedAdsListener listener = this.owner.adsListener;
        if (listener != null) {
            listener.onAdsRewarded();
        }
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.IMPRESSION, this.adPlacement, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.getValue(), AdsScriptName.REWARDED_IRON_NORMAL.getValue());
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        // Closing is recorded in both tracking paths before the app listener gets onAdsDismiss.
        this.owner.adsLoadListener.trackClosed(this.adKey, AdsName.AD_IRON.getValue(), this.adPlacement);
        SDKTrackingController.trackingAllAds(this.activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.CLOSE, this.adPlacement, ActionWithAds.SHOW_ADS, AdsName.AD_IRON.getValue(), AdsScriptName.REWARDED_IRON_NORMAL.getValue());
        CustomSDKRewardedAdsListener listener = this.owner.adsListener;
        if (listener != null) {
            listener.onAdsDismiss();
        }
    }
}
