package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorB implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Comparing second to first reverses natural order. A non-OpenAdsLoadedItem argument
        // throws ClassCastException.
        return AtomicBackoff$1.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
