/*
 * Reads every row of user_billing_ads_dto through the DAO's database and maps each row to a
 * UserBillingDetail, with a null orderId or endDate turned into an empty string.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.UserBillingDetail
import java.util.ArrayList

class UserBillingQuery(private val db: AdsRepository) {

    suspend operator fun invoke(): ArrayList<UserBillingDetail> {
        val dao = db.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM user_billing_ads_dto", 0)
        // Room checks that no suspending transaction is active on this thread before the blocking
        // query runs.
        dao.database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            // A missing column throws IllegalArgumentException, and the finally block still closes
            // the cursor.
            val orderIdIndex = getColumnIndexOrThrow(cursor, "orderId")
            val endDateIndex = getColumnIndexOrThrow(cursor, "endDate")
            // The list is sized to the row count, so an empty table gives an empty list.
            val list = ArrayList<UserBillingDetail>(cursor.count)
            while (cursor.moveToNext()) {
                val orderId = if (cursor.isNull(orderIdIndex)) null else cursor.getString(orderIdIndex)
                val endDate = if (cursor.isNull(endDateIndex)) null else cursor.getString(endDateIndex)
                list.add(UserBillingDetail(orderId.orEmpty(), endDate.orEmpty()))
            }
            return list
        } finally {
            // On both return and exception the cursor is closed and the acquired query goes back
            // to Room's pool.
            cursor.close()
            query.release()
        }
    }
}
