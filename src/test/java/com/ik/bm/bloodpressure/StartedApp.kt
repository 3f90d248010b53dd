package com.ik.bm.bloodpressure

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.splash.ActSplash
import com.meltato.android.sdk.SDKBaseController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helpers: the app's start from the launcher (as AppStartTest checks it) and waiting on its work. */
object StartedApp {

    /** AppDatabase's singleton outlives Robolectric's per-test application: each start opens a fresh one. */
    fun resetDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    /**
     * FileProvider keeps the paths it resolved (under the app's data dir) for the process; each test's
     * application has a data dir of its own, as a new process would.
     */
    private fun forgetFileProviderPaths() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper (timers, posts) until [activity] starts its next screen. */
    fun nextScreenAfter(activity: Activity): Intent {
        repeat(60) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no next screen was started")
    }

    /** The manifest's launcher activity, started as the launcher would. */
    fun launch(intent: Intent? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        forgetFileProviderPaths()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ActSplash::class.java.name, launcher.component!!.className)
        intent?.extras?.let { launcher.putExtras(it) }
        return Robolectric.buildActivity(ActSplash::class.java, launcher).setup().get()
    }

    fun openMain(intent: Intent): MainActivity {
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return main
    }

    /** A later start (language already chosen): launcher -> splash -> main screen, on a fresh database. */
    fun start(extras: Intent? = null): MainActivity {
        resetDatabase()
        PreferenceUtils.getInstance().setFirstLanguage(true)
        val next = nextScreenAfter(launch(extras))
        // The start's config fetch has succeeded; the SDK reads the config on a background thread.
        waitUntil { !SDKBaseController.getInstance().onFetchConfig }
        return openMain(next)
    }

    /** Runs [block] while the Remote Config stand-in's backend publishes [values], as `-Dremote.config.values=FILE` makes it. */
    fun <T> publishing(values: Map<String, String>, block: () -> T): T {
        val file = java.io.File.createTempFile("remote-config", ".xml")
        file.writeText(values.entries.joinToString("", "<defaultsMap>", "</defaultsMap>") { (key, value) ->
            "<entry><key>$key</key><value>$value</value></entry>" })
        System.setProperty("remote.config.values", file.path)
        try {
            return block()
        } finally {
            System.clearProperty("remote.config.values")
            file.delete()
        }
    }

    fun mainFragment(main: Activity) =
        (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    /** The fragment last added to the activity's own fragment manager (the screen on top). */
    fun topFragment(main: Activity): Fragment =
        (main as MainActivity).supportFragmentManager.fragments.last()

    /** Idles the main looper until [condition] holds (background work such as Room's is real here). */
    fun waitUntil(message: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out: ${message()}", condition())
    }

    /** Lays out the window (pagers add their pages, lists bind their rows), then runs what it posted. */
    fun layout(main: Activity) {
        val decor = main.window.decorView
        decor.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
    }

    /** The Home tab's screen (page 0 of MainFragment's pager), once the pager has added it. */
    fun home(main: Activity): com.ik.bm.bloodpressure.ui.fmHome.HomeFragment {
        layout(main)
        return mainFragment(main).listFm[0].first as com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
    }

    /** Home's heart tile, which the start's fetched config (the xml defaults' other_config_data) puts on the screen. */
    fun heartTile(main: Activity): android.view.View =
        (home(main).mBinding as com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding).fmHomeFeatureHeartRate
            .also { assertTrue(it.isShown) }

    /** Waits (running posts, ads' failures, transactions) until a screen of type [T] is added, and returns it. */
    inline fun <reified T : Fragment> shown(main: Activity): T {
        val fm = (main as MainActivity).supportFragmentManager
        waitUntil({ fm.fragments }) { layout(main); fm.fragments.any { it is T && it.isAdded && it.view != null } }
        return fm.fragments.filterIsInstance<T>().last()
    }
}

/** The fragment of type [T] last added to the activity's own fragment manager, if any. */
inline fun <reified T : Fragment> StartedApp.screen(main: Activity): T? =
    (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

/** A camera frame as CameraX hands it to an analyzer: YUV_420_888 planes (V plane VU-interleaved, as on devices) of one colour. */
fun StartedApp.cameraFrame(r: Int, g: Int, b: Int, w: Int = 8, h: Int = 8): androidx.camera.core.ImageProxy {
    val y = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
    val u = (-0.169 * r - 0.331 * g + 0.5 * b + 128).toInt().toByte()
    val v = (0.5 * r - 0.419 * g - 0.081 * b + 128).toInt().toByte()
    fun plane(bytes: ByteArray) = object : android.media.Image.Plane() {
        override fun getRowStride() = w
        override fun getPixelStride() = 1
        override fun getBuffer(): java.nio.ByteBuffer = java.nio.ByteBuffer.wrap(bytes)
    }
    val image = object : android.media.Image() {
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getWidth() = w
        override fun getHeight() = h
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = arrayOf(plane(ByteArray(w * h) { y }),
            plane(ByteArray(0)), plane(ByteArray(w * h / 2) { if (it % 2 == 0) v else u }))
        override fun close() {}
    }
    return java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
        arrayOf(androidx.camera.core.ImageProxy::class.java)) { _, m, _ -> if (m.name == "getImage") image else null }
        as androidx.camera.core.ImageProxy
}

/**
 * Robolectric has no native JPEG encoder for YuvImage: this one turns the NV21 data into pixels and
 * compresses them with Bitmap (real under NATIVE graphics), as the device's encoder would.
 */
@org.robolectric.annotation.Implements(android.graphics.YuvImage::class)
class ShadowYuvJpeg {
    @org.robolectric.annotation.RealObject
    lateinit var real: android.graphics.YuvImage

    @org.robolectric.annotation.Implementation
    fun compressToJpeg(rect: android.graphics.Rect, quality: Int, stream: java.io.OutputStream): Boolean {
        val (w, h, d) = Triple(real.width, real.height, real.yuvData)
        val px = IntArray(w * h) { i ->
            val c = w * h + (i / w / 2) * w + (i % w / 2) * 2
            val (yy, v, u) = Triple(d[i].toInt() and 255, (d[c].toInt() and 255) - 128, (d[c + 1].toInt() and 255) - 128)
            android.graphics.Color.rgb((yy + 1.402 * v).toInt().coerceIn(0, 255),
                (yy - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255), (yy + 1.772 * u).toInt().coerceIn(0, 255))
        }
        return android.graphics.Bitmap.createBitmap(px, w, h, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, quality, stream)
    }
}

/** Scrolls the wheel as a finger would, one row at a time, until it shows [target]. */
fun com.shawnlin.numberpicker.NumberPicker.scrollWheelTo(target: Int) = scrollWheel(this, target) { value }

fun android.widget.NumberPicker.scrollWheelTo(target: Int) = scrollWheel(this, target) { value }

private fun scrollWheel(wheel: android.view.View, target: Int, value: () -> Int) {
    repeat(5000) { if (value() != target) wheel.scrollBy(0, if (value() > target) 4 else -4) }
    assertEquals(target, value())
}
