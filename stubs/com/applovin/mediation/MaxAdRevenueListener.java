// Stand-in for AppLovin MAX's MaxAdRevenueListener (not served by the registry): paid-impression callback, never called here.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
