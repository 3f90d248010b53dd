/*
 * Builds a table from ScreenAds ordinals to case numbers when the class loads. IN_APP_CUSTOM maps
 * to 1, IN_APP to 2 and START to 3, and any other constant maps to 0. A switch over ScreenAds can
 * use the table as an index.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.ScreenAds;

public abstract class ScreenAdsSwitchMap {
    public static final int[] $SwitchMap$com$bmik$android$sdk$model$dto$ScreenAds;

    static {
        int[] mapping = new int[ScreenAds.values().length];
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0.
        try {
            mapping[ScreenAds.IN_APP_CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenAds.IN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenAds.START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$bmik$android$sdk$model$dto$ScreenAds = mapping;
    }
}
