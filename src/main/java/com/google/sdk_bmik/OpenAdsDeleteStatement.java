/*
 * A Room shared statement that deletes all rows of open_ads_dto when run; the dao argument is not
 * kept.
 */
package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class OpenAdsDeleteStatement extends SharedSQLiteStatement {
    public OpenAdsDeleteStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        String query = "DELETE FROM open_ads_dto";
        return query;
    }
}
