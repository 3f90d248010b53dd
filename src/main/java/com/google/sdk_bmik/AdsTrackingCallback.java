/*
 * Five tracking callbacks taking a key, an ad network name and a placement, in that argument
 * order.
 */
package com.google.sdk_bmik;

public interface AdsTrackingCallback {
    void trackClicked(String key, String adsName, String placement);

    void trackClosed(String key, String adsName, String placement);

    void trackLoaded(String key, String adsName, String placement);

    void trackOpened(String key, String adsName, String placement);

    void trackShowFailed(String key, String adsName, String placement);
}
