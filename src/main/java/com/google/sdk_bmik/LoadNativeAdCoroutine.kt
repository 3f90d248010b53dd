/*
 * Looks up the ads configuration for a key and decides whether to hand control straight back
 * through onFinish. Only a NATIVE_AD detail matters. With one present and UtilsAds allowing loads,
 * onFinish is skipped for AdMob and invoked for other networks. Every other outcome invokes
 * onFinish, including a missing repository or a thrown exception.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.utils.UtilsAds

// Calls onFinish unless an AdMob native ad is configured for the key and ads may be loaded
suspend fun loadNativeAdCoroutine(
    sdkBaseController: SDKBaseController,
    adsKey: String,
    activity: Activity,
    onFinish: (() -> Unit)?
) {
    var adsDetail: AdsDetail? = null
    try {
        val adsDatabase = sdkBaseController.getCommonAdsRepository()
        if (adsDatabase == null) {
            onFinish?.invoke()
            return
        }
        val adsDto = adsDatabase.loadAdsByKey(adsKey)
        if (adsDto != null) {
            val listDetail = adsDto.adsDetails
            if (listDetail != null) {
                for (detail in listDetail) {
                    // Only the first detail whose type equals NATIVE_AD is kept; later matches are
                    // ignored.
                    if (detail.adsType == AdsType.NATIVE_AD.value) {
                        adsDetail = detail
                        break
                    }
                }
            }
        }
        if (adsDetail != null) {
            val checkHasLoadAds = UtilsAds.checkHasLoadAds(activity)
            if (checkHasLoadAds) {
                if (adsDetail.adsName != AdsName.AD_MOB.value) {
                    onFinish?.invoke()
                }
                // For AdMob this return ends without calling onFinish.
                return
            }
        }
        onFinish?.invoke()
    } catch (e: Exception) {
        // A failed lookup ends the same way as a missing configuration: it is logged and onFinish
        // is called.
        AdLogger.logDebug(e.message.toString())
        onFinish?.invoke()
    }
}
