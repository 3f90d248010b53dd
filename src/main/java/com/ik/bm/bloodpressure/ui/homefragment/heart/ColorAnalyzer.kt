/*
 * Samples camera frames at most once every 150 ms. Each sampled frame becomes a Bitmap, and its
 * center pixel shows whether the lens is covered by something strongly red. Results go to the
 * handler as message 1 while red is seen and as message 5 when red is lost; mSendOther makes
 * message 5 fire only once per loss of red. Every frame, sampled or not, is stored in mLastImage,
 * and it is closed only while mEnableAnalyze is true.
 */
package com.ik.bm.bloodpressure.ui.homefragment.heart

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Handler
import android.os.Message

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.ik.bm.bloodpressure.base.util.LoggerUtil

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

class ColorAnalyzer(var handler: Handler?) : ImageAnalysis.Analyzer {
    /**
     * Time of the last sampled frame. Because it starts at 0, the first frame is always sampled.
     */
    var lastTimeStamp = 0L
    var mEnableAnalyze = true
    var mLastImage: ImageProxy? = null
    /**
     * Starts true, so the first non-red frame also sends message 5.
     */
    var mSendOther = true

    override fun analyze(imageProxy: ImageProxy) {
        val currentTimeMillis = System.currentTimeMillis()
        val millis = TimeUnit.MILLISECONDS.toMillis(150)
        if (currentTimeMillis - this.lastTimeStamp >= millis) {
            val rowBitmap: Bitmap? = try {
                val image: Image? = imageProxy.image
                if (image != null) {
                    toBitmap(image)
                } else {
                    null
                }
            } catch (e: Exception) {
                null
            }
            // A frame that could not be converted gives pixel 0. All its channels read 0, so it
            // counts as not red.
            val pixel = if (rowBitmap != null) {
                rowBitmap.getPixel(rowBitmap.width / 2, rowBitmap.height / 2)
            } else {
                0
            }
            val red = Color.red(pixel)
            val blue = Color.blue(pixel)
            val green = Color.green(pixel)
            // A mostly red center pixel means the finger covers the camera
            if (red > 130 && blue < 100 && green < 100) {
                handler?.sendMessage(Message.obtain(handler, 1))
                this.mSendOther = true
            } else if (this.mSendOther) {
                handler?.sendMessage(Message.obtain(handler, 5))
                this.mSendOther = false
            }
            LoggerUtil.d("ColorAnalyzer: r=" + red + ",b=" + blue + ",g=" + green)
            this.lastTimeStamp = currentTimeMillis
        }

        // Closing the frame returns it to the camera pipeline. While mEnableAnalyze is false, the
        // frame stays open and is only kept here.
        this.mLastImage = imageProxy
        if (this.mEnableAnalyze) {
            imageProxy.close()
        }
    }

    /**
     * Copies plane 0, then plane 2, then plane 1 into one array and wraps it as NV21. It then
     * compresses the whole frame to JPEG at quality 50 and decodes that back into a Bitmap.
     */
    fun toBitmap(image: Image): Bitmap {
        val imageBuffer0 = image.planes[0].buffer
        val imageBuffer1 = image.planes[1].buffer
        val imageBuffer2 = image.planes[2].buffer
        val y = imageBuffer0.remaining()
        val u = imageBuffer1.remaining()
        val v = imageBuffer2.remaining()
        val bArr = ByteArray((y + u) + v)
        imageBuffer0.get(bArr, 0, y)
        imageBuffer2.get(bArr, y, v)
        imageBuffer1.get(bArr, y + v, u)
        val yuvImage =
            YuvImage(bArr, ImageFormat.NV21, image.width, image.height, null)
        val byteArrayOutputStream = ByteArrayOutputStream()
        yuvImage.compressToJpeg(
            Rect(0, 0, yuvImage.width, yuvImage.height),
            50,
            byteArrayOutputStream
        )
        val byteArray = byteArrayOutputStream.toByteArray()
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
    }
}
