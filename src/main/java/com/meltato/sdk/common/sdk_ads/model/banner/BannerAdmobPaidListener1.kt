/*
 * Routes AdMob paid events for a banner to a static handler chosen by classId. The default 0 goes
 * to BannerAdmob.reportPaidValue, and any other value goes to
 * BannerAdmobLoadAndShowAds1.handlePaidValue. Each handler receives the activity, ad detail, view
 * and value.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener

class BannerAdmobPaidListener1(private val activity: Activity, private val detail: AdsDetail, private val view: AdView, private val classId: Int = 0) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        when (classId) {
            0 -> BannerAdmob.reportPaidValue(activity, detail, view, value)
            else -> BannerAdmobLoadAndShowAds1.handlePaidValue(activity, detail, view, value)
        }
    }
}
