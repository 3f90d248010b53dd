/*
 * Puts one AdMob banner view into a container as its only child; invoke() runs the same step, so
 * it can be passed as a plain callback.
 */
package com.google.sdk_bmik

import android.view.ViewGroup
import com.meltato.android.sdk.model.dto.AdsName
import com.google.android.gms.ads.AdView

class AdViewAttachAction(
    private val container: ViewGroup,
    private val adView: AdView
) : Function0<Unit> {
    fun addAdToContainer() {
        try {
            // Clearing first keeps the banner as the only child.
            container.removeAllViews()
            container.addView(adView)
        } catch (t: Throwable) {
            AdLogger.logDebug("banner ${AdsName.AD_MOB.value} cant add ads")
        }
    }

    override fun invoke() {
        addAdToContainer()
    }
}
