package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class AdsFloorDetailOrderComparator implements Comparator<AdsFloorDetail> {
    public AdsFloorDetailOrderComparator() {
    }

    @Override
    public final int compare(AdsFloorDetail first, AdsFloorDetail second) {
        // Second is compared to first, which reverses the natural priority order.
        return AtomicBackoff$1.compareValues(second.getPriority(), first.getPriority());
    }
}
