package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class FloorDetailPriorityComparator implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        // t2 is passed first, so AdsFloorDetail items sort in reverse of compareValues(t1, t2).
        return AtomicBackoff$1.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
