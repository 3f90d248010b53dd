/*
 * Raw Comparator for OpenAdsItemDetails. Both arguments are cast, so comparing any other type
 * throws ClassCastException.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsItemDetails;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders items by descending priority.
public final class OpenAdsItemPriorityComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The second argument comes first in the call. With priorities 2 and 9 the call becomes
        // compareValues(9, 2), which is positive, so 9 sorts ahead.
        return ComparisonsKt.compareValues(((OpenAdsItemDetails) obj2).getPriority(), ((OpenAdsItemDetails) obj).getPriority());
    }
}
