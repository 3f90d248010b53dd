/*
 * Comparator that sorts BaseLoadedAdsDto items so the highest priority comes first.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator for BaseLoadedAdsDto that sorts by descending priority.
 */
public final class BaseLoadedAdsDtoPriorityComparator implements Comparator<BaseLoadedAdsDto> {
    public BaseLoadedAdsDtoPriorityComparator() {
    }

    @Override
    public final int compare(BaseLoadedAdsDto first, BaseLoadedAdsDto second) {
        // With second before first, priorities 0 and 3 give a positive result, so the item with
        // priority 3 is placed ahead.
        return ComparisonsKt.compareValues(second.getPriority(), first.getPriority());
    }
}
