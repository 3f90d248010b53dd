/*
 * Drives a chain of open-ad loads over a shared iterator of ad entries. Each load failure calls
 * admob.preLoadAdNext again with the same arguments, which moves on to the iterator's remaining
 * entries, and the first success ends the chain.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.google.android.gms.ads.AdRequest

class PreLoadAdNextListener(
  private val callbackLoadAds: LoadOpenAdsListener?,
  private val callbackAds: (String) -> Unit,
  private val admob: AppOpenAdmob,
  private val listDto: Iterator<OpenAdsItemDetails>,
  private val request: AdRequest,
  private val trackingScreen: String,
  private val adsName: String,
  private val adsCustomId: Long,
) :
  LoadOpenAdsListener {
  // On failure, continue with the next remaining entry of the same iterator.
  override fun onAdsLoadFail(retry: Boolean) {
    admob.preLoadAdNext(
      listDto,
      request,
      callbackLoadAds,
      trackingScreen,
      adsName,
      adsCustomId,
      callbackAds
    )
  }

  /**
   * On success no further entries are tried. The outer listener is told the ad loaded, and
   * callbackAds receives the action "loaded".
   */
  override fun onAdsLoaded() {
    callbackLoadAds?.onAdsLoaded()
    callbackAds.invoke("loaded")
  }

}
