package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class FloorDetailPriorityComparatorB implements Comparator {


    @Override
    public final int compare(Object t1, Object t2) {
        // Arguments are swapped (t2, t1), giving the reverse of compareValues order for
        // AdsFloorDetail.
        return AtomicBackoff$1.compareValues(((AdsFloorDetail) t2).getPriority(), ((AdsFloorDetail) t1).getPriority());
    }
}
