/*
 * Callback type with one method that receives an updated Adjust attribution.
 */
package com.google.sdk_bmik;

import com.adjust.sdk.AdjustAttribution;

public interface AdjustAttributionListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
