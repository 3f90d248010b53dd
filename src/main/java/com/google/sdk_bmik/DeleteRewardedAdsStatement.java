package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that empties rewarded_ads_dto. There is no WHERE clause, so all rows are
 * deleted.
 */
public class DeleteRewardedAdsStatement extends SharedSQLiteStatement {
    public DeleteRewardedAdsStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM rewarded_ads_dto";
        return query;
    }
}
