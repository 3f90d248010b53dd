/*
 * Bridges a lifecycle owner's state changes to the SDK: onStart tells the callback's application
 * that the owner came to the foreground, and onPause asks SDKBaseController to check for a remote
 * config update. The other callbacks only null-check the callback. Both active paths cast the
 * callback to ApplicationHolder, so it must implement that interface.
 */
package com.meltato.android.sdk.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.meltato.android.sdk.SDKBaseController
import com.google.sdk_bmik.AdsMarkerInterface
import com.google.sdk_bmik.ApplicationHolder
import java.util.Objects

class SDKLifecycleObserver(@JvmField val callback: AdsMarkerInterface) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Objects.requireNonNull(callback)

    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Objects.requireNonNull(callback)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // This cast sits outside runCatching, so a callback that is not an ApplicationHolder
        // throws ClassCastException here rather than being ignored.
        val application = (callback as ApplicationHolder).application
        // Failures while refreshing the remote config are ignored
        runCatching {
            // The second argument is 10 * 60 * 1000 = 600000 milliseconds, which is ten minutes.
            SDKBaseController.getInstance().checkUpdateRemoteConfig(application, 10 * 60 * 1000L)
        }

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Objects.requireNonNull(callback)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        (callback as ApplicationHolder).application.onAppForeground(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        Objects.requireNonNull(callback)
    }


}
