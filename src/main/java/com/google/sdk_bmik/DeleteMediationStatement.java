package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that clears the mediation_dto table. It deletes every row because there
 * is no WHERE clause.
 */
public class DeleteMediationStatement extends SharedSQLiteStatement {
    public DeleteMediationStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM mediation_dto";
        return query;
    }
}
