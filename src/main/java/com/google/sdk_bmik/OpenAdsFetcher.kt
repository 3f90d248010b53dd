/*
 * Requests open ads from the controller and passes the result to a LaunchAdsDetailsHandler built
 * from the same controller and key.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController

class OpenAdsFetcher(
    private val controller: SDKBaseController,
    private val adsKey: String
) {

    fun fetch() {
        controller.getOpenAds(
            LaunchAdsDetailsHandler(
                controller = controller,
                adsKey = adsKey
            )
        )
    }
}
