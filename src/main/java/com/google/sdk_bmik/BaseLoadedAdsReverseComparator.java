/*
 * Gives BaseLoadedAdsDto items a descending priority order by passing t2 before t1 to
 * compareValues. For priorities 2 and 7, compare returns a positive value, so 7 sorts first.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BaseLoadedAdsReverseComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((BaseLoadedAdsDto) t2).getPriority(), ((BaseLoadedAdsDto) t1).getPriority());
    }
}
