/*
 * Comparator that puts AdsFloorDetail items in descending priority order, for use in sorts.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class AdsFloorDetailOrderComparator implements Comparator<AdsFloorDetail> {
    public AdsFloorDetailOrderComparator() {
    }

    @Override
    public final int compare(AdsFloorDetail first, AdsFloorDetail second) {
        // The arguments are swapped to get descending order: priorities 3 and 5 give
        // compareValues(5, 3) > 0, so 5 sorts first.
        return ComparisonsKt.compareValues(second.getPriority(), first.getPriority());
    }
}
