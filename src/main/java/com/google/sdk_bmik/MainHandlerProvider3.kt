/*
 * Each call returns a new Handler bound to the main looper, as a () -> Handler function.
 */
package com.google.sdk_bmik

import android.os.Handler
import android.os.Looper

object MainHandlerProvider3 : () -> Handler {
    override operator fun invoke(): Handler = Handler(Looper.getMainLooper())
}
