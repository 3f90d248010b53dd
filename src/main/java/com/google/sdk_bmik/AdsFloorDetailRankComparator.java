package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.AdsFloorDetail;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class AdsFloorDetailRankComparator implements Comparator<AdsFloorDetail> {
    public AdsFloorDetailRankComparator() {
    }

    @Override
    public final int compare(AdsFloorDetail first, AdsFloorDetail second) {
        // Second is compared to first, so the natural priority order is reversed.
        return AtomicBackoff$1.compareValues(second.getPriority(), first.getPriority());
    }
}
