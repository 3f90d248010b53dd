package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.BannerAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Najpierw zadanie w tle, potem wstawienie całej listy w jednej transakcji.
internal class InsertItemsTask(
    private val adsDatabase: AdsRepository,
    private val items: List<BannerAdsDto>
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            val db = adsDatabase
            // Clears only the banner table, so other stored ads stay. Room does not allow this on
            // the main thread.
            val statement = db.commonFileDao.bannerAdsDeleteStatement
            val stmt = statement.acquire()
            try {
                stmt.executeUpdateDelete()
            } finally {
                statement.release(stmt)
            }
        }

        val dao = adsDatabase.commonFileDao
        dao.database.assertNotSuspendingTransaction()
        // If the insert throws, ending without setTransactionSuccessful rolls back the whole list.
        dao.database.beginTransaction()
        try {
            dao.insertAdapter.insert(items)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
