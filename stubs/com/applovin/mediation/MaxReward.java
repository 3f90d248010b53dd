// Stand-in for AppLovin MAX's MaxReward (not served by the registry): passed to onUserRewarded, which never fires here.
package com.applovin.mediation;

public interface MaxReward {
}
