/*
 * Function object that, when invoked, tells the held AdHolder its ads have loaded.
 */
package com.google.sdk_bmik

internal class ShowFloorAdsLambda(private val callback: AdHolder) : () -> Unit {
    override fun invoke() {
        callback.onAdsLoaded()
    }
}
