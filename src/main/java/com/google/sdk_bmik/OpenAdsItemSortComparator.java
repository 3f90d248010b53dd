/*
 * Raw Comparator that casts both arguments to OpenAdsItemDetails, so comparing any other type
 * throws ClassCastException.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsItemDetails;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders items by descending priority.
public final class OpenAdsItemSortComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Swapping the arguments reverses the order. With priorities 1 and 4 the call becomes
        // compareValues(4, 1), which is positive, so 4 sorts first.
        return ComparisonsKt.compareValues(((OpenAdsItemDetails) obj2).getPriority(), ((OpenAdsItemDetails) obj).getPriority());
    }
}
