/*
 * Each call returns a new Handler on the main looper. The companion instance is shared.
 */
package com.google.sdk_bmik

import android.os.Handler
import android.os.Looper

class MainHandlerProvider2 : () -> Handler {

    override fun invoke(): Handler = Handler(Looper.getMainLooper())

    companion object {
        val instance: MainHandlerProvider2 = MainHandlerProvider2()
    }
}
