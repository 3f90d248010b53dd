/*
 * Suspending block that works directly on the repository's DAO. It runs the pooled delete
 * statement and then inserts the given floor through the insert adapter. Because the two steps
 * commit separately, an insert that throws leaves the table without any interstitial floor.
 */
package com.google.sdk_bmik

import androidx.sqlite.db.SupportSQLiteStatement
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the stored interstitial floor and inserts the given one, each in its own transaction.
 */
class ReplaceInterAdsLambda(
    val holder: AdsRepository,
    val ad: InterFloorAdsDto,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = holder.commonFileDao
        // Room throws here if the call runs inside a suspending transaction, which these blocking
        // begin and end calls cannot join.
        dao.database.assertNotSuspendingTransaction()
        val statement: SupportSQLiteStatement = dao.interFloorDeleteStatement.acquire()
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            // Releasing in finally returns the pooled statement even when the delete throws.
            dao.interFloorDeleteStatement.release(statement)
        }
        val insertDao = holder.commonFileDao
        insertDao.database.assertNotSuspendingTransaction()
        insertDao.database.beginTransaction()
        try {
            insertDao.interFloorAdsInsertAdapter.insert(ad)
            insertDao.database.setTransactionSuccessful()
        } finally {
            insertDao.database.endTransaction()
        }
    }
}
