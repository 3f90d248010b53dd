/*
 * Chooses how to load in-app open ads from the remote details and passes that choice to
 * OpenAdManager. Because it acts as a function over OpenAdsDetails, it can be handed straight to
 * code that expects a callback. The skipCache flag decides whether the manager's adsController is
 * passed on or replaced by null.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsType

class InAppAdsHandler(
    private val defaultAdsId: String,
    private val loader: OpenAdManager,
    private val showOnLoad: Boolean,
    private val adsKey: String,
    private val skipCache: Boolean
) : (OpenAdsDetails?) -> Unit {

    fun loadInAppAds(openAdsDetails: OpenAdsDetails?) {
        val listAdsBid = openAdsDetails?.adsBid ?: listOf()
        // A blank or missing remote ad id falls back to defaultAdsId.
        val adsId = openAdsDetails?.adsInApp?.idAds?.takeIf { it.isNotBlank() } ?: defaultAdsId
        AdLogger.logDebug("AppOpenAdmob loadInAppAds mode=${openAdsDetails?.inAppAdsMode},size=${listAdsBid.size}")
        // Normal loading wins whenever there are fewer than two bid ids, whatever the mode. Null
        // details also land here because their bid list is empty. For example, mode PARALLEL with
        // one bid id loads normally.
        if (openAdsDetails?.inAppAdsMode == OpenAdsType.NORMAL.value || listAdsBid.size < 2) {
            loader.loadAds(
                adsId,
                showOnLoad,
                adsKey,
                if(skipCache) null else loader.adsController,
                AdsScriptName.OPEN_ADMOB_INAPP_NORMAL,
                "from_inapp",
                DefaultInAppCallbacks
            )
        } else if (openAdsDetails?.inAppAdsMode == OpenAdsType.PARALLEL.value) {
            loader.loadAdsParallel(
                adsId,
                adsKey,
                showOnLoad,
                listAdsBid,
                if(skipCache) null else  loader.adsController,
                AdsScriptName.OPEN_ADMOB_INAPP_BID1,
                "from_inapp",
                ParallelBidCallbacks
            )
        } else if (openAdsDetails?.inAppAdsMode == OpenAdsType.SEQUENTIALLY.value) {
            loader.loadAdsSequent(
                adsId,
                adsKey,
                showOnLoad,
                listAdsBid,
                if(skipCache) null else loader.adsController,
                AdsScriptName.OPEN_ADMOB_INAPP_BID2,
                "from_inapp",
                SequentialBidCallbacks
            )
        } else {
            // Reached only with two or more bid ids and a mode that matches none of the three
            // types; it loads like the normal branch but with FallbackInAppCallbacks.
            loader.loadAds(
                adsId,
                showOnLoad,
                adsKey,
                if(!skipCache) loader.adsController else null,
                AdsScriptName.OPEN_ADMOB_INAPP_NORMAL,
                "from_inapp",
                FallbackInAppCallbacks
            )
        }
    }

    override fun invoke(p1: OpenAdsDetails?) {
        loadInAppAds(p1)
    }
}
