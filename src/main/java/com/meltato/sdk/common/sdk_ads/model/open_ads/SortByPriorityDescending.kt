/*
 * Provides a comparator that puts the loaded open ad with the highest priority first.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Comparator

// Orders loaded ads by priority, highest first.
class SortByPriorityDescending : Comparator<OpenAdsLoadedItem<AppOpenAd>> {
  override fun compare(
    o: OpenAdsLoadedItem<AppOpenAd>,
    o1: OpenAdsLoadedItem<AppOpenAd>
  ): Int {
    // Swapping the arguments reverses natural order: with priorities 1 and 3, compareValues(3, 1)
    // is positive, so the priority-1 item sorts after the priority-3 item.
    return compareValues(o1.priority, o.priority)
  }
}
