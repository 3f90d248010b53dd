/*
 * Sorts OpenAdsLoadedItem entries by descending priority, because compare swaps its arguments:
 * priority 5 comes before priority 2.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LoadedAdsComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) obj2).getPriority(), ((OpenAdsLoadedItem) obj).getPriority());
    }
}
