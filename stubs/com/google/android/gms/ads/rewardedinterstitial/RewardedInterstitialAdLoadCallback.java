// Stand-in for Google Mobile Ads' RewardedInterstitialAdLoadCallback (not served by the registry).
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {}
