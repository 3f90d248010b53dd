package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that empties the banner_floor_dto table. There is no WHERE clause, so
 * every row is deleted.
 */
public class DeleteBannerFloorStatement extends SharedSQLiteStatement {
    public DeleteBannerFloorStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM banner_floor_dto";
        return query;
    }
}
