/*
 * Watches camera analysis frames for a strongly red centre pixel and reports what it sees to a
 * Handler. analyze keeps at most one frame per 150 ms, converts it with toBitmap and samples the
 * middle pixel. It sends message 1 for a red frame, or one message 5 when red stops, and
 * mSendOther carries that state from frame to frame.
 */
package com.ik.bm.bloodpressure.ui.homeFeature.heart

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Build
import android.os.Handler
import android.os.Message
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

class ColorAnalyzer(
    var handler: Handler?
) : ImageAnalysis.Analyzer {

    private var lastTimeStamp: Long = 0
    /**
     * Starts true and is re-armed by every red frame, so a run of non-red frames sends message 5
     * only once.
     */
    private var mSendOther: Boolean = true
    private var mLastImage: ImageProxy? = null
    /**
     * Only while this is true is each frame closed here, and CameraX delivers no further analysis
     * frames until the proxy is closed.
     */
    internal var mEnableAnalyze: Boolean = true

    override fun analyze(image: ImageProxy) {
        val currentTimestamp = System.currentTimeMillis()
        val timeInterval = TimeUnit.MILLISECONDS.toMillis(150L)
        // For example, if the last frame was processed at 1000 ms, a frame at 1100 ms is skipped
        // (but still closed below) and one at 1160 ms is processed.
        if (currentTimestamp - lastTimeStamp >= timeInterval) {
            var bitmap: Bitmap? = null
            try {
                // A null image or an exception during conversion leaves bitmap null, so r, g and b
                // become 0 and the frame counts as not red.
                image.image?.let {
                    bitmap = toBitmap(it)
                }
            } catch (e: Exception) {
            }

            val color = bitmap?.getPixel(bitmap!!.width / 2, bitmap!!.height / 2)
            val r = color?.let { Color.red(it) } ?: 0
            val b = color?.let { Color.blue(it) } ?: 0
            val g = color?.let { Color.green(it) } ?: 0

            // Message 1 while the centre pixel is dominated by red, message 5 once when that stops
            when (Build.BRAND) {
                "OPPO" -> {
                    // This brand uses looser bounds than the default branch: r=120, g=90, b=80
                    // counts as red here but fails the default r > 130 check.
                    if (r > 95 && b < 120 && g < 120) {
                        handler?.sendMessage(Message.obtain(handler, 1))
                        mSendOther = true
                    } else if (mSendOther) {
                        handler?.sendMessage(
                            Message.obtain(
                                handler,
                                5
                            )
                        )
                        mSendOther = false
                    }
                }
                else -> {
                    if (r > 130 && b < 100 && g < 100) {
                        handler?.sendMessage(Message.obtain(handler, 1))
                        mSendOther = true
                    } else if (mSendOther) {
                        handler?.sendMessage(
                            Message.obtain(
                                handler,
                                5
                            )
                        )
                        mSendOther = false
                    }
                }
            }

            LoggerUtil.d("ColorAnalyzer: r=$r,b=$b,g=$g")
            lastTimeStamp = currentTimestamp
        }
        mLastImage = image
        if (mEnableAnalyze) {
            image.close()
        }
    }

    /**
     * Copies the Y plane bytes, then the V plane, then the U plane into one NV21 array,
     * JPEG-encodes it at quality 50 and decodes it back, so the returned Bitmap carries
     * compression loss.
     */
    fun toBitmap(image: Image): Bitmap {
        val planes: Array<Image.Plane> = image.planes
        val yBuffer = planes[0].buffer
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer
        val ySize = yBuffer.remaining()
        val uSize = uBuffer.remaining()
        val vSize = vBuffer.remaining()
        val nv21 = ByteArray(ySize + uSize + vSize)
        yBuffer.get(nv21, 0, ySize)
        // NV21 expects the V bytes before the U bytes after the luma.
        vBuffer.get(nv21, ySize, vSize)
        uBuffer.get(nv21, ySize + vSize, uSize)
        val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(
            Rect(0, 0, yuvImage.width, yuvImage.height),
            50,
            out
        )
        val imageBytes: ByteArray = out.toByteArray()
        val bitmap: Bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        return bitmap
    }


}
