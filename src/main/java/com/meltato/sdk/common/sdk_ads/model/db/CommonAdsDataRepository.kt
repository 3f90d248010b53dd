/*
 * Gives the ads SDK one shared repository over CommonAdsDao, moving every DAO call onto
 * Dispatchers.IO inside suspend functions so callers can use it from any coroutine. The companion
 * builds a single instance on first use, either from a passed Context or from the application held
 * by MyAdsApp. For each ad kind there are insert, delete and read methods. Several inserts clear
 * the kind's table first, so the new data replaces what was stored. List reads turn a null DAO
 * result into an empty list.
 */
package com.meltato.sdk.common.sdk_ads.model.db

import android.content.Context

import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.BannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.UserBillingDetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonAdsDataRepository(private val commonFileDao: CommonAdsDao) {

    companion object {
        /**
         * Volatile lets a thread that reads outside the lock see an instance that another thread
         * has already published.
         */
        @Volatile
        private var instance: CommonAdsDataRepository? = null

        fun getInstance(context: Context): CommonAdsDataRepository {
            // The first check skips the lock once the instance exists. The second check, made
            // inside the lock, stops two threads that both passed the first check from each
            // building a repository.
            return instance ?: synchronized(this) {
                instance ?: CommonAdsDataRepository(
                    CommonAdsDatabase.getInstance(context).commonAdsDao()
                ).also {
                    instance = it
                }
            }
        }

        // Returns null when the application context is not available yet
        fun getInstance(): CommonAdsDataRepository? {
            return instance ?: synchronized(this) {
                // When mApplication is null the whole chain yields null, so instance stays null,
                // the caller gets null, and the next call tries again.
                instance ?: MyAdsApp.getInstance().mApplication?.applicationContext
                    ?.let { CommonAdsDatabase.getInstance(it) }
                    ?.commonAdsDao()
                    ?.let { CommonAdsDataRepository(it) }
                    .also {
                        instance = it
                    }
            }
        }
    }

    // User billing
    suspend fun insertAllUserBilling(listUserBillingDetails: List<UserBillingDetail>?) {
        withContext(Dispatchers.IO) {
            // runCatching discards any exception from the delete or the insert, so the caller
            // cannot tell whether the write happened. If the insert throws after the delete has
            // run, the billing table is left empty.
            runCatching {
                // Deleting first makes the stored billing list equal to the new list instead of
                // adding to it.
                deleteAllUserBilling()
                commonFileDao.insertAllUserBilling(listUserBillingDetails)
            }
        }
    }

    suspend fun deleteAllUserBilling() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllUserBilling()
        }
    }

    suspend fun getAllUserBilling(): List<UserBillingDetail> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list, so callers never need a null check.
            commonFileDao.getAllUserBilling() ?: emptyList()
        }
    }

    // Banner
    suspend fun insertBanner(detail: BannerAdsDto?) {
        withContext(Dispatchers.IO) {
            // Unlike insertFull and insertOpen, this adds the banner without clearing the existing
            // ones.
            commonFileDao.insertBanner(detail)
        }
    }

    suspend fun insertAllBanner(listBannerDetails: List<BannerAdsDto>?) {
        withContext(Dispatchers.IO) {
            deleteAllBanner()
            commonFileDao.insertAllBanner(listBannerDetails)
        }
    }

    suspend fun deleteAllBanner() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllBanner()
        }
    }

    suspend fun getAllBanner(): List<BannerAdsDto> {
        return withContext(Dispatchers.IO) {
            commonFileDao.getAllBanner() ?: emptyList()
        }
    }

    // Full
    suspend fun insertFull(detail: FullAdsDto?) {
        withContext(Dispatchers.IO) {
            // Clearing first leaves at most the one full-ad record passed in.
            deleteAllFull()
            commonFileDao.insertFull(detail)
        }
    }

    suspend fun deleteAllFull() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllFull()
        }
    }

    suspend fun getAllFull(): List<FullAdsDto> {
        return withContext(Dispatchers.IO) {
            commonFileDao.getAllFull() ?: emptyList()
        }
    }

    // Open
    suspend fun insertOpen(detail: OpenAdsDetails?) {
        withContext(Dispatchers.IO) {
            // Same replace-on-insert rule as insertFull: only the latest open-ads record is kept.
            deleteAllOpen()
            commonFileDao.insertOpen(detail)
        }
    }

    suspend fun insertAllOpen(listOpenDetail: List<OpenAdsDetails>?) {
        withContext(Dispatchers.IO) {
            deleteAllOpen()
            commonFileDao.insertAllOpen(listOpenDetail)
        }
    }

    suspend fun deleteAllOpen() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllOpen()
        }
    }

    /**
     * Returns the item list nested in the stored open-ads record. The result is null when there is
     * no record or the record holds no items.
     */
    suspend fun getAllOpen(): List<OpenAdsItemDetails>? {
        return withContext(Dispatchers.IO) {
            commonFileDao.getAllOpen()?.itemAds
        }
    }

    // Rewarded
    suspend fun insertRewarded(detail: RewardedAdsDetails?) {
        withContext(Dispatchers.IO) {
            // Adds the record without clearing, whereas insertAllRewarded replaces the whole set.
            commonFileDao.insertRewarded(detail)
        }
    }

    suspend fun insertAllRewarded(listRewardedDetails: List<RewardedAdsDetails>?) {
        withContext(Dispatchers.IO) {
            deleteAllRewarded()
            commonFileDao.insertAllRewarded(listRewardedDetails)
        }
    }

    suspend fun deleteAllRewarded() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllRewarded()
        }
    }

    suspend fun getAllRewarded(): List<RewardedAdsDetails> {
        return withContext(Dispatchers.IO) {
            commonFileDao.getAllRewarded() ?: emptyList()
        }
    }

    // Other
    suspend fun insertOther(detail: OtherAdsDto?) {
        withContext(Dispatchers.IO) {
            // insertOther replaces the stored data, but insertAllOther below adds without
            // deleting.
            deleteAllOther()
            commonFileDao.insertOther(detail)
        }
    }

    suspend fun insertAllOther(listOtherDetails: List<OtherAdsDto>?) {
        withContext(Dispatchers.IO) {
            commonFileDao.insertAllOther(listOtherDetails)
        }
    }

    suspend fun deleteAllOther() {
        withContext(Dispatchers.IO) {
            commonFileDao.deleteAllOther()
        }
    }

    suspend fun getAllOther(): List<OtherAdsDto> {
        return withContext(Dispatchers.IO) {
            commonFileDao.getAllOther() ?: emptyList()
        }
    }


    suspend fun getBannerDto(screenName: String?) = withContext(Dispatchers.IO) {
        commonFileDao.getBannerDto(screenName)
    }

    suspend fun getFullDto() = withContext(Dispatchers.IO) {
        commonFileDao.getFullDto()
    }

    suspend fun getOpenAdsDto() = withContext(Dispatchers.IO) {
        commonFileDao.getOpenDto()
    }

    /**
     * Reads the single open-ads record and searches its items by screen name.
     */
    suspend fun getOpenAdsItemDto(screenName: String?): OpenAdsItemDetails? {
        return withContext(Dispatchers.IO) {
            // find returns the first item whose screenName equals the argument. Kotlin's == is
            // null-safe, so a null argument matches an item whose screenName is also null, while
            // "home" matches only an item named "home". The result is null when nothing matches.
            commonFileDao.getOpenDto()?.itemAds?.find { it.screenName == screenName }
        }
    }

    suspend fun getRewardedDto(screenName: String?) = withContext(Dispatchers.IO) {
        commonFileDao.getRewardedDto(screenName)
    }

    suspend fun getOtherDto() = withContext(Dispatchers.IO) {
        commonFileDao.getOtherDto()
    }
}
