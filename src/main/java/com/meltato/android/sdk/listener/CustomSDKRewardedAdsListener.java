/*
 * Callback contract for a rewarded ad being dismissed, granting its reward, or failing to show.
 */
package com.meltato.android.sdk.listener;

public interface CustomSDKRewardedAdsListener {
    void onAdsDismiss();

    void onAdsRewarded();

    void onAdsShowFail();
}
