package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class BaseLoadedAdsDtoPriorityComparator implements Comparator<BaseLoadedAdsDto> {
    public BaseLoadedAdsDtoPriorityComparator() {
    }

    @Override
    public final int compare(BaseLoadedAdsDto first, BaseLoadedAdsDto second) {
        // Second is compared to first, which reverses the natural priority order.
        return AtomicBackoff$1.compareValues(second.getPriority(), first.getPriority());
    }
}
