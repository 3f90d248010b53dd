package com.google.sdk_bmik

import android.os.Handler
import android.os.Looper

/**
 * Creates a handler on the main looper.
 */
object MainHandlerProvider4 : () -> Handler {
    /**
     * Each call returns a new Handler. All of them post to the main thread.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
