/*
 * Forwards each paid event from a banner AdView, with its activity and ad detail, to a static
 * handler picked by classId. The default 0 goes to BannerAdmob.logPaidEvent and 1 goes to
 * BannerAdmobLoadAds1.logPaidEvent. Any other value goes to BannerAdmob.trackPaidEvent.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener

class BannerAdmobPaidListener2(
    private val activity: Activity,
    private val detail: AdsDetail,
    private val view: AdView,
    private val classId: Int = 0
) : OnPaidEventListener {
    override fun onPaidEvent(value: AdValue) {
        when (classId) {
            0 -> BannerAdmob.logPaidEvent(activity, detail, view, value)
            1 -> BannerAdmobLoadAds1.logPaidEvent(activity, detail, view, value)
            else -> BannerAdmob.trackPaidEvent(activity, detail, view, value)
        }
    }
}
