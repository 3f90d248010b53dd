/*
 * Suspend step that replaces the stored ads with a single DTO through two separate database
 * operations.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.FullAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Clears the stored ads on Dispatchers.IO, then inserts [adsDto] inside a transaction.
internal class InsertAdsCoroutine(
    private val repository: AdsRepository,
    private val adsDto: FullAdsDto,
) {
    suspend fun execute() {
        // Deletion completes before the insert begins, so the insert is never cleared by it.
        withContext(Dispatchers.IO) { repository.deleteAllSuspend() }

        val dao = repository.commonFileDao
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.adsInsertionAdapter.insert(adsDto)
            // Without this mark, endTransaction rolls the insert back.
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
