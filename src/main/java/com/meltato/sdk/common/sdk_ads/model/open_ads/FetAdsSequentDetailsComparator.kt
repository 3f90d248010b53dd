/*
 * Ranks open-ad details highest priority first, because compareValues gets the second argument
 * first, so priority 4 precedes 0.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.android.sdk.model.dto.OpenAdsItemDetails

import java.util.Comparator

class FetAdsSequentDetailsComparator<T> : Comparator<OpenAdsItemDetails> {
  override fun compare(val1: OpenAdsItemDetails, val2: OpenAdsItemDetails): Int {
    return compareValues(val2.priority, val1.priority)
  }
}
