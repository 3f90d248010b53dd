/*
 * Reads every row of the Room table banner_ads_dto into BannerAdsDto objects, using the DAO's
 * database and its adsDetailConverter. Column indices are resolved by name once, before iterating,
 * so a missing column throws before any row is mapped. The pooled query and the cursor are
 * released in a finally block, whether mapping succeeds or throws.
 */
package com.google.sdk_bmik

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery

import com.meltato.android.sdk.model.dto.BannerAdsDto

class BannerAdsDtoLoader(
    val repository: AdsRepository
) {

    suspend fun loadBannerAds(): List<BannerAdsDto> {
        val dao = repository.commonFileDao
        // No bind arguments. acquire takes the statement from Room's shared pool, which is why
        // query.release() in the finally block is needed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM banner_ads_dto", 0)
        // Throws if the caller is inside a suspending Room transaction, since the query below runs
        // blocking on the current thread.
        dao.database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            val screenNameIndex = getColumnIndexOrThrow(cursor, "screenName")
            val bannerAdsTypeIndex = getColumnIndexOrThrow(cursor, "bannerAdsType")
            val adsDetailsIndex = getColumnIndexOrThrow(cursor, "adsDetails")
            val loadCustomModeIndex = getColumnIndexOrThrow(cursor, "loadCustomMode")
            val loadCustomInAppModeIndex = getColumnIndexOrThrow(cursor, "loadCustomInAppMode")
            val isCollapseBannerIndex = getColumnIndexOrThrow(cursor, "isCollapseBanner")
            // Presized to the row count so adding rows does not make the list regrow.
            val list = ArrayList<BannerAdsDto>(cursor.count)
            while (cursor.moveToNext()) {
                val screenName = if (cursor.isNull(screenNameIndex)) null else cursor.getString(screenNameIndex)
                val bannerAdsType = if (cursor.isNull(bannerAdsTypeIndex)) null else cursor.getString(bannerAdsTypeIndex)
                val adsDetailsJson = if (cursor.isNull(adsDetailsIndex)) null else cursor.getString(adsDetailsIndex)
                // adsDetails is stored as serialized text and converted back to a list
                val adsDetails = dao.adsDetailConverter.toList(adsDetailsJson)
                val loadCustomMode = if (cursor.isNull(loadCustomModeIndex)) null else cursor.getString(loadCustomModeIndex)
                val loadCustomInAppMode =
                    if (cursor.isNull(loadCustomInAppModeIndex)) null else cursor.getString(loadCustomInAppModeIndex)
                // Stored as an integer: 0 gives false and any other value, e.g. 1, gives true.
                val isCollapseBanner = cursor.getInt(isCollapseBannerIndex) != 0
                // A null screenName becomes an empty string; the other nullable columns pass
                // through as null.
                list.add(
                    BannerAdsDto(
                        screenName.orEmpty(),
                        bannerAdsType,
                        adsDetails,
                        loadCustomMode,
                        loadCustomInAppMode,
                        isCollapseBanner
                    )
                )
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }
}
