/*
 * Comparator placing higher-priority loaded open ads first. Ties return 0, so a stable sort keeps
 * their input order.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorB implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // The comparison runs second against first. With priorities 1 and 4, that is 4 against 1,
        // so 4 comes first.
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
