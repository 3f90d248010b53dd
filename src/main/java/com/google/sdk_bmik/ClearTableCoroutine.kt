package com.google.sdk_bmik

import androidx.sqlite.db.SupportSQLiteStatement

// Clears the in-memory ad cache and runs the DAO's clear statement inside a transaction.
internal class ClearTableCoroutine(private val repository: AdsRepository) {
    suspend fun execute() {
        // The cache is emptied before the database work, so it stays empty even if the delete
        // fails.
        repository.adCacheMap.clear()
        val dao = repository.commonFileDao
        // The transaction below blocks the current thread.
        dao.database.assertNotSuspendingTransaction()
        val statement: SupportSQLiteStatement = dao.clearAdsStatement.acquire()
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.clearAdsStatement.release(statement)
        }
    }
}
