/*
 * Shared zero-argument callback whose invoke does nothing.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

object EditHeartNoOpAction : Function0<Unit> {
    override fun invoke() {}
}
