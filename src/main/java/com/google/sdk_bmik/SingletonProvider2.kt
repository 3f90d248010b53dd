package com.google.sdk_bmik

object SingletonProvider2 : () -> AdmobBannerAds {
    /**
     * Creates the shared AdmobBannerAds at most once, locked on analyticsHelper.
     */
    override fun invoke(): AdmobBannerAds = synchronized(lock = AdmobBannerAds.analyticsHelper) {
        var instance = AdmobBannerAds.sInstance
        if (instance == null) {
            instance = AdmobBannerAds()
            AdmobBannerAds.sInstance = instance
        }
        instance
    }
}
