/*
 * Turns received open-ads details into an in-app open-ads load, started on the main dispatcher in
 * the controller's coroutine scope.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LaunchAdsDetailsHandler(
    private val controller: SDKBaseController,
    private val adsId: String
) : (OpenAdsDetails) -> Unit {

    override fun invoke(details: OpenAdsDetails) {
        // invoke returns at once; the load runs later on the main thread and is cancelled with the
        // controller's scope.
        controller.coroutineScope.launch(Dispatchers.Main) {
            InAppOpenAdsLoader(
                details,
                controller,
                adsId
            ).invoke()
        }
    }

}
