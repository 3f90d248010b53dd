package com.google.sdk_bmik

/**
 * Creates a new native ad loader.
 */
object AdsStateFactory : () -> NativeAdmobLoader {
    override fun invoke(): NativeAdmobLoader {
        // Each call builds a new loader. Nothing is cached.
        return NativeAdmobLoader()
    }
}
