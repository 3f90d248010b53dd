/*
 * Tracks connectivity for the SDK application: each network gain or loss updates
 * application.isInternetAvailable and is forwarded to every registered custom callback, and a gain
 * also asks the controller singleton to check the remote config.
 */
package com.meltato.android.sdk

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(
    private val application: SDKBaseApplication
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        // Set before the listeners run, so any listener reading isInternetAvailable sees the new
        // state.
        application.isInternetAvailable = true

        val listener = application.mCustomOnNetworkConnectivityCallback
        if (listener != null) {
            for (l in listener) {
                l.onAvailable(network)
            }
        }

        SDKBaseController.getInstance().checkUpdateRemoteConfig(application, 300 * 1000L)
    }

    override fun onLost(network: Network) {
        super.onLost(network)

        application.isInternetAvailable = false

        val listener = application.mCustomOnNetworkConnectivityCallback
        if (listener != null) {
            for (l in listener) {
                l.onLost(network)
            }
        }
    }
}
