// Stand-in for Adjust's AdjustAdRevenue (not served by the registry): one ad revenue record, kept for the log.
package com.adjust.sdk;

/**
 * Stores the source, the revenue with its currency, and the network, unit and placement as given;
 * toString joins them for Adjust.trackAdRevenue's log line.
 */
public class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;
    private String adRevenueNetwork;
    private String adRevenueUnit;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String getAdRevenueNetwork() { return adRevenueNetwork; }

    public void setAdRevenueNetwork(String adRevenueNetwork) { this.adRevenueNetwork = adRevenueNetwork; }

    public String getAdRevenueUnit() { return adRevenueUnit; }

    public void setAdRevenueUnit(String adRevenueUnit) { this.adRevenueUnit = adRevenueUnit; }

    public String getAdRevenuePlacement() { return adRevenuePlacement; }

    public void setAdRevenuePlacement(String adRevenuePlacement) { this.adRevenuePlacement = adRevenuePlacement; }

    @Override
    public String toString() {
        return "AdjustAdRevenue{source=" + source + ", revenue=" + revenue + " " + currency + ", network="
                + adRevenueNetwork + ", unit=" + adRevenueUnit + ", placement=" + adRevenuePlacement + "}";
    }
}
