/*
 * Comparator for OpenAdsCheckLoadedItem. It casts both raw arguments, so comparing any other type
 * throws ClassCastException.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsCheckLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders items by descending priority.
public final class OpenAdsCheckLoadedItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The arguments are swapped. With priorities 3 and 5 the call becomes compareValues(5, 3),
        // which is positive, so the item with 5 sorts first.
        return ComparisonsKt.compareValues(((OpenAdsCheckLoadedItem) obj2).getPriority(), ((OpenAdsCheckLoadedItem) obj).getPriority());
    }
}
