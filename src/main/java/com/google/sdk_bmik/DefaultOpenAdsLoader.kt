/*
 * Parses the JSON array stored under default_open_ads into a list of OpenAdsDefaultDetails and
 * writes the entries to the repository's open-ads-default table. A missing key, any parse error or
 * a null result turns into an empty list, and then nothing is written.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/**
 * Reads the default open-ads list from [defaultOpenAds] and stores it in the repository.
 */
internal class DefaultOpenAdsLoader(
    private val controller: AdMobController,
    private val defaultOpenAds: JSONObject?,
) {
    suspend fun load() {
        val listOpens = runCatching {
            val raw = defaultOpenAds?.getString("default_open_ads")?.trim()
            SDKDataHolder.instance
                .getObject(raw, object : TypeToken<ArrayList<OpenAdsDefaultDetails>>() {}.type) as ArrayList<OpenAdsDefaultDetails>?
                ?: arrayListOf()
        }.getOrElse { arrayListOf() }

        // An empty list skips the save, so rows already stored stay as they are. A null repository
        // skips it too.
        if (listOpens.isNotEmpty()) {
            controller.getCommonAdsRepository()?.saveOpenAdsDefaultList(listOpens)
            AdLogger.logDebug("CoreController_ getDefaultXmlCustom initActionFirstAds insertOpen")
        }
    }
}
