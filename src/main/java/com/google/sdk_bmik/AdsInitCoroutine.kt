/*
 * Suspend callable that runs the controller's initAds with the stored context when invoked.
 */
package com.google.sdk_bmik

import android.content.Context

internal class AdsInitCoroutine (private val adsController: AdMobController, private val context: Context) {
    suspend operator fun invoke() {
        this.adsController.initAds(context)
    }
}
