/*
 * Runs the pending data-init action once and clears it, so a second run does nothing until a new
 * listener is set.
 */
package com.google.sdk_bmik

class InvokeDataInitListener(
    private val adsController: AdMobController
) {

    fun run() {
        adsController.onDataInitSuccessListener?.action?.invoke()
        adsController.onDataInitSuccessListener = null
    }
}
