/*
 * Orders AdsFloorDetail entries by descending priority by comparing t2's priority with t1's. With
 * priorities 3 and 1, 3 sorts first.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FloorDetailPriorityComparator implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
