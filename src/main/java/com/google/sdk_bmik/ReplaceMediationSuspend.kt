/*
 * Replaces the stored mediation data in two separate transactions: first the mediation delete
 * statement runs, then the insert adapter writes data. Each transaction ends in finally, so a
 * throw still closes it.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.SdkMediationDto

suspend fun AdsRepository.replaceMediationSuspend(data: SdkMediationDto) {
    val dao = commonFileDao
    dao.database.assertNotSuspendingTransaction()
    val statement = dao.sdkMediationDeleteStatement.acquire()
    dao.database.beginTransaction()
    try {
        statement.executeUpdateDelete()
        dao.database.setTransactionSuccessful()
    } finally {
        dao.database.endTransaction()
        dao.sdkMediationDeleteStatement.release(statement)
    }

    // The delete has already been committed and its statement released before this insert
    // transaction begins.
    val insertDao = commonFileDao
    insertDao.database.assertNotSuspendingTransaction()
    insertDao.database.beginTransaction()
    try {
        insertDao.sdkMediationInsertAdapter.insert(data)
        insertDao.database.setTransactionSuccessful()
    } finally {
        insertDao.database.endTransaction()
    }
}
