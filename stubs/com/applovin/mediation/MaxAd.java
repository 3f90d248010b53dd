// Stand-in for AppLovin MAX's MaxAd (not served by the registry): the loaded-ad record; loads never succeed here, so none is ever made.
package com.applovin.mediation;

public interface MaxAd {
    MaxAdFormat getFormat();
    String getAdUnitId();
    String getNetworkName();
    String getPlacement();
    double getRevenue();
}
