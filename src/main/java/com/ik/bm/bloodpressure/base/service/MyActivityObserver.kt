/*
 * Lifecycle observer that runs the supplied callback every time the observed owner reaches the
 * started state, after the default handling.
 */
package com.ik.bm.bloodpressure.base.service

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class MyActivityObserver(private val onStart: () -> Unit) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        onStart.invoke()
    }
}
