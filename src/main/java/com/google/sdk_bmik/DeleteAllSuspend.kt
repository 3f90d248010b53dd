/*
 * Runs the DAO's backup delete statement inside a database transaction. The acquired statement is
 * released in finally, even when the delete throws.
 */
package com.google.sdk_bmik

suspend fun AdsRepository.deleteAllSuspend() {
    val dao = commonFileDao
    dao.database.assertNotSuspendingTransaction()
    val statement = dao.backupDeleteStatement.acquire()
    dao.database.beginTransaction()
    try {
        statement.executeUpdateDelete()
        dao.database.setTransactionSuccessful()
    } finally {
        dao.database.endTransaction()
        dao.backupDeleteStatement.release(statement)
    }
}
