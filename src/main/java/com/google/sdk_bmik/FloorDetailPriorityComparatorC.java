package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class FloorDetailPriorityComparatorC implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        // Swapped arguments (t2, t1) reverse the compareValues order by priority.
        return AtomicBackoff$1.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
