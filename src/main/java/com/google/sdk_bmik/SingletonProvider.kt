/*
 * Returns the shared BannerAdsMaxController, creating and storing one on the first call if none is
 * set.
 */
package com.google.sdk_bmik

object SingletonProvider : () -> BannerAdsMaxController {

    override fun invoke(): BannerAdsMaxController {
        return BannerAdsMaxController.instance ?: BannerAdsMaxController().also { BannerAdsMaxController.instance = it }
    }
}
