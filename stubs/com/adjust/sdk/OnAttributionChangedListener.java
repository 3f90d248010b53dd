// Stand-in for Adjust's OnAttributionChangedListener (not served by the registry): never called, as no attribution arrives.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
