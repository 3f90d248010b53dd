/*
 * A Room shared statement that deletes all rows of full_ads_dto when run; the dao argument is not
 * kept.
 */
package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class FullAdsDeleteStatement extends SharedSQLiteStatement {
    public FullAdsDeleteStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String query = "DELETE FROM full_ads_dto";
        return query;
    }
}
