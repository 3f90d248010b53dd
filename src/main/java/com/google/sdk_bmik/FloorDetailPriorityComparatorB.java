/*
 * Sorts AdsFloorDetail entries from high to low priority, since compareValues receives t2 before
 * t1. Priority 4 precedes priority 2.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FloorDetailPriorityComparatorB implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
