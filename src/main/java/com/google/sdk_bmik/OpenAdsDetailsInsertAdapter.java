/*
 * Room insertion adapter that writes OpenAdsDetails rows into open_ads_dto. The id placeholder
 * maps 0 to NULL, the item list becomes one text column, and the remaining strings are bound as
 * text or NULL.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.OpenAdsDetails;

public class OpenAdsDetailsInsertAdapter extends EntityInsertionAdapter<OpenAdsDetails> {
    /**
     * Supplies openAdsDetailConverter, which serializes the item list for column 2.
     */
    public final AdsDao converters;

    public OpenAdsDetailsInsertAdapter(AdsDao dao, RoomDatabase database) {
        super(database);
        converters = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) stores an idAuto of 0 as NULL so the database can assign the key. A nonzero
        // id such as 3 is kept and replaces any row with that key.
        final String query = "INSERT OR REPLACE INTO `open_ads_dto` (`idAuto`,`item_ads`,`first_ads_mode`,`in_app_ads_mode`,`expired_date`) VALUES (nullif(?, 0),?,?,?,?)";
        return query;
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, OpenAdsDetails value) {
        stmt.bindLong(1, value.getIdAuto());
        // A null result from the converter is stored as SQL NULL.
        final String itemAds = converters.openAdsDetailConverter.fromList(value.getItemAds());
        if (itemAds == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, itemAds);
        }
        if (value.getFirstAdsMode() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getFirstAdsMode());
        }
        if (value.getInAppAdsMode() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getInAppAdsMode());
        }
        // Stored as given in a text column. No date parsing is done here.
        if (value.getExpiredDate() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getExpiredDate());
        }
    }
}
