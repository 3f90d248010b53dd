/*
 * Sends banner paid events to one of three static handlers. The arguments are stored as Any and
 * cast back on each event. The private constructor is reached only through the three public ones.
 * Each public constructor fixes classId to match its argument types, so the casts in onPaidEvent
 * line up with what was passed in.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdView

class BannerAdmobPaidListener3 private constructor(
    private val owner: Any,
    private val payload: Any,
    private val view: Any,
    private val classId: Int = 0
) : OnPaidEventListener {
    constructor(activity: Activity, item: BackUpAdsDto, adView: AdView): this (activity, item, adView, 0)
    constructor(context: Context, id: String, adView: AdView): this (context, id, adView, 1)
    constructor(activity: Activity, id: String, adView: AdManagerAdView): this (activity, id, adView, 2)
    override fun onPaidEvent(value: AdValue) {
        when (classId) {
            0 -> BannerAdmob.onPaidValue(owner as Activity, payload as BackUpAdsDto, view as AdView, value)
            1 -> BannerAdsController.onPaidValue(owner as Context, payload as String, view as AdView, value)
            else -> BaseBannerAds.onPaidValue(owner as Activity, payload as String, view as AdManagerAdView, value)
        }
    }
}
