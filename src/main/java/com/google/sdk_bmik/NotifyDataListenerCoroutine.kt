/*
 * Delivers true to the controller's data listener, if set, then clears it so later calls do
 * nothing.
 */
package com.google.sdk_bmik

internal class NotifyDataListenerCoroutine (private val adsController: AdMobController) {
    operator fun invoke() {
        val listener = this.adsController.onDataGetSuccessListener
        if (listener != null) {
            listener.invoke(true)
        }
        this.adsController.onDataGetSuccessListener = null
    }

}
