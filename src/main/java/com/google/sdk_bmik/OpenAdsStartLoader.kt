/*
 * Picks the open-ad item for the start screen and asks the open-ads controller to show it. The
 * lookup runs on the IO dispatcher through FindOpenAdsItem. If there is no repository or the
 * lookup finds nothing, a default AdMob item using controller.otherOpenAds.idAds is used instead.
 * Nothing is shown if there is no open-ads controller.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.ScreenAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenAdsStartLoader(
    private val controller: SDKBaseController,
    private val activity: Activity,
    private val listener: CommonAdsListener?
) {

    suspend fun run() {
        val adsDao = controller.getCommonAdsRepository()
        val item = adsDao?.let {
            withContext(Dispatchers.IO) { FindOpenAdsItem(it, ScreenAds.START.value).findItem() }
        }
            ?: OpenAdsItemDetails(
                true,
                AdsName.AD_MOB.value,
                controller.otherOpenAds.idAds,
                ScreenAds.START.value,
            )

        // The CommonAdsListener, which may be null, is wrapped in an adapter before being passed
        // on.
        controller.getOpenAdsController()?.showAds(
            activity,
            (1000).toLong(),
            "start",
            item,
            CommonOpenAdsListenerAdapter(listener),
            NoOpUnitLambda
        )
    }
}
