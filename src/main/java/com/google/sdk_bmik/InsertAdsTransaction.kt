/*
 * Replaces stored ads data in two steps. On the IO dispatcher it runs the DAO's prepared delete in
 * its own transaction, then, on the caller's context, it inserts the given DTO in a second
 * transaction.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OtherAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 插入广告信息 [OtherAdsDto]，插入前先在 IO 线程执行预编译语句
 * @param dto 广告数据实体类
 * Kotlin 协程实现
 */
class InsertAdsTransaction(
    private val repository: AdsRepository,
    private val dto: OtherAdsDto
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val dao = repository.commonFileDao
            dao.database.assertNotSuspendingTransaction()
            val statement = dao.deleteStatement.acquire()
            dao.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
                // Releasing in finally returns the acquired statement even when the update throws.
                dao.deleteStatement.release(statement)
            }
        }
        // The delete has already committed by this point, so a failing insert leaves the delete in
        // place.
        val dao = repository.commonFileDao
        dao.database.assertNotSuspendingTransaction()
        dao.database.beginTransaction()
        try {
            dao.sdkMediationInserter.insert(dto)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
