/*
 * Builds a lookup table from AdsLayoutType ordinals to small case numbers, so code can switch on
 * layout types.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsLayoutType;

public abstract class AdsLayoutTypeMapping {
    // Maps AdsLayoutType ordinals to switch case indexes.
    public static final int[] $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType;

    static {
        // Sized to the enum at runtime. Types not set below keep the value 0.
        int[] mapping = new int[AdsLayoutType.values().length];
        try {
            mapping[AdsLayoutType.CUSTOM_MINI_LAYOUT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[AdsLayoutType.CUSTOM_BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType = mapping;
    }
}
