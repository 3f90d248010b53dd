/*
 * Sorts BaseLoadedAdsDto items from highest to lowest priority, because t2's priority is passed to
 * compareValues first. For priorities 5 and 3, compare returns a negative value, so 5 comes first.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BaseLoadedAdsPriorityComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((BaseLoadedAdsDto) t2).getPriority(), ((BaseLoadedAdsDto) t1).getPriority());
    }
}
