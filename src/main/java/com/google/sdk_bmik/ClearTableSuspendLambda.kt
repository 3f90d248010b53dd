/*
 * Deletes all rows through the DAO's shared clear statement inside one transaction.
 */
package com.google.sdk_bmik

import androidx.sqlite.db.SupportSQLiteStatement

suspend fun clearTable(context: AdsRepository) {
    val adsDao = context.commonFileDao
    adsDao.db.assertNotSuspendingTransaction()
    val statement: SupportSQLiteStatement = adsDao.clearStatement.acquire()
    adsDao.db.beginTransaction()
    try {
        statement.executeUpdateDelete()
        adsDao.db.setTransactionSuccessful()
    } finally {
        adsDao.db.endTransaction()
        // The statement is returned to its holder even if the delete throws. The transaction
        // commits only when it was marked successful.
        adsDao.clearStatement.release(statement)
    }
}
