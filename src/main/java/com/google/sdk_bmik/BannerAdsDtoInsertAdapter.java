/*
 * Room insertion adapter that writes BannerAdsDto rows into banner_ads_dto. Each string field
 * becomes a text column or NULL, the ad detail list is stored as a single string, and the boolean
 * flag becomes an integer.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.BannerAdsDto;

public class BannerAdsDtoInsertAdapter extends EntityInsertionAdapter<BannerAdsDto> {
    /**
     * Supplies the adsDetailConverter that turns the detail list into text for column 3.
     */
    public final AdsDao converters;

    public BannerAdsDtoInsertAdapter(AdsDao dao, RoomDatabase database) {
        super(database);
        converters = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE means a row that hits an existing unique key replaces the old row instead of
        // failing. The six placeholders must match the column order used in bind.
        final String query = "INSERT OR REPLACE INTO `banner_ads_dto` (`screenName`,`bannerAdsType`,`adsDetails`,`loadCustomMode`,`loadCustomInAppMode`,`isCollapseBanner`) VALUES (?,?,?,?,?,?)";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BannerAdsDto value) {
        if (value.getScreenName() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getScreenName());
        }
        if (value.getBannerAdsType() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getBannerAdsType());
        }
        final String adsDetails = converters.adsDetailConverter.fromList(value.getAdsDetails());
        if (adsDetails == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, adsDetails);
        }
        if (value.getLoadCustomMode() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getLoadCustomMode());
        }
        if (value.getLoadCustomInAppMode() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getLoadCustomInAppMode());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final long isCollapseBanner = value.isCollapseBanner() ? 1L : 0L;
        stmt.bindLong(6, isCollapseBanner);
    }
}
