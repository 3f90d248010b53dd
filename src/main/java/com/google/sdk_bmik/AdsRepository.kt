package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.UserBillingDetail
import com.meltato.android.sdk.model.dto.RewardedAdsDetails
import androidx.room.SharedSQLiteStatement
import androidx.room.EntityInsertionAdapter
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.SdkMediationDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs every AdsDao call on Dispatchers.IO, so callers may call these from the main thread. The
 * cache fields below are plain vars with no locking.
 */
class AdsRepository(val commonFileDao: AdsDao) {
    var adCacheMap = hashMapOf<String, Any>()
    /**
     * Each cache pairs the time it was read (ms) with its data. The time starts at 0L and the data
     * starts empty or null until a loader assigns it.
     */
    var bannerCache: Pair<Long, BannerFloorAdsDto?> = 0L to null
    var fullAdsCache: Pair<Long, List<FullAdsDto>?> = 0L to null
    var interFloorCache: Pair<Long, InterFloorAdsDto?> = 0L to null
    var openAdsCache: Pair<Long, List<OpenAdsDetails>> = 0L to emptyList()

    /** The banner config stored for a screen (banner_ads_dto, keyed by screenName), or null. */
    suspend fun loadAdsByKey(key: String): BannerAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getBannerAds(key)
        }
    }

    /** Every stored banner config (banner_ads_dto). */
    suspend fun loadAllCache(): List<BannerAdsDto> {
        return withContext(Dispatchers.IO) {
            return@withContext BannerAdsDtoLoader(this@AdsRepository).loadBannerAds()
        }
    }

    /** The stored backup ad units (other_ads_dto), or null. */
    suspend fun loadOtherAds(): OtherAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext OtherAdsQuery(this@AdsRepository).load()
        }
    }

    /** The stored banner/native floor config (banner_floor_dto), kept 50 s in bannerCache. */
    suspend fun loadOtherCache(): BannerFloorAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext BannerFloorLoader2(this@AdsRepository).load()
        }
    }

    /** The stored open-ads config (open_ads_dto), or null. */
    suspend fun loadOpenAds(): OpenAdsDetails? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getOpenAds()
        }
    }

    /** Every stored banner config (banner_ads_dto). */
    suspend fun loadBannerAds(): List<BannerAdsDto> {
        return loadAllCache()
    }

    /** The stored default open ads (open_ads_default_dto), kept 50 s in openAdsCache. */
    suspend fun loadOpenAdsDefault(): List<OpenAdsDefaultDetails> {
        return withContext(Dispatchers.IO) {
            return@withContext OpenAdsCacheLoader2(this@AdsRepository)()
                .filterIsInstance<OpenAdsDefaultDetails>()
        }
    }

    /** The stored interstitial config (full_ads_dto), or null. */
    suspend fun loadFullCache(): FullAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext FullAdsDtoLoader(this@AdsRepository).load()
        }
    }

    /** The stored interstitial config (full_ads_dto), or null. */
    suspend fun loadInterCache(): FullAdsDto? {
        return loadFullCache()
    }

    /** The stored interstitial floor config (inter_floor_dto), kept 50 s in interFloorCache. */
    suspend fun loadInterFloorCache(): InterFloorAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext InterFloorAdsQueryCoroutine(this@AdsRepository).run()
        }
    }

    /** The stored mediation units (mediation_dto), or null. */
    suspend fun loadSdkMediationCache(): SdkMediationDto? {
        return withContext(Dispatchers.IO) {
            return@withContext loadMediationDto()
        }
    }

    /** Every stored rewarded config (rewarded_ads_dto). */
    suspend fun loadRewardedAds(): ArrayList<RewardedAdsDetails> {
        return withContext(Dispatchers.IO, RewardedAdsQuery(this@AdsRepository))
    }

    /** Every stored purchase record (user_billing_ads_dto). */
    suspend fun loadUserBilling(): ArrayList<UserBillingDetail> {
        return withContext(Dispatchers.IO) {
            return@withContext UserBillingQuery(this@AdsRepository)()
        }
    }

    // Deletes the stored OtherAdsDto rows. Other ad tables are left as they are.
    suspend fun clearAdsCache() {
        return withContext(Dispatchers.IO) {
            clear(commonFileDao.otherAdsDeleteStatement)
        }
    }

    // Phương thức để lưu List<OtherAdsDto>
    suspend fun saveOtherAdsList(itemsList: List<OtherAdsDto>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.otherAdsRemoteInsertAdapter, itemsList)
        }
    }

    // Phương thức để lưu List<InterFloorAdsDto>
    suspend fun saveInterFloorAdsList(itemsList: List<InterFloorAdsDto>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.interFloorAdsInsertAdapter, itemsList)
        }
    }

    // Phương thức để lưu FullAdsDto
    suspend fun saveFullAds(itemsList: FullAdsDto) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.fullAdsInsertAdapter, listOf(itemsList))
        }
    }

    // Phương thức để lưu OtherAdsDto
    suspend fun saveOtherAds(itemsList: OtherAdsDto) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.otherAdsRemoteInsertAdapter, listOf(itemsList))
        }
    }

    suspend fun saveBannerFloorAds(itemsList: BannerFloorAdsDto) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.bannerFloorAdsInsertAdapter, listOf(itemsList))
        }
    }

    suspend fun saveInterFloorAds(itemsList: InterFloorAdsDto) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.interFloorAdsInsertAdapter, listOf(itemsList))
        }
    }

    // Phương thức để lưu OpenAdsDetails
    suspend fun saveOpenAds(itemsList: OpenAdsDetails) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.openAdsInsertAdapter, listOf(itemsList))
        }
    }

    // Phương thức để lưu List<SdkMediationDto>
    suspend fun saveSdkMediationList(itemsList: List<SdkMediationDto>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.sdkMediationInsertAdapter, itemsList)
        }
    }

    // Phương thức để lưu SdkMediationDto
    suspend fun saveSdkMediation(itemsList: SdkMediationDto) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.sdkMediationInsertAdapter, listOf(itemsList))
        }
    }

    suspend fun saveBannerFloorAdsList(itemsList: List<BannerFloorAdsDto>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.bannerFloorAdsInsertAdapter, itemsList)
        }
    }

    suspend fun saveOpenAdsDefaultList(itemsList: List<OpenAdsDefaultDetails>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.openAdsDefaultInsertAdapter, itemsList)
        }
    }

    suspend fun saveRewardedAdsList(itemsList: List<RewardedAdsDetails>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.rewardedAdsInsertAdapter, itemsList)
        }
    }

    suspend fun saveUserBillingList(itemsList: List<UserBillingDetail>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.backupInsertAdapter, itemsList)
        }
    }

    suspend fun saveBannerAdsList(itemsList: List<BannerAdsDto>) {
        return withContext(Dispatchers.IO) {
            insert(commonFileDao.bannerAdsInsertAdapter, itemsList)
        }
    }

    /** Writes the rows through the table's insert adapter (INSERT OR REPLACE) in one transaction. */
    @Suppress("UNCHECKED_CAST")
    private fun insert(adapter: EntityInsertionAdapter<*>, items: List<Any>) {
        commonFileDao.database.assertNotSuspendingTransaction()
        commonFileDao.database.runInTransaction {
            (adapter as EntityInsertionAdapter<Any>).insert(items)
        }
    }

    /** Runs a table's DELETE statement in one transaction. */
    private fun clear(statement: SharedSQLiteStatement) {
        commonFileDao.database.assertNotSuspendingTransaction()
        val stmt = statement.acquire()
        commonFileDao.database.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            commonFileDao.database.setTransactionSuccessful()
        } finally {
            commonFileDao.database.endTransaction()
            statement.release(stmt)
        }
    }

    companion object {
        @Volatile
        var instance: AdsRepository? = null
    }

}
