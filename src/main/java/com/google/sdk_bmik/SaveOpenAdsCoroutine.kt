/*
 * Replaces the stored open-ad details. It clears the old entry on the IO dispatcher, caches the
 * new details in memory with the current time, and then inserts them into the database in a
 * transaction.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveOpenAdsCoroutine(val repository: AdsRepository, val details: OpenAdsDetails?) {

    suspend fun save() {
        // Drop the stored entry before keeping the new one
        withContext(Dispatchers.IO) {
            ClearOpenAdsCoroutine(repository).clear()
        }
        // Any error while setting the cache is swallowed, so the database insert still runs.
        try {
            val currentTimeMillis = System.currentTimeMillis()
            repository.bannerCache = Pair(currentTimeMillis, details)
        } catch (e: Throwable) {
        }
        val dao = repository.commonFileDao
        // Unlike the clear step, this insert runs on the caller's dispatcher rather than
        // Dispatchers.IO.
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.openAdsInsertionAdapter.insert(details)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
