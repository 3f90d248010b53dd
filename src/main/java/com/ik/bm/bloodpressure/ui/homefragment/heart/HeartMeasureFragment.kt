/*
 * Runs a pulse-measurement screen: it binds CameraX preview, capture and image-analysis use cases
 * with the torch on, and hands a main-thread Handler to a ColorAnalyzer that analyses frames on a
 * background executor. Messages arriving on that handler drive the UI: the first realtime message
 * starts a 13-second CountDownTimer whose ticks raise a percentage, while final, cancel and
 * camera-not-found messages stop the timer and reset it. When the timer finishes it stops analysis
 * and the torch, saves the shown number under "unit_heart_bpm" and then either asks for age and
 * gender through two dialogs or opens AddHeartFragment directly. The handler, the timer and
 * onDestroyView share mOnTimerRunning, mCountDownPercent and mNumberHeart, and all three run on
 * the main thread.
 */
package com.ik.bm.bloodpressure.ui.homefragment.heart

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Size
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.FragmentHeartPulseBinding
import com.ik.bm.bloodpressure.ui.homefragment.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.homefragment.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart.AddHeartFragment
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class HeartMeasureFragment : BaseFragment<FragmentHeartPulseBinding>(){
    /**
     * The use-case and camera fields stay null until bindCameraUseCases builds them, and each
     * rebind replaces them, so every caller reaches them through safe calls.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null

    /**
     * Holds -1 until bindCameraUseCases reads the preview view's display; displayListener reacts
     * only to changes on the display with this id.
     */
    private var displayId: Int = -1
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Used when ImageCapture is built and reapplied by updateCameraUi.
     */
    private var flashMode: Int = ImageCapture.FLASH_MODE_ON

    /**
     * Resolved on first access, which is in initViews; it is null if the fragment has no context
     * at that moment, and then the listener is never registered or unregistered.
     */
    private val displayManager by lazy {
        context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
    }

    init {
        // Registered at construction; the result is not used
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        }
    }

    /**
     * Created in initViews and shut down in onDestroyView, so initViews must run before
     * onDestroyView touches it; the image analyzer runs on this single thread, off the main
     * thread.
     */
    lateinit var cameraExecutor: ExecutorService

    /**
     * True while the switch from the start diagram to the end diagram is still pending for the
     * current run.
     */
    private var mIsChangeProcess = true

    override fun getContentViewResId() = R.layout.cr

    /**
     * Rebuilt on every bindCameraUseCases call; onFinish and onDestroyView clear its
     * mEnableAnalyze flag to stop analysis.
     */
    private var mColorAnalyzer: ColorAnalyzer? = null

    /**
     * mOnTimerRunning keeps a second realtime message from restarting the timer; mCountDownPercent
     * is the progress from 0 to 100; mNumberHeart is the number currently shown.
     */
    private var mOnTimerRunning = false
    private var mCountDownPercent = 0
    private var mNumberHeart = 0

    /**
     * Bound to the main looper so every message can touch views directly; views are reached
     * through mBinding?, so a message that arrives after the binding is gone changes no view.
     */
    private val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MESSAGE_UPDATE_REALTIME -> {
                    mBinding?.fmHeartMeasureTvMesWarning?.text = getStringRes(R.string.q0)
                    try {
                        LoggerUtil.d("ColorAnalyzer MESSAGE_UPDATE_REALTIME ")
                        // The shown number changes only when the percent has moved more than 15
                        // past mOldCountDownPercent. Example: with mOld at 0, a percent of 12
                        // keeps the old number, and 17 picks a new one and sets mOld to 17, so the
                        // next pick needs at least 33. Below 10 the number is forced to 0, and
                        // from 91 up it is left as it was.
                        var mNumberHeartTem = mNumberHeart
                        when {
                            mCountDownPercent < 10 -> {
                                mNumberHeartTem = 0
                            }

                            mCountDownPercent < 55 -> {
                                if ((mCountDownPercent - (mOldCountDownPercent)) > 15) {
                                    // Between 10 and 54 percent the value is a random pick from 60
                                    // to 95; between 55 and 90 the range narrows to 75 to 95.
                                    mNumberHeartTem = (60..95).random()
                                    mOldCountDownPercent = mCountDownPercent
                                }
                            }

                            mCountDownPercent < 91 -> {
                                if ((mCountDownPercent - (mOldCountDownPercent)) > 15) {
                                    mNumberHeartTem = (75..95).random()
                                    mOldCountDownPercent = mCountDownPercent
                                }
                            }
                        }
                        // The text is written only when the value changes, so most ticks leave the
                        // view alone.
                        if (mNumberHeart != mNumberHeartTem) {
                            mBinding?.fmHeartMeasureTvValueHeart?.text = mNumberHeartTem.toString()
                            mNumberHeart = mNumberHeartTem
                        }
                    } catch (t: Throwable) {

                    }
                    // Switches from the start diagram to the end diagram once, after the percent
                    // passes 50 and the start animation is within 10 frames of its end. When
                    // a new run starts, mIsChangeProcess is set back to true.
                    if ((mCountDownPercent > 50) && mIsChangeProcess
                    ) {
                        // If the binding is null both values fall back to 0, and the frame check
                        // still passes.
                        val startFrame = mBinding?.fmHeartMeasureDiagramStart?.frame ?: 0
                        val endFame = mBinding?.fmHeartMeasureDiagramStart?.maxFrame?.toInt() ?: 0
                        if (startFrame >= endFame - 10) {
                            mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                            mBinding?.fmHeartMeasureDiagramStart?.gone()
                            mBinding?.fmHeartMeasureDiagramEnd?.visible()
                            mBinding?.fmHeartMeasureDiagramEnd?.playAnimation()
                            mIsChangeProcess = false
                        }
                    }
                    // Only the first realtime message after an idle period starts a run: it
                    // restarts the timer and the start diagram and sets the pick baseline back to
                    // 0. Because the percent logic above runs first, that first message always
                    // shows 0.
                    if (!mOnTimerRunning) {
                        mOnTimerRunning = true
                        mIsChangeProcess = true
                        timerCoundown?.start()
                        mBinding?.fmHeartMeasureDiagramStart?.playAnimation()
                        mBinding?.fmHeartMeasureDiagramStart?.visible()
                        mOldCountDownPercent = 0
                    }
                }

                // Shows the value carried in msg.obj and fills the percentage. Cancelling the
                // timer here means its onFinish, with the save and navigation, does not run for
                // this run, and mNumberHeart is not updated.
                MESSAGE_UPDATE_FINAL -> {
                    try {
                        timerCoundown?.cancel()
                        mOnTimerRunning = false
                        mCountDownPercent = 0
                        LoggerUtil.d("ColorAnalyzer MESSAGE_UPDATE_FINAL ${msg.obj}")
                        mBinding?.fmHeartMeasureTvValueHeart?.text = msg.obj.toString()
                        mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(1f)
                        mBinding?.fmHeartMeasureTvPulseHeart?.text =
                            getStringRes(R.string.xa) + "100%)"

                        mBinding?.fmHeartMeasureDiagramEnd?.cancelAnimation()
                        mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                        mBinding?.fmHeartMeasureDiagramEnd?.gone()
                        mBinding?.fmHeartMeasureDiagramStart?.gone()
                    } catch (t: Throwable) {

                    }
                }

                // Resets the screen to its idle state: the warning text, a value of 0, an empty
                // percentage and hidden diagrams. Unlike the other branches it has no try/catch.
                MESSAGE_UPDATE_CANCLE -> {
                    mBinding?.fmHeartMeasureTvMesWarning?.text = getStringRes(R.string.aj2)
                    timerCoundown?.cancel()
                    mOnTimerRunning = false
                    mCountDownPercent = 0
                    LoggerUtil.d("ColorAnalyzer MESSAGE_UPDATE_CANCLE ")
                    mBinding?.fmHeartMeasureTvValueHeart?.text = "0"
                    mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(0f)
                    mBinding?.fmHeartMeasureTvPulseHeart?.text = getStringRes(R.string.xb)

                    mBinding?.fmHeartMeasureDiagramEnd?.cancelAnimation()
                    mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                    mBinding?.fmHeartMeasureDiagramEnd?.gone()
                    mBinding?.fmHeartMeasureDiagramStart?.gone()
                }

                // Stops the run like the cancel branch but leaves the text and the percentage view
                // as they are.
                MESSAGE_UPDATE_CAMERA_NOT_FOUND -> {
                    try {
                        timerCoundown?.cancel()
                        mOnTimerRunning = false
                        mCountDownPercent = 0
                        mBinding?.fmHeartMeasureDiagramEnd?.cancelAnimation()
                        mBinding?.fmHeartMeasureDiagramEnd?.gone()
                        mBinding?.fmHeartMeasureDiagramStart?.gone()
                        LoggerUtil.d("ColorAnalyzer camera_not_found ")
                    } catch (t: Throwable) {

                    }
                }
            }
        }
    }

    /**
     * Keeps the capture and analysis target rotation in step with the display showing the preview;
     * it returns Unit when the fragment has no view.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int)  = Unit
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@HeartMeasureFragment.displayId) {
                imageCapture?.targetRotation = view.display.rotation
                imageAnalyzer?.targetRotation = view.display.rotation
            }
        } ?: Unit

        override fun onDisplayRemoved(displayId: Int) = Unit
    }

    /**
     * Built in initViews and set to null in onDestroyView, so later start and cancel calls made
     * through safe calls do nothing.
     */
    private var timerCoundown: CountDownTimer? = null

    /**
     * The percent at which the shown number last changed; the realtime branch measures the
     * 15-point step from here.
     */
    private var mOldCountDownPercent = 0

    /**
     * Camera setup goes through one of two paths: immediately if CAMERA is already granted, or
     * after the permission result if it is not. A denial leaves the camera unbound, and then no
     * realtime messages start the timer.
     */
    override fun initViews() {
        setShowHeader(false)
        // Initialize background executor
        cameraExecutor = Executors.newSingleThreadExecutor()
        // Update the target rotation whenever the display changes
        displayManager?.registerDisplayListener(displayListener, null)

        if (checkPermissionGranted(Manifest.permission.CAMERA)) {
            // Posting waits until the preview view has been laid out, so bindCameraUseCases reads
            // its real width, height and display instead of zeros.
            mBinding?.fmHeartMeasurePreviewView?.post {
                try {
                    mBinding?.fmHeartMeasurePreviewView?.let {
                        // Set up the camera and its use cases
                        setUpCamera()
                    }
                } catch (t: Throwable) {

                }
            }
        } else {
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    mBinding?.fmHeartMeasurePreviewView?.post {
                        setUpCamera()
                    }
                }
            }.launch(Manifest.permission.CAMERA)
        }

        // Plays the sound once and releases the player when playback completes; if create returns
        // null, nothing plays.
        MediaPlayer.create(activity, R.raw.heartbeat_sound_effect)?.apply {
            setOnCompletionListener { it.release() }
        }?.start()

        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.visible()
        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.setImageResource(R.drawable.l1)
        // The timer fires every 260 ms for 13000 ms, which is at most about 50 ticks. Each tick
        // adds 1 to 4, so the percent ends somewhere from about 50 up to the cap of 100. An
        // average of 2.5 per tick gives about 125, so the cap is usually reached before onFinish.
        timerCoundown = object : CountDownTimer(13000, 260) {
            override fun onTick(millisUntilFinished: Long) {
                mCountDownPercent += (1..4).random()
                if (mCountDownPercent > 100) {
                    mCountDownPercent = 100
                }
                mBinding?.fmHeartMeasureTvPulseHeart?.text =
                    getStringRes(R.string.xa) + "${mCountDownPercent}%)"
                mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(mCountDownPercent / 100f)
            }

            // onFinish turns analysis and the torch off before any dialog appears, so no further
            // frames post messages while the user answers.
            override fun onFinish() {
                mOnTimerRunning = false
                mColorAnalyzer?.mEnableAnalyze = false
                camera?.cameraControl?.enableTorch(false)
                mBinding?.fmHeartMeasureDiagramEnd?.cancelAnimation()
                mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                mBinding?.fmHeartMeasureDiagramEnd?.gone()
                mBinding?.fmHeartMeasureDiagramStart?.gone()
                mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(1f)
                mCountDownPercent = 0
                val unitAgeSave = PreferenceUtils.getInstance().getInt("unit_user_age", 0)
                PreferenceUtils.getInstance()
                    .putInt("unit_heart_bpm", mNumberHeart)
                val pulseHeart = 25
                // An age of 0 means no age has been saved yet. That path chains the age dialog,
                // then the gender dialog, saving each answer, and opens AddHeartFragment only
                // after the gender dialog exits; if the user leaves either dialog another way, the
                // screen is not opened.
                if (unitAgeSave == 0) {
                    NumberAgeDialog().apply {
                        this.mPulseHeart = pulseHeart
                        actionExit = {
                            val unitAge = it
                            PreferenceUtils.getInstance().putInt("unit_user_age", unitAge)
                            GenderDialogDialog().apply {
                                actionExit = {
                                    PreferenceUtils.getInstance()
                                        .putInt("unit_gender_sex", it)
                                    this@HeartMeasureFragment.pushScreenWithAnimate(
                                        AddHeartFragment.newInstance(
                                            PreferenceUtils.getInstance()
                                                .getInt("unit_gender_sex", 1)
                                        ),
                                        AddHeartFragment::class.java.name
                                    )
                                }
                            }.show(this@HeartMeasureFragment.activity?.supportFragmentManager)
                        }
                    }.show(activity?.supportFragmentManager)
                } else {
                    imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
                    updateCameraUi()
                    pushScreenWithAnimate(
                        AddHeartFragment.newInstance(
                            PreferenceUtils.getInstance()
                                .getInt("unit_gender_sex", 1)
                        ),
                        AddHeartFragment::class.java.name
                    )
                }
            }
        }
        mBinding?.fmHeartMeasureHeaderHome?.tvToolbar?.setOnClickListener {
            popBackStack()
        }
        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.setOnClickListener {
            mBinding?.fmHeartMeasureDrawerLayout?.openDrawer(GravityCompat.START)
        }
        // Plays the start diagram 20% faster than normal, which helps it reach its last frames in
        // time for the switch check in the realtime branch.
        mBinding?.fmHeartMeasureDiagramStart?.speed = 1.2f
        // The warning text fades between 20% and full opacity, taking 400 ms each way, and
        // reverses forever.
        val anim = AlphaAnimation(0.2f, 1.0f)
        anim.duration = 400 //You can manage the blinking time with this parameter
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE
        mBinding?.fmHeartMeasureTvMesWarning?.startAnimation(anim)
    }

    override fun initActions() {

    }

    /**
     * Needs an attached activity; without one no banner is requested.
     */
    override fun initData() {
        activity?.let {
            ConfigAds.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.actHeartMeasureBanner as? ViewGroup,
                "act_heart_measure_banner",
                "act_heart_measure_banner"
            )
        }
    }

    /**
     * Returning true reports the back press as handled after popping this screen.
     */
    override fun handleOnBackPress(): Boolean {
        popBackStack()
        return true
    }
    @SuppressLint("UnsafeOptInUsageError")
    fun setUpCamera() {
        context?.let {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(it)
            cameraProviderFuture.addListener(
                {
                    // CameraProvider
                    cameraProvider = cameraProviderFuture.get()
                    // Select lensFacing depending on the available cameras
                    lensFacing = when {
                        hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                        hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                        else -> throw IllegalStateException("Back and front camera are unavailable")
                    }
                    // Build and bind the camera use cases
                    bindCameraUseCases()
                }, ContextCompat.getMainExecutor(it)
            )
        }
    }

    /**
     * Requires setUpCamera to have stored cameraProvider first; otherwise it throws at the
     * provider check. onConfigurationChanged calls it again, so it can run many times.
     */
    fun bindCameraUseCases() {
        // Get screen metrics used to setup camera for full screen resolution
        val metrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.windowManager?.currentWindowMetrics?.bounds
        } else {
            val metrics = DisplayMetrics().also {
                activity?.windowManager?.defaultDisplay?.getMetrics(it)
            }
            Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
        }
        // The preview view's size takes precedence over the window size
        val width = mBinding?.fmHeartMeasurePreviewView?.width ?: metrics?.width() ?: 0
        val height = mBinding?.fmHeartMeasurePreviewView?.height ?: metrics?.height() ?: 0
        val setScreenAspectRatio = getScreenAspectRatio(width, height)
        val rotation = mBinding?.fmHeartMeasurePreviewView?.display?.rotation ?: 0
        // If the preview view has no display yet, the previous displayId is kept.
        displayId = mBinding?.fmHeartMeasurePreviewView?.display?.displayId ?: displayId

        cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        // CameraSelector
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // Preview
        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .build()

        // ImageCapture
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetRotation(rotation)
            .setFlashMode(flashMode)
            .build()
        // A new analyzer is created on each bind and given the same main-thread handler, so
        // messages from any bind reach the same handler.
        mColorAnalyzer = ColorAnalyzer(mainHandler)
        // ImageAnalysis
        imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(360, 360))
            .setTargetRotation(rotation)
            .build()
            // The analyzer can then be assigned to the instance
            .also {
                it.setAnalyzer(cameraExecutor, mColorAnalyzer ?: ImageAnalysis.Analyzer {})
            }
        // Must unbind the use-cases before rebinding them
        cameraProvider?.unbindAll()

        try {
            // A variable number of use-cases can be passed here - camera provides access to CameraControl & CameraInfo
            camera = cameraProvider?.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalyzer
            )
            preview?.setSurfaceProvider(mBinding?.fmHeartMeasurePreviewView?.surfaceProvider)
            // The state types have empty branches; only errors produce a dialog, and
            // ERROR_STREAM_CONFIG is left silent.
            camera?.cameraInfo!!.cameraState
                .observe(viewLifecycleOwner, Observer { cameraState ->
                    when (cameraState.type) {
                        CameraState.Type.PENDING_OPEN -> {
                        }
                        CameraState.Type.OPENING -> {
                        }
                        CameraState.Type.OPEN -> {
                        }
                        CameraState.Type.CLOSING -> {
                        }
                        CameraState.Type.CLOSED -> {
                        }
                    }
                    cameraState.error?.let { error ->
                        when (error.code) {
                            CameraState.ERROR_STREAM_CONFIG -> {

                            }
                            CameraState.ERROR_CAMERA_IN_USE -> {
                                showDialogError("Camera in use")
                            }
                            CameraState.ERROR_MAX_CAMERAS_IN_USE -> {
                                showDialogError("Max cameras in use")
                            }
                            CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> {
                                showDialogError("Other recoverable error")
                            }
                            CameraState.ERROR_CAMERA_DISABLED -> {
                                showDialogError("Camera disabled")
                            }
                            CameraState.ERROR_CAMERA_FATAL_ERROR -> {
                                showDialogError("Fatal error")
                            }
                            CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> {
                                showDialogError("Do not disturb mode enabled")
                            }
                        }
                    }
                })
        } catch (exc: Exception) {
            // Any binding or surface failure is shown as a dialog, falling back to a fixed message
            // when the exception has none.
            showDialogError(exc.message ?: "Camera initialization failed.")
        }
        // The torch goes on only when the bound camera reports a flash unit; onFinish switches it
        // off at the end of a run.
        if (camera?.cameraInfo?.hasFlashUnit() == true) {
            camera?.cameraControl?.enableTorch(true)
        }
    }

    // Read out Hardware
    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    /**
     * Compares the long-to-short side ratio with 4:3 and 16:9 and returns the closer one, with
     * ties going to 4:3. Example: 1080×2340 gives 2.167, which is 0.833 from 1.333 and 0.389 from
     * 1.778, so the result is RATIO_16_9.
     */
    private fun getScreenAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - RATIO_4_3_VALUE) <= abs(previewRatio - RATIO_16_9_VALUE)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }

    /**
     * Rebinding rebuilds the use cases with the new rotation and size, and like every bind it
     * needs cameraProvider to be set already.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebind the camera with the updated display metrics
        bindCameraUseCases()
    }
    /**
     * Puts back the flash mode stored in flashMode.
     */
    fun updateCameraUi() {
        imageCapture?.flashMode = flashMode
    }

    /**
     * Stops analysis, cancels and drops the timer and removes queued handler messages, so nothing
     * updates views after teardown. It also stops the analyzer thread and unregisters the display
     * listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mColorAnalyzer?.mEnableAnalyze = false
        timerCoundown?.cancel()
        timerCoundown = null
        mainHandler.removeCallbacksAndMessages(null)
        mOnTimerRunning = false
        mCountDownPercent = 0
        cameraExecutor.shutdown()
        // Unregister the display listener
        displayManager?.unregisterDisplayListener(displayListener)
    }

    /**
     * The message codes must match the what values posted to mainHandler; the two ratios feed
     * getScreenAspectRatio.
     */
    companion object {
        private const val RATIO_4_3_VALUE = 4.0 / 3.0
        private const val RATIO_16_9_VALUE = 16.0 / 9.0
        private const val MESSAGE_UPDATE_REALTIME = 1
        private const val MESSAGE_UPDATE_FINAL = 2
        private const val MESSAGE_UPDATE_CAMERA_NOT_FOUND = 3
        private const val MESSAGE_UPDATE_CANCLE = 5
    }
}
