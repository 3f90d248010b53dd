package com.meltato.android.sdk.utils

/**
 * Product ids the billing code knows: subscriptions, one-time purchases, and the packages that
 * remove ads. The app adds its own ids at start.
 */
object AdsConstant {
    @JvmField
    val LIST_CONFIG_SUB: ArrayList<String> = arrayListOf()

    @JvmField
    val LIST_CONFIG_PUR: ArrayList<String> = arrayListOf()

    @JvmField
    val listPackageRemoveAds: ArrayList<String> = arrayListOf()
}
