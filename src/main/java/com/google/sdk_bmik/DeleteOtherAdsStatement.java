package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that clears the other_ads_dto table. It deletes every row because there
 * is no WHERE clause.
 */
public class DeleteOtherAdsStatement extends SharedSQLiteStatement {
    public DeleteOtherAdsStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM other_ads_dto";
        return query;
    }
}
