/*
 * Feeds six synthetic camera frames, blue fixed at 30, into a ColorAnalyzer whose main-looper
 * handler records each message code it gets, then drains the looper and checks the recorded
 * sequence.
 */
package com.ik.bm.bloodpressure.ui.homeFeature.heart

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.ik.bm.bloodpressure.ShadowYuvJpeg
import com.ik.bm.bloodpressure.StartedApp
import com.ik.bm.bloodpressure.cameraFrame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvJpeg::class])
@RunWith(RobolectricTestRunner::class)
class ColorAnalyzerTest {

    /** A red centre (r > 130, g and b < 100) is a finger (1) on every frame; the first other frame resets (5), once. */
    @Test
    fun redFramesAreAFingerOthersResetOnce() {
        val seen = ArrayList<Int>()
        val analyzer = ColorAnalyzer(object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) { seen.add(msg.what) }
        })
        // Trace: 200/30 twice gives 1, 1; 120/30 fails r > 130 and gives the single 5; 200/120 and
        // 30/30 send nothing more; the last 200/30 gives 1.
        listOf(200 to 30, 200 to 30, 120 to 30, 200 to 120, 30 to 30, 200 to 30).forEach { (r, g) ->
            analyzer.analyze(StartedApp.cameraFrame(r, g, 30))
            Thread.sleep(160)
        }
        // Queued handler messages are only delivered once the main looper is idled here.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(1, 1, 5, 1), seen)
    }
}
