/*
 * Raw Comparator for OpenAdsLoadedItem that casts both arguments, so comparing any other type
 * throws ClassCastException.
 */
package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;


import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders items by descending priority.
public final class OpenAdsLoadedItemComparator2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // The operands are reversed. With priorities 6 and 8 the call becomes compareValues(8, 6),
        // which is positive, so 8 sorts earlier.
        return ComparisonsKt.compareValues(((OpenAdsLoadedItem) obj2).getPriority(), ((OpenAdsLoadedItem) obj).getPriority());
    }
}
