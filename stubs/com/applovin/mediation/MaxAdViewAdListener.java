// Stand-in for AppLovin MAX's MaxAdViewAdListener (not served by the registry): banner/MREC callbacks.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
