/*
 * Reads the first inter_floor_dto row through Room into an InterFloorAdsDto and caches the result
 * with its timestamp in the repository. A cached result younger than 50 seconds is returned
 * without touching the database. Otherwise the query runs and the cache is overwritten, even when
 * the table is empty and the result is null.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.InterFloorAdsDto

class InterFloorAdsQueryCoroutine(
    val repository: AdsRepository
) {
    suspend fun run(): InterFloorAdsDto? {
        val currentTime = System.currentTimeMillis()
        // 1000 * 50 ms is 50 seconds. A null cached result never counts as a hit, so an empty
        // table is queried on every call.
        if (currentTime - repository.interFloorCache.first < 1000 * 50 && repository.interFloorCache.second != null) {
            AdLogger.logDebug("cache_cache getAllOpenDefault:use cache")
            return repository.interFloorCache.second
        }
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM inter_floor_dto", 0)
        dao.database.assertNotSuspendingTransaction()
        var adsDetail: InterFloorAdsDto? = null
        // The cursor and the acquired query are released in finally even if a column lookup
        // throws.
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val intersIndex = getColumnIndexOrThrow(cursor, "inters")
            val loadModeIndex = getColumnIndexOrThrow(cursor, "loadMode")
            val adsNameIndex = getColumnIndexOrThrow(cursor, "adsName")
            if (cursor.moveToFirst()) {
                val idAuto = cursor.getInt(idAutoIndex)
                val inters = if (cursor.isNull(intersIndex)) null else cursor.getString(intersIndex)
                // The raw inters text is passed to the DAO's converter even when it is null.
                val floors = dao.bannerFloorDetailConverter.toList(inters)
                val loadMode = if (cursor.isNull(loadModeIndex)) null else cursor.getString(loadModeIndex)
                val adsName = if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)
                adsDetail = InterFloorAdsDto(idAuto, floors, loadMode, adsName)
            }
        } finally {
            cursor.close()
            query.release()
        }
        repository.interFloorCache = Pair(currentTime, adsDetail)
        return repository.interFloorCache.second
    }
}
