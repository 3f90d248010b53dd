/*
 * Passes AdMob banner events on to the caller. A successful load or a failed load runs the
 * matching one-shot callback held in a Ref and then sets that Ref to null, so any later event of
 * the same kind does nothing. Clicks, closes, impressions and opens each call a different method
 * on the optional AdsToggle, always passing false.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerAdListener5(
   private val loadedCallback: Ref.ObjectRef<(() -> Unit)?>,
   private val adDetail:AdsFloorDetail,
   private val failedCallback:Ref.ObjectRef<(() -> Unit)?>,
   private val eventCallback: AdsToggle?,
) : AdListener() {

   override fun onAdClicked() {
      super.onAdClicked()
      eventCallback?.requestLoad(false)
   }

   override fun onAdClosed() {
      super.onAdClosed()
      eventCallback?.requestShow(false)
   }

   override fun onAdFailedToLoad(loadAdError: LoadAdError) {
      super.onAdFailedToLoad(loadAdError)
      AdLogger.logDebug("BaseBannerAds BannerAdsMob fetAdsParallel: onAdFailedToLoad=${adDetail.priority},loadAdError=${loadAdError.message}")
      // The callback runs before it is cleared, so it fires once per value stored in the Ref, and
      // other holders of the same Ref then see null.
      failedCallback.element?.invoke()
      failedCallback.element = null
   }

   override fun onAdImpression() {
      super.onAdImpression()
      eventCallback?.requestHide(false)
   }

   override fun onAdLoaded() {
      super.onAdLoaded()
      loadedCallback.element?.invoke()
      loadedCallback.element = null
   }

   override fun onAdOpened() {
      super.onAdOpened()
      eventCallback?.requestRefresh(false)
   }
}
