// Stand-in for Adjust's AdjustEvent (not served by the registry): event token, revenue and partner parameters, kept for the log.
package com.adjust.sdk;

import java.util.Map;

public class AdjustEvent {
    public Map<String, String> partnerParameters;

    private final String eventToken;
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return "AdjustEvent{token=" + eventToken + ", revenue=" + revenue + " " + currency
                + ", partnerParameters=" + partnerParameters + "}";
    }
}
