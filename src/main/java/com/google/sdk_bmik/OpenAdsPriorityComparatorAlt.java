package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorAlt implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // second is compared against first to flip the order. Items must be OpenAdsLoadedItem or
        // the cast throws.
        return AtomicBackoff$1.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
