// Stand-in for Google Mobile Ads' RewardItem (not served by the registry); never handed out, as no ad loads.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {}
