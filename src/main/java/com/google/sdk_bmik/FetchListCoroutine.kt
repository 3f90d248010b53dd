package com.google.sdk_bmik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With no database the callback gets an empty list. Otherwise the query runs on the IO dispatcher
 * and the callback runs back on the caller's context.
 */
suspend fun AdsController.fetchList(cb: ((List<AdsBillingModel>) -> Unit)?) {
    val job = getCommonAdsRepository()?.run {
        withContext(Dispatchers.IO) {
            UserBillingQuery(this@run)
        }
    } ?: arrayListOf<AdsBillingModel>()
    cb?.invoke(job)
}
