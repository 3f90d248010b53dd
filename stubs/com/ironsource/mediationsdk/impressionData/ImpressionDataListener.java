// Stand-in for IronSource's ImpressionDataListener (not served by the registry): paid-impression callback, never called here.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
