/*
 * Decides whether the locally stored ad setup can be reused, and copies the loaded ad objects,
 * timing values and extra settings onto the shared controller. It reads its keys from the
 * AdsPreferences singleton and the app's "KEY_APP" preferences, and it reads the ad lists through
 * the controller's repository. It then reports cache freshness through a shared boolean reference
 * and hands the open-ads list to the expiry tracker through a shared object reference. Any
 * exception in the main block is swallowed, and the later steps of that block are skipped. The
 * tracker is launched in every case.
 */
package com.google.sdk_bmik

import android.content.Context
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.CacheDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Validates the cached ad configuration.
 *
 * Loads the stored ads from the database. If the stored data is incomplete it falls back to
 * the default XML config and reloads the ads; otherwise it reloads the config when newer data
 * is available. [cacheValidRef] is set when the cache is complete and has not expired yet.
 * Afterwards the open-ads tracker is launched in the controller's scope.
 */
class CacheAdsValidationTask(
    private val outer: AdMobController,
    private val openAdsRef: Ref.ObjectRef<List<OpenAdsDefaultDetails>?>,
    private val activity: Context,
    private val cacheValidRef: Ref.BooleanRef,
) {

    suspend operator fun invoke(): Result<Job> {
        // The result of this runCatching is discarded, so a throw here skips the rest of the block
        // without being reported, but the tracker below still starts.
        runCatching {
            val preferences: AdsPreferences =
                AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            val cacheJson = preferences.getString("CACHE_ADS_DTO", "")
            // A missing key or malformed JSON gives a null cacheDto, and the cache is then never
            // marked valid.
            val cacheDto: CacheDto? = try {
                Gson().fromJson(cacheJson, CacheDto::class.java)
            } catch (e: Exception) {
                null
            }
            val now = System.currentTimeMillis() / 1000L
            var interDto: FullAdsDto? = outer.getCommonAdsRepository()?.loadInterCache()
            var bannerList = outer.getCommonAdsRepository()?.loadBannerAds()
            openAdsRef.element = outer.getCommonAdsRepository()?.loadOpenAdsDefault()
            var adsList = outer.getCommonAdsRepository()?.loadOpenAdsDefault()

            // This value is read before any first-run write, so a time stored further down is not
            // used in this call.
            val cacheTime: Long =
                (AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it })
                    .preferences?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
            val otherDto: OtherAdsDto? = outer.getCommonAdsRepository()?.loadOtherAds()

            val backupJson: String =
                (AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it })
                    .getString("BACKUP_FULL_ADS_DTO", "")

            // Here a non-null but empty banner list still counts as complete, but it later fails
            // the freshness check at the end.
            if (interDto != null && bannerList != null && !adsList.isNullOrEmpty()) {
                if (outer.validNewDataUpdate()) {
                    outer.applyConfig(activity, null)
                }
            } else {
                // Stored data is incomplete: load the bundled default config and reload the ads
                outer.getDefaultXml(activity)
                AdLogger.logDebug("CoreController_ validCacheAds loaded XML")
                interDto = outer.getCommonAdsRepository()?.loadInterCache()
                bannerList = outer.getCommonAdsRepository()?.loadBannerAds()
                adsList = outer.getCommonAdsRepository()?.loadOpenAdsDefault()
                openAdsRef.element = outer.getCommonAdsRepository()?.loadOpenAdsDefault()
            }

            outer.otherAdsDto = otherDto
            outer.fullAdsDto = interDto
            outer.getInterAdsController()?.fullAdsDto = outer.getFullAds()
            // This runs on the main dispatcher and is not awaited, so it proceeds alongside the
            // rest of this method.
            outer.coroutineScope.launch(Dispatchers.Main) { ClearDataInitListenerCoroutine(outer).invoke(this) }

            val appPreferences = activity.getSharedPreferences("KEY_APP", 0)
            // A missing key gives the default of 500.
            outer.blockTimeShowFullAds = appPreferences?.getLong("BLOCK_TIME_FILL_ADS", 500L) ?: 500L

            // A parse failure here is contained, so mOtherConfig keeps its previous value and the
            // later steps still run.
            runCatching {
                outer.mOtherConfig = Gson().fromJson<HashMap<String, Any>>(
                    (AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it })
                        .getString("KEY_OTHER_CONFIG_DATA", ""),
                    HashMap::class.java
                )
            }

            val backupDto: BackUpAdsDto? = try {
                SDKDataHolder.instance.getObject(backupJson, BackUpAdsDto::class.java)
            } catch (t: Throwable) {
                null
            }
            runCatching {
                // When either field is blank, the controller's previous backup stays in place.
                if (backupDto != null && backupDto.idAds.isNotBlank() && backupDto.adsName.isNotBlank()) {
                    outer.backUpFullAdsDto = backupDto
                }
            }

            // First run: store the current time as the start of the cache period
            if (cacheTime < 0L) {
                val currentTime = System.currentTimeMillis() / 1000L
                val editor =
                    (AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it })
                        .preferences?.edit()
                editor?.putLong("CACHE_ADS_TIME", currentTime)
                editor?.apply()
                cacheValidRef.element = false
            }
            // Both times are in seconds. For example, a stored time of 1000, a now of 1300 and a
            // cacheTime of 600 give 300 < 600, so the cache is valid.
            if (cacheDto != null && interDto != null && !bannerList.isNullOrEmpty() &&
                !adsList.isNullOrEmpty() && now - cacheTime < cacheDto.cacheTime
            ) {
                cacheValidRef.element = true
            }
        }
        // The Result fails only if launching throws. The tracker reads openAdsRef, which was
        // filled above, possibly by the fallback reload.
        return runCatching {
            outer.coroutineScope.launch { OpenAdsExpiryTracker(openAdsRef, activity).track() }
        }
    }
}
