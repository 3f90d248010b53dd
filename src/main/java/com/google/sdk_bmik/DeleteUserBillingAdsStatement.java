package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable Room statement that empties user_billing_ads_dto. There is no WHERE clause, so every
 * row is deleted each time it runs.
 */
public class DeleteUserBillingAdsStatement extends SharedSQLiteStatement {
    public DeleteUserBillingAdsStatement(AdsDao dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "DELETE FROM user_billing_ads_dto";
        return query;
    }
}
