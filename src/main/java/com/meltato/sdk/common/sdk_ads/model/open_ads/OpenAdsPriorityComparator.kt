/*
 * Orders loaded open ads by descending priority; for example, priorities 0, 2, 1 sort to 2, 1, 0.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem

class OpenAdsPriorityComparator: Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return (o2 as OpenAdsLoadedItem).priority.compareTo((o1 as OpenAdsLoadedItem).priority)
    }
}
