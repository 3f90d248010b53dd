/*
 * Room shared statement that deletes every row of banner_ads_dto. The AdsDao constructor argument
 * is not kept.
 */
package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class BannerAdsDeleteStatement extends SharedSQLiteStatement {
    public BannerAdsDeleteStatement(AdsDao adsDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM banner_ads_dto";
    }
}
