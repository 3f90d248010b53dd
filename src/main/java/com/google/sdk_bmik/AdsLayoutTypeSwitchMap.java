/*
 * Builds a lookup from each AdsLayoutType ordinal to a fixed case number from 1 to 5, for switch
 * statements over layout types. The array is sized to the enum's current value count, so any
 * constant not listed keeps 0, which matches no case.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsLayoutType;

public abstract class AdsLayoutTypeSwitchMap {
   public static final int[] $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType;

   static {
      int[] mapping = new int[AdsLayoutType.values().length];
      // Constants missing from the enum at runtime are skipped.
      try {
         // Example: NORMAL_LAYOUT always maps to 1, whatever its ordinal is.
         mapping[AdsLayoutType.NORMAL_LAYOUT.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AdsLayoutType.CUSTOM_MINI_LAYOUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AdsLayoutType.CUSTOM_BOTTOM.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AdsLayoutType.ROUND_ALL_LAYOUT.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         mapping[AdsLayoutType.GRID_LAYOUT.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$bmik$android$sdk$model$dto$AdsLayoutType = mapping;
   }
}
