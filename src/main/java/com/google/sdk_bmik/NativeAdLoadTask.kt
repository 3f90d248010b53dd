/*
 * Looks up the native-ad entry configured for a tag and decides whether to call onFinish or hide
 * the container. Any exception is logged and handled like the no-ad path: the container is hidden
 * and onFinish is called.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.utils.UtilsAds

suspend fun SDKBaseController.loadNativeAdTask(
    tag: String,
    act: Activity,
    nativeContainer: ViewGroup?,
    onFinish: (() -> Unit)?
) {
    try {
        var nativeAds: AdsDetail? = null
        getCommonAdsRepository()?.loadAdsByKey(tag)?.let {
            // The first native-type detail wins; a null repository, result or list leaves
            // nativeAds null and takes the hiding path below.
            it.adsDetails?.firstOrNull { ads ->
                ads.adsType == AdsType.NATIVE_AD.value
            }?.let { ads -> nativeAds = ads }
        }

        if (nativeAds != null && UtilsAds.checkHasLoadAds(act)) {
            // With a usable ad but a null container, nothing is called at all.
            if (nativeContainer != null) {
                if (nativeAds!!.adsName == AdsName.AD_MOB.value) {
                    // For AdMob, onFinish runs only while mAdMobViewExitApp is null.
                    if (mAdMobViewExitApp == null) {
                        onFinish?.invoke()
                    }
                } else {
                    onFinish?.invoke()
                }
            }
        } else {
            nativeContainer?.visibility = ViewGroup.GONE
            onFinish?.invoke()
        }
    } catch (e: Exception) {
        AdLogger.logDebug(e.message.toString())
        nativeContainer?.visibility = ViewGroup.GONE
        onFinish?.invoke()
    }
}
