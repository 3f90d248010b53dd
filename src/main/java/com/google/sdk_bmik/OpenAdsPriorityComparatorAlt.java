/*
 * Sorts loaded open-ad items so that higher priority comes first. Casting either argument fails
 * for other element types.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorAlt implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Example: first 2 and second 7 compare 7 against 2, which is positive, so 7 is placed
        // ahead of 2.
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
