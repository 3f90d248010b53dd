/*
 * Ranks AdsFloorDetail entries by priority in descending order by swapping the arguments to
 * compareValues. Priority 9 comes before 6.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FloorDetailPriorityComparatorC implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
