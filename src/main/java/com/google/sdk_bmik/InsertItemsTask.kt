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
            // Clears every table in the database, not only banners. Room does not allow this on
            // the main thread.
            db.clearAllTables()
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
