/*
 * Orders ad details by priority, highest first; a null argument makes compare throw through the !!
 * calls.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail

class BannerAdmobFetAdsParallelComparator<T>: Comparator<AdsDetail> {
    override fun compare(o1: AdsDetail?, o2: AdsDetail?): Int {
        return compareValues(o2!!.priority, o1!!.priority)
    }
}
