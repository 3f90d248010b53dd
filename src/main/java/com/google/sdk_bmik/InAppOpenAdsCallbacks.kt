package com.google.sdk_bmik

/**
 * Result callbacks of the in-app open-ad loads started by InAppAdsHandler, one per load strategy
 * (OpenAdsType NORMAL, PARALLEL, SEQUENTIALLY, and the fallback for an unknown mode). Each logs
 * the load's outcome text.
 */
object DefaultInAppCallbacks : (String) -> Unit {
    override fun invoke(result: String) {
        AdLogger.logDebug("AppOpenAdmob loadInAppAds normal ads=$result")
    }
}

object ParallelBidCallbacks : (String) -> Unit {
    override fun invoke(result: String) {
        AdLogger.logDebug("AppOpenAdmob loadInAppAds parallel ads=$result")
    }
}

object SequentialBidCallbacks : (String) -> Unit {
    override fun invoke(result: String) {
        AdLogger.logDebug("AppOpenAdmob loadInAppAds sequent ads=$result")
    }
}

object FallbackInAppCallbacks : (String) -> Unit {
    override fun invoke(result: String) {
        AdLogger.logDebug("AppOpenAdmob loadInAppAds fallback ads=$result")
    }
}
