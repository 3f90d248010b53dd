package com.google.sdk_bmik;

import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto;

import io.grpc.internal.AtomicBackoff$1;

import java.util.Comparator;

public final class BaseLoadedAdsDtoSortComparator implements Comparator<BaseLoadedAdsDto> {
    public BaseLoadedAdsDtoSortComparator() {
    }

    @Override
    public final int compare(BaseLoadedAdsDto first, BaseLoadedAdsDto second) {
        // Second is compared to first, so the natural priority order is reversed.
        return AtomicBackoff$1.compareValues(second.getPriority(), first.getPriority());
    }
}
