/*
 * Declares five tracking callbacks, each taking an ad network name, a unit id and a free-form info
 * string.
 */
package com.google.sdk_bmik;

public interface AdsEventTracker {
    void trackClicked(String adsName, String unitId, String info);

    void trackClosed(String adsName, String unitId, String info);

    void trackLoaded(String adsName, String unitId, String info);

    void trackOpened(String adsName, String unitId, String info);

    void trackShowFailed(String adsName, String unitId, String info);
}
