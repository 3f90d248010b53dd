/*
 * Room insertion adapter that writes FullAdsDto rows into full_ads_dto. The id is bound first and
 * becomes NULL when it is 0. Text fields go in as strings or NULL, and the detail list is
 * serialized into one column.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.FullAdsDto;

public class FullAdsDtoInsertAdapter extends EntityInsertionAdapter<FullAdsDto> {
    /**
     * Supplies fullAdsDetailConverter, which turns the detail list into text for column 6.
     */
    public final AdsDao converters;

    public FullAdsDtoInsertAdapter(AdsDao dao, RoomDatabase database) {
        super(database);
        converters = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an idAuto of 0 into NULL, so a new entity can have its key assigned
        // by the database. For example, idAuto 0 is stored as NULL, while idAuto 7 is stored as 7
        // and, through OR REPLACE, replaces any row that already has that key.
        final String query = "INSERT OR REPLACE INTO `full_ads_dto` (`idAuto`,`startId`,`startAdsName`,`inAppId`,`inAppAdsName`,`fullAdsDetails`,`customAppId`,`customAppAdsName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, FullAdsDto value) {
        // Bound even when it is 0. The nullif in the query handles that case.
        stmt.bindLong(1, value.getIdAuto());
        if (value.getStartId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getStartId());
        }
        if (value.getStartAdsName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getStartAdsName());
        }
        if (value.getInAppId() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getInAppId());
        }
        if (value.getInAppAdsName() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getInAppAdsName());
        }
        // If the converter returns null, the column is stored as NULL instead of as a string.
        final String fullAdsDetails = converters.fullAdsDetailConverter.fromList(value.getFullAdsDetails());
        if (fullAdsDetails == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, fullAdsDetails);
        }
        // Placeholders 7 and 8 follow the last two columns in the query's column list.
        if (value.getCustomAppId() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getCustomAppId());
        }
        if (value.getCustomAppAdsName() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getCustomAppAdsName());
        }
    }
}
