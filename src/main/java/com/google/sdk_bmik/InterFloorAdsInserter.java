/*
 * Binds an InterFloorAdsDto to an insert-or-replace statement for inter_floor_dto. Its inters list
 * is serialized with the DAO's banner floor converter.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.InterFloorAdsDto;

public class InterFloorAdsInserter extends EntityInsertionAdapter<InterFloorAdsDto> {
    public final AdsDao dao;

    public InterFloorAdsInserter(AdsDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) inserts an id of 0 as NULL so the database assigns the key, while a nonzero
        // id replaces the row with that key.
        return "INSERT OR REPLACE INTO `inter_floor_dto` (`idAuto`,`inters`,`loadMode`,`adsName`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, InterFloorAdsDto value) {
        // Indexes 1 to 4 follow the column order in createQuery.
        stmt.bindLong(1, value.getIdAuto());
        // The converter's result may be null, and in that case SQL NULL is bound at index 2.
        String _tmp = this.dao.bannerFloorDetailConverter.fromList(value.getInters());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        if (value.getLoadMode() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getLoadMode());
        }
        if (value.getAdsName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getAdsName());
        }
    }
}
