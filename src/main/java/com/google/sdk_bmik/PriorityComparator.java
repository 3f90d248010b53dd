/*
 * Compares with the arguments swapped. Example: priorities 3 and 7 give compareValues(7, 3) > 0,
 * so the priority-7 ad sorts first.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders loaded ads by descending priority. */
public final class PriorityComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((BaseLoadedAdsDto) second).getPriority(),
            ((BaseLoadedAdsDto) first).getPriority());
   }
}
