package com.google.sdk_bmik

object SingletonProvider2 : () -> AdmobBannerAds {
    /**
     * Creates the shared AdmobBannerAds at most once, locked on this provider.
     */
    override fun invoke(): AdmobBannerAds = synchronized(lock = this) {
        var instance = AdmobBannerAds.sInstance
        if (instance == null) {
            instance = AdmobBannerAds()
            AdmobBannerAds.sInstance = instance
        }
        instance
    }
}
