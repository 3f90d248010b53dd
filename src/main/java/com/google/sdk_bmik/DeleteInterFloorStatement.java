package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that empties the inter_floor_dto table. There is no WHERE clause, so
 * every row is deleted.
 */
public class DeleteInterFloorStatement extends SharedSQLiteStatement {
    public DeleteInterFloorStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM inter_floor_dto";
        return query;
    }
}
