/*
 * Orders OpenAdsLoadedItem entries with the largest priority first, and casts both arguments to
 * that type.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorC implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Reversing the argument order reverses natural order. Priorities 9 and 9 compare equal,
        // and 8 against 9 places 9 first.
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
