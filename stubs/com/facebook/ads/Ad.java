// Stand-in for Audience Network's Ad (not served by the registry): what every ad object is.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
    void destroy();
}
