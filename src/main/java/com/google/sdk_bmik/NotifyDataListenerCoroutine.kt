package com.google.sdk_bmik

internal class NotifyDataListenerCoroutine (private val adsController: AdMobController) {
    operator fun invoke() {
        // Fires the listener once, then clears it.
        val function1 = this.adsController.onDataGetSuccessListener
        if (function1 != null) {
            function1.invoke(true)
        }
        this.adsController.onDataGetSuccessListener = null
    }

}
