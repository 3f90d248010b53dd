/*
 * Compares loaded open ads by priority in reverse, so sorting gives priority 2 before 1 before 0.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem

import java.util.Comparator

class FetchAdNormalLoadedComparator<T> : Comparator<OpenAdsLoadedItem> {
  override fun compare(val1: OpenAdsLoadedItem, val2: OpenAdsLoadedItem): Int {
    return compareValues(val2.priority, val1.priority)
  }
}
