/*
 * Room database declaration listing ten entity classes at schema version 221 with no exported
 * schema file; it exposes one DAO accessor and a static helper object.
 */
package com.meltato.android.sdk.model.db;

@androidx.room.Database(
        entities = {com.meltato.android.sdk.model.dto.BannerAdsDto.class,
                com.meltato.android.sdk.model.dto.FullAdsDto.class,
                com.meltato.android.sdk.model.dto.OpenAdsDetails.class,
                com.meltato.android.sdk.model.dto.OtherAdsDto.class,
                com.meltato.android.sdk.model.dto.RewardedAdsDetails.class,
                com.meltato.android.sdk.model.dto.UserBillingDetail.class,
                com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails.class,
                com.meltato.android.sdk.model.dto.BannerFloorAdsDto.class,
                com.meltato.android.sdk.model.dto.InterFloorAdsDto.class,
                com.meltato.android.sdk.model.dto.SdkMediationDto.class
        }, version = 221, exportSchema = false)
public abstract class CommonAdsDatabase extends androidx.room.RoomDatabase {

    // Created once when the class initializes and shared through this static field.
    public static final com.google.sdk_bmik.AdsDatabaseProvider schemaHelper = new com.google.sdk_bmik.AdsDatabaseProvider();

    // Room generates the body; the generated subclass creates the DAO lazily and returns the same
    // instance for that database object.
    public abstract com.google.sdk_bmik.AdsDao getAdsDao();
}
