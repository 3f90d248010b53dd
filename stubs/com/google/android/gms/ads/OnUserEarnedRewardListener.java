// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (not served by the registry); never called, as no ad loads.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
