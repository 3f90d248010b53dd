/*
 * Replaces the controller's fullAdsDto with cached interstitial data, or with null when there is
 * no repository.
 */
package com.google.sdk_bmik

class FullAdsFetcher(private val source: AdMobController) {
    suspend fun run() {
        source.fullAdsDto = source.getCommonAdsRepository()?.loadInterCache()
    }
}
