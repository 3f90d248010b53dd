/*
 * Sorts open-ad details by priority from highest to lowest, so with priorities 1 and 3 the 3 comes
 * first.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.android.sdk.model.dto.OpenAdsItemDetails

import java.util.Comparator

class FetAdsParallelDetailsComparator<T> : Comparator<OpenAdsItemDetails> {
  override fun compare(val1: OpenAdsItemDetails, val2: OpenAdsItemDetails): Int {
    return compareValues(val2.priority, val1.priority)
  }
}
