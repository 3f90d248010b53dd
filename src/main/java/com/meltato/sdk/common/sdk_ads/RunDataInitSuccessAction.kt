/*
 * Invokes the pending init-success action once, then drops the listener.
 */
package com.meltato.sdk.common.sdk_ads

internal fun ConfigAds.runDataInitSuccessAction() {
    onDataInitSuccessListener?.action?.invoke()
    onDataInitSuccessListener = null
}
