/*
 * A zero-argument callback that calls requestLoad on the held AdsCallback each time it is invoked.
 */
package com.google.sdk_bmik

class ShowAdLambda(
    private val target: AdsCallback
) : () -> Unit {
    override fun invoke() {
        
        target.requestLoad()

    }
}
