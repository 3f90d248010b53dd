/*
 * Picks the in-app open-ad item, looking it up from the repository on the IO dispatcher, and hands
 * it to the open-ads controller's showAds together with the caller's timeout, screen name and
 * wrapped listener.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.ScreenAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowInAppOpenAdsSuspendLambda(
    private val controller: SDKBaseController,
    private val activity: Activity,
    private val timeout: Long,
    private val trackingScreen: String,
    private val listener: ShowOpenAdsListener
) {
    suspend operator fun invoke() {
        val config = controller.getCommonAdsRepository()
        val inAppItem = config?.let {
            withContext(Dispatchers.IO) {
                FindOpenAdsItem(it, ScreenAds.IN_APP.value).invoke()
            }
        }
        // With no repository or no in-app item found, this falls back to an AdsName.AD_MOB item
        // for the in-app screen built from controller.otherOpenAds.idAds.
        val finalItem = inAppItem ?: OpenAdsItemDetails(
            true,
            AdsName.AD_MOB.value,
            controller.otherOpenAds.idAds,
            ScreenAds.IN_APP.value
        )
        controller.getOpenAdsController()?.showAds(
            activity,
            timeout,
            trackingScreen,
            finalItem,
            ShowOpenAdsListenerWrapper(listener),
            null
        )
    }
}
