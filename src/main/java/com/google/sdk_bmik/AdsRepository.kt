package com.google.sdk_bmik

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
internal class AdsRepository(private val commonFileDao: AdsDao) {
    var adCacheMap = hashMapOf<String, Any>()
    /**
     * Each cache pairs a Long with its data. The Long starts at 0L and the data starts empty or
     * null until a caller assigns it.
     */
    var bannerCache: Pair<Long, List<BannerFloorAdsDto>> = 0L to emptyList()
    var fullAdsCache: Pair<Long, List<FullAdsDto>?> = 0L to null
    var otherAdsCache: Pair<Long, List<OtherAdsDto>?> = 0L to null
    var openAdsCache: Pair<Long, List<InterFloorAdsDto>?> = 0L to null

    // Phương thức để lấy danh sách SdkMediationDto theo key
    suspend fun loadAdsByKey(key: String): List<SdkMediationDto>? {
        // Passes through whatever the DAO returns for key, including null.
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getItemsByKey(key)
        }
    }

    // Phương thức lấy tất cả SdkMediationDto
    suspend fun loadAllCache(): List<SdkMediationDto>? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getAllItems()
        }
    }

    /**
     * Reads the DAO's open-ads list, which is typed as InterFloorAdsDto.
     */
    suspend fun loadOtherAds():List<InterFloorAdsDto>? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getOpenAdsList()
        }
    }

    suspend fun loadOtherCache(): List<BannerFloorAdsDto>? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getBannerAdsList()
        }
    }

    /**
     * Reads a single FullAdsDto row and may return null.
     */
    suspend fun loadOpenAds():FullAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getFullAds()
        }
    }

    suspend fun loadBannerAds():OtherAdsDto? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getOtherAds()
        }
    }


    suspend fun loadBannerCache():OpenAdsDetails? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getOpenAdsDetails()
        }
    }

    suspend fun loadFullCache(): SdkMediationDto? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getSdkMediation()
        }
    }

    /**
     * Returns null or a list as the DAO gives it. Nothing is stored in the in-memory caches here.
     */
    suspend fun loadInterCache(): List<InterFloorAdsDto>? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getInterFloorAds()
        }
    }

    suspend fun loadSdkMediationCache(): List<SdkMediationDto>? {
        return withContext(Dispatchers.IO) {
            return@withContext commonFileDao.getSdkMediationList()
        }
    }

    // Phương thức để xóa tất cả OtherAdsDto
    suspend fun clearAdsCache() {
        // Deletes only stored OtherAdsDto rows. Other ad tables are left as they are.
        return withContext(Dispatchers.IO) {
            commonFileDao.deleteAllOtherDtos()
        }
    }

    // Phương thức để lưu List<OtherAdsDto>
    suspend fun saveOtherAdsList(itemsList: List<OtherAdsDto>) {
        return withContext(Dispatchers.IO) {
            // This call and saveBannerFloorAdsList both go through commonFileDao.insert with a
            // list. The single-item saves below use insertAds instead.
            commonFileDao.insert(itemsList)

        }
    }

    // Phương thức để lưu List<InterFloorAdsDto>
    suspend fun saveInterFloorAdsList(itemsList: List<InterFloorAdsDto>) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)

        }
    }

    // Phương thức để lưu FullAdsDto
    suspend fun saveFullAds(itemsList: FullAdsDto) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)

        }
    }

    // Phương thức để lưu OtherAdsDto
    suspend fun saveOtherAds(itemsList: OtherAdsDto) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)

        }
    }
    suspend fun saveBannerFloorAds(itemsList: BannerFloorAdsDto) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)

        }
    }

    suspend fun saveInterFloorAds(itemsList: InterFloorAdsDto) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)

        }
    }

    // Phương thức để lưu OpenAdsDetails
    suspend fun saveOpenAds(itemsList: OpenAdsDetails) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertAds(itemsList)
        }
    }

    // Phương thức để lưu List<SdkMediationDto>
    suspend fun saveSdkMediationList(itemsList: List<SdkMediationDto>) {
        return withContext(Dispatchers.IO) {
            // Mediation rows have their own DAO inserts, separate from insertAds.
            commonFileDao.insertSdkMediationList(itemsList)

        }
    }

    // Phương thức để lưu SdkMediationDto
    suspend fun saveSdkMediation(itemsList: SdkMediationDto) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insertSdkMediation(itemsList)

        }
    }

    suspend fun saveBannerFloorAdsList(itemsList: List<BannerFloorAdsDto>) {
        return withContext(Dispatchers.IO) {
            commonFileDao.insert(itemsList)

        }
    }

    companion object {
        @Volatile
        private var instance: AdsRepository? = null
    }

}
