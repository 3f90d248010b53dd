package com.google.sdk_bmik

/**
 * Deletes rows through the DAO's prepared delete statement inside a Room transaction. The finally
 * block always ends the transaction and returns the statement to the DAO, even if the delete
 * throws.
 */
class ClearAdsTableSuspend(private val repository: AdsRepository) {
    suspend fun clearAdsTable() {
        // Runs the DAO's prepared delete statement inside a transaction
        val dao = repository.commonFileDao
        dao.database.assertNotSuspendingTransaction()
        val statement = dao.deleteStatement.acquire()
        dao.database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.deleteStatement.release(statement)
        }
    }
}
