/*
 * Comparator that sorts BaseLoadedAdsDto items by descending priority.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class BaseLoadedAdsDtoSortComparator implements Comparator<BaseLoadedAdsDto> {
    public BaseLoadedAdsDtoSortComparator() {
    }

    @Override
    public final int compare(BaseLoadedAdsDto first, BaseLoadedAdsDto second) {
        // Passing second before first reverses the natural order. Priorities 4 and 7 put the item
        // with 7 first.
        return ComparisonsKt.compareValues(second.getPriority(), first.getPriority());
    }
}
