/*
 * Tints an ImageView; SRC_IN paints color over the image's opaque pixels.
 */
package com.belnoren.commons.extensions

import android.graphics.PorterDuff
import android.widget.ImageView

fun ImageView.applyColorFilter(color: Int) = setColorFilter(color, PorterDuff.Mode.SRC_IN)
