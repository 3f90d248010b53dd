/*
 * Comparator for lists of OpenAdsLoadedItem. Both arguments are cast, so any other element type
 * throws ClassCastException.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The arguments are swapped: priorities 3 and 5 give a positive result, so 5 sorts first.
        // Equal priorities give 0.
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
