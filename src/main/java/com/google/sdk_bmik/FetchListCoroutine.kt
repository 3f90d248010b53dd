/*
 * Runs a UserBillingQuery against the ads repository on the IO dispatcher and hands the list to cb
 * on the caller's context; with no repository, cb gets an empty list.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.UserBillingDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdMobController.fetchList(cb: ((List<UserBillingDetail>) -> Unit)?) {
    val job = getCommonAdsRepository()?.run {
        withContext(Dispatchers.IO) {
            UserBillingQuery(this@run)()
        }
    } ?: arrayListOf<UserBillingDetail>()
    cb?.invoke(job)
}
