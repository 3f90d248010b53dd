/*
 * Comparator that orders AdsFloorDetail items by descending priority.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdsFloorDetailRankComparator implements Comparator<AdsFloorDetail> {
    public AdsFloorDetailRankComparator() {
    }

    @Override
    public final int compare(AdsFloorDetail first, AdsFloorDetail second) {
        // The order is reversed by comparing second to first. For priorities 1 and 4, the result
        // is positive, so the item with 4 comes before the one with 1.
        return ComparisonsKt.compareValues(second.getPriority(), first.getPriority());
    }
}
