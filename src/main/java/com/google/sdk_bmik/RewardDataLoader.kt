/*
 * Reads the stored rewarded-ad details from the common ads repository off the main thread, then
 * passes the list and the ad id to the rewarded-ads controller for the given activity. A missing
 * repository or controller is skipped through safe calls, and a missing repository leaves the list
 * empty.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.meltato.android.sdk.model.dto.RewardedAdsDetails

/**
 * RewardDataLoader
 *
 * Loads reward data asynchronously using Dispatchers.IO
 */
object RewardDataLoader {
    /**
     * Load reward data from repository
     */
    suspend fun loadRewardData(controller: SDKBaseController, context: Activity, adsId: String) {
        val rewardedData: ArrayList<RewardedAdsDetails> = arrayListOf()
        val sdkAdsRepository = controller.getCommonAdsRepository()
        val adsRewardDao = sdkAdsRepository?.let {
            // Only the repository read moves to Dispatchers.IO. The code after it resumes in the
            // caller's coroutine context, so showFromRewardedList runs where loadRewardData was
            // called.
            withContext(Dispatchers.IO) {
                it.loadRewardedAds()
            }
        }
        // A null result adds nothing, so the controller always receives a list, possibly an empty
        // one.
        rewardedData.addAll(adsRewardDao ?: emptyList())
        val sdkAdsRewardController =
            controller.getRewardAdsController(context)
        sdkAdsRewardController?.showFromRewardedList(
            context,
            adsId,
            rewardedData,
            adsId
        )
    }
}
