/*
 * Runs ClearTableCoroutine on the IO dispatcher and waits for it to finish, then writes all items
 * to the repository's DAO inside one database transaction.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertListCoroutine(
    private val repository: AdsRepository,
    private val items: List<AdsDetail>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        insertList()
    }

    suspend fun insertList() {
        withContext(Dispatchers.IO, ClearTableCoroutine(repository))
        // insert all items inside one transaction
        val dao = repository.commonFileDao
        // Fails fast if a coroutine-based Room transaction is already open, before this blocking
        // transaction begins.
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            dao.insertionAdapter.insert(items)
            // Without this mark, endTransaction rolls back every insert made above.
            dao.db.setTransactionSuccessful()
        } finally {
            // Runs even when insert throws, so the transaction is always closed.
            dao.db.endTransaction()
        }
    }
}
