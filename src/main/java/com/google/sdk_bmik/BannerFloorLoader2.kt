/*
 * Reads the banner_floor_dto table through Room on the calling thread and keeps the result in the
 * repository's bannerCache, so calls within 50 seconds of a successful read skip the query.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto

/**
 * Loads the single banner floor row, reusing the repository's bannerCache pair of load time and
 * value.
 */
internal class BannerFloorLoader2(private val owner: AdsRepository) {
    fun load(): BannerFloorAdsDto? {
        val now = System.currentTimeMillis()
        val cachedAt: Long = this.owner.bannerCache.first
        // Requery when the cache is older than 50000 ms or holds null; e.g. cachedAt 1000, now
        // 40000 gives 39000 and reuses a non-null value, while now 52000 gives 51000 and reloads.
        // An empty table caches null, so it is queried again on every call.
        if (now - cachedAt > 50000 || this.owner.bannerCache.second == null) {
            val dao: AdsDao = owner.commonFileDao
            val query = RoomSQLiteQuery.acquire("SELECT * FROM banner_floor_dto", 0)
            // Room check that this blocking query is not run inside a suspending transaction.
            dao.database.assertNotSuspendingTransaction()
            // Only the first row is read; stays null when the table is empty
            var result: BannerFloorAdsDto? = null
            // The cursor is not copied and no cancellation signal is passed.
            val cursor: Cursor = roomQuery(dao.database, query, false, null)
            try {
                // A missing column throws here before any row is read; the finally block still
                // closes the cursor and releases the query.
                val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
                val bannersIndex = getColumnIndexOrThrow(cursor, "banners")
                val nativesIndex = getColumnIndexOrThrow(cursor, "natives")
                val bannerClpsIndex = getColumnIndexOrThrow(cursor, "bannerClps")
                val loadModeIndex = getColumnIndexOrThrow(cursor, "loadMode")
                val adsNameIndex = getColumnIndexOrThrow(cursor, "adsName")
                if (cursor.moveToFirst()) {
                    val idAuto = cursor.getInt(idAutoIndex)
                    // The three list columns share one converter, and a SQL NULL is handed to it
                    // as null.
                    val banners: List<AdsFloorDetail> = dao.bannerFloorDetailConverter.toList(
                        if (cursor.isNull(bannersIndex)) null else cursor.getString(bannersIndex)
                    )
                    val natives: List<AdsFloorDetail> = dao.bannerFloorDetailConverter.toList(
                        if (cursor.isNull(nativesIndex)) null else cursor.getString(nativesIndex)
                    )
                    val bannerClps: List<AdsFloorDetail> = dao.bannerFloorDetailConverter.toList(
                        if (cursor.isNull(bannerClpsIndex)) null else cursor.getString(bannerClpsIndex)
                    )
                    val loadMode = if (cursor.isNull(loadModeIndex)) null else cursor.getString(loadModeIndex)
                    val adsName = if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)
                    result = BannerFloorAdsDto(idAuto, banners, natives, bannerClps, loadMode, adsName)
                }
            } finally {
                cursor.close()
                // Returns the pooled RoomSQLiteQuery taken by acquire, pairing every acquire with
                // one release.
                query.release()
            }
            // Stamped with the new time even when result is null.
            this.owner.bannerCache = Pair(now, result)
        } else {
            AdLogger.logDebug("cache_cache getAllOpenDefault:use cache")
        }
        return this.owner.bannerCache.second

    }
}
