/*
 * Sorts ad details in descending priority; a null argument throws because of the !! calls.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail

class BannerAdmobFetAdsSequentComparator<T>: Comparator<AdsDetail> {
    override fun compare(o1: AdsDetail?, o2: AdsDetail?): Int {
        return compareValues(o2!!.priority, o1!!.priority)
    }
}
