// Stand-in for IronSource's ImpressionData (not served by the registry): one paid impression; none happen here.
package com.ironsource.mediationsdk.impressionData;

/**
 * Carries only five fields, set by a plain constructor, whereas IronSource's ImpressionData is
 * built from JSON and holds more.
 */
public class ImpressionData {
    private final String adUnit;
    private final String adNetwork;
    private final String instanceName;
    private final String placement;
    private final Double revenue;

    public ImpressionData(String adUnit, String adNetwork, String instanceName, String placement, Double revenue) {
        this.adUnit = adUnit;
        this.adNetwork = adNetwork;
        this.instanceName = instanceName;
        this.placement = placement;
        this.revenue = revenue;
    }

    public String getAdUnit() { return adUnit; }

    public String getAdNetwork() { return adNetwork; }

    public String getInstanceName() { return instanceName; }

    public String getPlacement() { return placement; }

    public Double getRevenue() { return revenue; }
}
