package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

/* Orders loaded open ads by descending priority. */
public final class OpenAdsPriorityComparatorC implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments are compared in reverse order. Anything other than OpenAdsLoadedItem makes the
        // cast throw.
        return AtomicBackoff$1.compareValues(((OpenAdsLoadedItem) second).getPriority(), ((OpenAdsLoadedItem) first).getPriority());
    }
}
