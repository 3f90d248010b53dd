/*
 * Room insertion adapter that writes SdkMediationDto rows into mediation_dto. The banner, inter
 * and open parts are each turned into a string by the DAO's converter. INSERT OR REPLACE
 * overwrites a row that conflicts on a unique key instead of failing.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.SdkMediationDto;

public class MediationDtoInsertAdapter extends EntityInsertionAdapter {
    /**
     * The DAO is kept only so its sdkMediationDetailConverter can be used during bind.
     */
    public final AdsDao database;

    public MediationDtoInsertAdapter(AdsDao adsDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.database = adsDao;
    }

    @Override
    public String createQuery() {
        // nullif(?, 0) binds NULL in place of an idAuto of 0, and passes any other id unchanged.
        // Bind indexes 1 to 4 follow the column order listed here.
        return "INSERT OR REPLACE INTO `mediation_dto` (`idAuto`,`banner`,`inter`,`open`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Object entity) {
        SdkMediationDto sdkMediationDto = (SdkMediationDto) entity;
        // The id is bound as is, and the SQL turns 0 into NULL.
        supportSQLiteStatement.bindLong(1, sdkMediationDto.getIdAuto());
        // Each part is converted on its own. A null string from the converter is bound as SQL
        // NULL, not as an empty string.
        String bannerJson = this.database.sdkMediationDetailConverter.fromDto(sdkMediationDto.getBanner());
        if (bannerJson == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, bannerJson);
        }
        String interJson = this.database.sdkMediationDetailConverter.fromDto(sdkMediationDto.getInter());
        if (interJson == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, interJson);
        }
        String openJson = this.database.sdkMediationDetailConverter.fromDto(sdkMediationDto.getOpen());
        if (openJson == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, openJson);
        }
    }
}
