/*
 * Builds a lookup from AdsLayoutType ordinals to case numbers 1 to 3, for use by switch
 * statements. Ordinals of any other constant stay 0.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsLayoutType;

public abstract class AdsLayoutTypeMap {
    public static final int[] $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType;

    static {
        int[] values = new int[AdsLayoutType.values().length];
        // Each entry has its own NoSuchFieldError catch, so a constant missing at run time leaves
        // its slot at 0 without stopping the others.
        try {
            values[AdsLayoutType.CUSTOM_MINI_LAYOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[AdsLayoutType.NORMAL_LAYOUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            values[AdsLayoutType.FULL_SCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType = values;
    }
}
