/*
 * Replaces stored purchase rows. It first clears the table on the IO dispatcher, then inserts all
 * items in one database transaction, so the insert always follows the clear.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseInsertTask(
    private val repository: AdsRepository,
    private val items: List<*>
) {
    suspend fun run() {
        withContext(Dispatchers.IO, ClearTableSuspendLambda(repository))
        withContext(Dispatchers.IO) {
        val dao = repository.commonFileDao
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.fullAdsInserter.insert(items)
            dao.database.setTransactionSuccessful()
        } finally {
            // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
            // failed insert is rolled back.
            dao.database.endTransaction()
        }
        }
    }
}
