package com.google.sdk_bmik

/**
 * Load result of one ad holder (banner, native, interstitial floor...). [isBackup] tells
 * whether the result came from the backup ad id.
 */
interface AdHolder {
    fun onAdsLoaded(isBackup: Boolean = false)

    fun onAdsLoadFail(isBackup: Boolean = false)
}
