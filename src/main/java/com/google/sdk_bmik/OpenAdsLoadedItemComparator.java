/*
 * Sorts OpenAdsLoadedItem entries by descending priority because t2's priority is compared first.
 * Priority 8 comes before 5.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OpenAdsLoadedItemComparator implements Comparator {
    @Override
    public final int compare(Object t1, Object t2) {
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) t2).getPriority(), ((OpenAdsLoadedItem) t1).getPriority());
    }
}
