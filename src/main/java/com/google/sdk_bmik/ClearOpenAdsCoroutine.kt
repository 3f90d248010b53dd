/*
 * Resets the in-memory open-ad cache to a zero timestamp and null details, then deletes the stored
 * rows with the DAO's prepared clear statement inside one transaction.
 */
package com.google.sdk_bmik

import androidx.sqlite.db.SupportSQLiteStatement

class ClearOpenAdsCoroutine(val repository: AdsRepository) {
    fun clear() {
        repository.bannerCache = Pair(0L, null)
        val dao = repository.commonFileDao
        // Throws if called inside a suspending Room transaction.
        dao.database.assertNotSuspendingTransaction()
        val statement: SupportSQLiteStatement = dao.clearStatement.acquire()
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            // Releasing in finally returns the shared statement even when the delete throws.
            dao.clearStatement.release(statement)
        }
    }
}
