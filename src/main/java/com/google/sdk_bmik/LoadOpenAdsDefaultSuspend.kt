package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails

internal class LoadOpenAdsDefaultSuspend(private val repository: AdsDatabase) {
     suspend operator fun invoke(): OpenAdsDefaultDetails? {
        repository.commonFileDao.deleteAll()
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_default_dto", 0)
        // This throws inside a suspending Room transaction, because the query below blocks the
        // calling thread.
        dao.database.assertNotSuspendingTransaction()
        var result: OpenAdsDefaultDetails? = null
        val cursor: Cursor = DBUtil.query(dao.database, query, false, null)
        try {
            // A missing column throws IllegalArgumentException here, before any row is read.
            val validDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "validDate")
            val adsNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adsName")
            val idAutoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idAuto")
            val itemAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_ads")
            val firstAdsModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_ads_mode")
            val inAppAdsModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_app_ads_mode")
            val expiredDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expired_date")
            // Only the first row is mapped; an empty table returns null.
            if (cursor.moveToFirst()) {
                val validDate = if (cursor.isNull(validDateIndex)) null else cursor.getString(validDateIndex)
                val adsName = if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)
                val details = OpenAdsDefaultDetails(validDate, adsName)
                details.idAuto = cursor.getInt(idAutoIndex)
                val itemAds = if (cursor.isNull(itemAdsIndex)) null else cursor.getString(itemAdsIndex)
                // item_ads is stored as one string and turned into a list by the DAO's converters.
                details.itemAds = dao.converters.toList(itemAds)
                details.firstAdsMode = if (cursor.isNull(firstAdsModeIndex)) null else cursor.getString(firstAdsModeIndex)
                details.inAppAdsMode = if (cursor.isNull(inAppAdsModeIndex)) null else cursor.getString(inAppAdsModeIndex)
                details.expiredDate = if (cursor.isNull(expiredDateIndex)) null else cursor.getString(expiredDateIndex)
                result = details
            }
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws.
            cursor.close()
            query.release()
        }
        return result
     }
}
