/*
 * Room database over six ad and billing entity tables, exposed as one shared instance through
 * getInstance, whose commonAdsDao gives the data access object.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.google.sdk_bmik.AdsDao
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.RewardedAdsDetails
import com.meltato.android.sdk.model.dto.UserBillingDetail

/**
 * The builder adds no migrations, so raising version drops and recreates every table through the
 * destructive fallback.
 */
@Database(
  entities = [
    BannerAdsDto::class,
    FullAdsDto::class,
    OpenAdsDetails::class,
    OtherAdsDto::class,
    RewardedAdsDetails::class,
    UserBillingDetail::class
  ],
  version = 14,
  exportSchema = false
)
abstract class CommonAdsDatabase : RoomDatabase() {
  abstract fun commonAdsDao(): AdsDao

  companion object {
    /**
     * Volatile makes the assignment visible across threads for the unlocked first check.
     */
    @Volatile
    private var instance: CommonAdsDatabase? = null

    fun getInstance(context: Context): CommonAdsDatabase {
      // The second check inside the lock stops two racing threads from each building a database.
      return instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(
          context,
          CommonAdsDatabase::class.java,
          "bmik_common_ads_database.db"
        ).fallbackToDestructiveMigration()
          .build()
          .also { instance = it }
      }
    }
  }

}
