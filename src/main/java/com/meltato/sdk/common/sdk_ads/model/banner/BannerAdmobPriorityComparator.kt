/*
 * Sorts loaded banner entries by priority, highest first; a null entry makes compare throw.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto

class BannerAdmobPriorityComparator<T>: Comparator<BaseLoadedAdsDto<*>> {
    override fun compare(o1: BaseLoadedAdsDto<*>?, o2: BaseLoadedAdsDto<*>?): Int {
        return compareValues(o2!!.priority, o1!!.priority)
    }
}
