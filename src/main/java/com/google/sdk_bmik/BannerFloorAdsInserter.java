/*
 * Binds a BannerFloorAdsDto to an insert-or-replace statement for banner_floor_dto. Its three list
 * fields are serialized with the DAO's banner floor converter, and its two strings are bound
 * directly.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.BannerFloorAdsDto;

public class BannerFloorAdsInserter extends EntityInsertionAdapter<BannerFloorAdsDto> {
    public final AdsDao dao;

    public BannerFloorAdsInserter(AdsDao dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key. Any other id,
        // for example 7, replaces the row stored under that key.
        return "INSERT OR REPLACE INTO `banner_floor_dto` (`idAuto`,`banners`,`natives`,`bannerClps`,`loadMode`,`adsName`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, BannerFloorAdsDto value) {
        // Parameter indexes 1 to 6 follow the column order in createQuery, so changing the order
        // on one side without the other misbinds the values.
        stmt.bindLong(1, value.getIdAuto());
        // A null from the converter is bound with bindNull, because bindString does not accept
        // null.
        String _tmp = this.dao.bannerFloorDetailConverter.fromList(value.getBanners());
        if (_tmp == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, _tmp);
        }
        String _tmp2 = this.dao.bannerFloorDetailConverter.fromList(value.getNatives());
        if (_tmp2 == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, _tmp2);
        }
        String _tmp3 = this.dao.bannerFloorDetailConverter.fromList(value.getBannerClps());
        if (_tmp3 == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, _tmp3);
        }
        // loadMode and adsName are plain strings, so they skip the converter and only need the
        // null check.
        if (value.getLoadMode() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getLoadMode());
        }
        if (value.getAdsName() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getAdsName());
        }
    }
}
