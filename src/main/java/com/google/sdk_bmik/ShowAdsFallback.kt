/*
 * Function object that reports a load failure to the given AdHolder when invoked.
 */
package com.google.sdk_bmik

class ShowAdsFallback(
    private val callback: AdHolder
) : () -> Unit {

    override fun invoke() {
        callback.onAdsLoadFail()
    }
}
