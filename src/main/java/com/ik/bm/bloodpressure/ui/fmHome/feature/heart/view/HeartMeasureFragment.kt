/*
 * Runs a timed heart-rate scan screen. After camera permission it binds CameraX preview, capture
 * and a ColorAnalyzer-driven analysis to this fragment, turning the torch on where there is one,
 * and reacts to messages handled by mainHandler. The first message 1 of a run starts a 13 s
 * CountDownTimer, the beat sound and the animation, while messages 3 and 5 cancel the run. Timer
 * ticks advance the progress by random steps; its finish stores the shown value and opens
 * AddHeartFragment, asking for an age first when none is stored. onDestroyView cancels the timer,
 * clears queued messages and releases the executor, sound and display listener.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.media.MediaPlayer
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.util.Size
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.FragmentHeartPulseBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.dialog.WarningMeasureHeartDialog
import com.ik.bm.bloodpressure.ui.homeFeature.heart.ColorAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class HeartMeasureFragment : BaseFragment<FragmentHeartPulseBinding>() {

    /**
     * Id of the preview's display, read on each bind; -1 until then or when the view has no
     * display. displayListener reacts only to changes of this display.
     */
    private var displayId: Int = -1
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Starts as FLASH_MODE_ON and is never reassigned in this code; bindCameraUseCases and
     * updateCameraUi both apply it to ImageCapture.
     */
    private var flashMode: Int = ImageCapture.FLASH_MODE_ON
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalyzer: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Resolved on first use, which is in initViews; null without a context or if the cast fails,
     * and then no display listener is registered or unregistered.
     */
    private val displayManager by lazy {
        context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
    }
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    /**
     * Replaced by a new instance on each bind; onFinish turns its analysis off through
     * mEnableAnalyze.
     */
    private var mColorAnalyzer: ColorAnalyzer? = null
    private var timerCountDown: CountDownTimer? = null
    /**
     * Scan progress from 0 to 100, raised only by timer ticks and set back to 0 whenever a run
     * ends or resets.
     */
    private var mCountDownPercent = 0
    /**
     * Progress at which message 1 last drew a new random number; a new draw needs progress more
     * than 15 above it.
     */
    private var mOldCountDownPercent = 0
    /**
     * Value last shown in fmHeartMeasureTvValueHeart by message 1; onFinish sends it in message 2
     * and saves it under "unit_heart_bpm".
     */
    private var mNumberHeart: Int = 0
    /**
     * Guards the run start in message 1 so the timer, sound and animation start once per run;
     * cleared by messages 2, 3 and 5 and in onDestroyView.
     */
    private var mOnTimerRunning = false

    /**
     * Looping beat player created at each run start unless muted; after release the field keeps
     * the object, so later stop calls on it go through the surrounding catches.
     */
    private var mRingPulse: MediaPlayer? = null

    /**
     * Builds and binds the camera use cases. It needs cameraProvider set, as setUpCamera does just
     * before calling it, and runs again on configuration changes and when the age dialog is
     * cancelled.
     */
    fun bindCameraUseCases() {
        var width: Int
        var height: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = activity?.windowManager?.currentWindowMetrics?.bounds
            width = bounds?.width() ?: 0
            height = bounds?.height() ?: 0
        } else {
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            width = metrics.widthPixels
            height = metrics.heightPixels
        }
        // When the binding exists, the preview view's own size replaces the window size read
        // above.
        mBinding?.fmHeartMeasurePreviewView?.let { width = it.width }
        mBinding?.fmHeartMeasurePreviewView?.let { height = it.height }
        val screenAspectRatio = max(width, height).toDouble() / min(width, height)
        Math.abs(screenAspectRatio - 4.0 / 3.0)
        Math.abs(screenAspectRatio - 16.0 / 9.0)
        // Rotation and display id come from the preview view's display, which is null before the
        // view is attached; then rotation 0 and id -1 are used. This is why initViews posts
        // setUpCamera to the view.
        val rotation = mBinding?.fmHeartMeasurePreviewView?.display?.rotation ?: 0
        displayId = mBinding?.fmHeartMeasurePreviewView?.display?.displayId ?: -1
        // Throws when no provider has been obtained yet; onConfigurationChanged checks for one
        // first.
        val cameraProvider =
            cameraProvider ?: throw IllegalStateException("Camera initialization failed.")
        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        preview = Preview.Builder()
            .setTargetRotation(rotation)
            .build()

        // Capture favours latency and takes flashMode, so it starts with FLASH_MODE_ON.
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetRotation(rotation)
            .setFlashMode(flashMode)
            .build()


        // A new analyzer per bind, given mainHandler, whose handleMessage runs on the main looper.
        mColorAnalyzer = ColorAnalyzer(mainHandler)
        // Analysis asks for about 360 x 360 frames and runs the analyzer on cameraExecutor, a
        // single thread, so frames are analysed one at a time.
        imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(360, 360))
            .setTargetRotation(rotation)
            .build()
            .also {
                    it.setAnalyzer(cameraExecutor, mColorAnalyzer
                        ?: ImageAnalysis.Analyzer { })
            }
        // Clears whatever an earlier call bound, so each repeated bind starts from no use cases.
        cameraProvider.unbindAll()

        try {
            // Bound to the fragment's lifecycle, while the state observer below uses the view
            // lifecycle and so stops with the view.
            camera = cameraProvider.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, imageAnalyzer
            )
            preview?.setSurfaceProvider(
                mBinding?.fmHeartMeasurePreviewView?.surfaceProvider
            )
            // Each listed error code shows a dialog with a fixed text; states without an error,
            // and codes not listed, do nothing.
            camera?.cameraInfo!!.cameraState.observe(viewLifecycleOwner) { cameraState: CameraState ->
                cameraState.error?.let { cameraStateError ->
                    when (cameraStateError.code) {
                        CameraState.ERROR_MAX_CAMERAS_IN_USE -> showDialogError("Max cameras in use")
                        CameraState.ERROR_CAMERA_IN_USE -> showDialogError("Camera in use")
                        CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> showDialogError("Other recoverable error")
                        CameraState.ERROR_CAMERA_DISABLED -> showDialogError("Camera disabled")
                        CameraState.ERROR_CAMERA_FATAL_ERROR -> showDialogError("Fatal error")
                        CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> showDialogError("Do not disturb mode enabled")
                    }
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            showDialogError("Camera initialization failed")
        }
        // The torch is turned on only when the camera reports a flash unit.
        if (camera?.cameraInfo?.hasFlashUnit() == true) {
            camera?.cameraControl?.enableTorch(true)
        }
    }

    /**
     * Back shows the interstitial ad first and returns true at once; the fragment is popped only
     * when the ad is dismissed or fails to show.
     */
    override fun handleOnBackPress(): Boolean {
        SDKBaseController.getInstance()
            .showInterstitialAds(
                activity,
                "act_out_heart_measure",
                "act_out_heart_measure",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        popBackStack()
                    }

                    override fun onAdsShowFail(error: Int) {
                        popBackStack()
                    }
                })
        return true
    }

    /**
     * Loads the banner into actHeartMeasureBanner; if that view is not a ViewGroup, null is passed
     * in its place.
     */
    override fun initData() {
        activity?.let {
            SDKBaseController.getInstance()
                .handleShowBannerAdsType(
                    it,
                    mBinding?.actHeartMeasureBanner as? ViewGroup,
                    "act_heart_measure_banner",
                    "act_heart_measure_banner",
                    null
                )
        }
    }

    /**
     * Sets up the screen in order: warning dialog, tracking, theme, executor and display listener,
     * camera permission and setup, the scan timer, the one-time guide, click listeners and the
     * warning animation.
     */
    override fun initViews() {
        activity?.let {
            WarningMeasureHeartDialog().show(it.supportFragmentManager, null)
        }
        SDKTrackingController.trackingAllApp(this@HeartMeasureFragment.context, "screen_active", "action_name" to "fm_heart_scan_measure", "status_internet" to UtilsAds.isConnectionAvailable().toString())
        setShowHeader(false)
        // Only the frame drawable differs between day (gz) and night (h0); the heart image and
        // both background colours are the same in each branch.
        if (!PreferenceUtils.getInstance().getBoolean("night_mode")) {
            mBinding?.fmHeartMeasureFrameTextureView?.setBackgroundResource(R.drawable.gz)
            mBinding?.fmHeartMeasureIgHeart?.setImageResource(R.drawable.mx)
            context?.let { context ->
                mBinding?.fmHeartMeasureFrameHeart?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_
                    )
                )
                mBinding?.fmHeartMeasurePreviewView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_
                    )
                )
            }
        } else {
            mBinding?.fmHeartMeasureFrameTextureView?.setBackgroundResource(R.drawable.h0)
            mBinding?.fmHeartMeasureIgHeart?.setImageResource(R.drawable.mx)
            context?.let { context ->
                mBinding?.fmHeartMeasureFrameHeart?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_
                    )
                )
                mBinding?.fmHeartMeasurePreviewView?.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.c_
                    )
                )
            }
        }
        // Created before any bind can run, since setUpCamera is either posted or waits for the
        // permission result.
        cameraExecutor = Executors.newSingleThreadExecutor()
        // A null handler delivers display callbacks on the calling thread's looper, here the main
        // thread.
        displayManager?.registerDisplayListener(displayListener, null)

        // With permission, setup is posted to the preview view so it runs after the view is
        // attached and measured, when its size and display can be read.
        if (checkPermissionGranted(Manifest.permission.CAMERA)) {
            mBinding?.fmHeartMeasurePreviewView?.post {
                setUpCamera()
            }
        } else {
            // Without permission, the system prompt is shown; only a grant leads to setUpCamera,
            // and a denial leaves the camera unbound.
            val permissionLauncher = registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted ->
                if (isGranted) {
                    setUpCamera()
                }
            }
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // The toolbar menu icon is shown here; its click, set below, opens the finger guide.
        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.visible()
        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.setImageResource(R.drawable.ix)

        // A 13 s run with a tick about every 260 ms, so about 50 ticks. It is started only by
        // message 1 and cancelled by messages 2, 3 and 5 and by onDestroyView.
        timerCountDown = object :
            CountDownTimer(13000L, 260L) {
            override fun onTick(millisUntilFinished: Long) {
                // Each tick adds 1 to 4, clamped to 100. Over about 50 ticks the total can reach
                // 100 after as few as 25 ticks or stay near 50; e.g. 40 ticks averaging 2.5 reach
                // 100 at about 10.4 s.
                mCountDownPercent += (1..4).random()
                if (mCountDownPercent > 100) {
                    mCountDownPercent = 100
                }
                // The label is the R.string.xu prefix, the percentage and a closing ")"; e.g.
                // progress 37 gives the prefix followed by "37%)".
                mBinding?.fmHeartMeasureTvPulseHeart?.setText(getStringRes(R.string.xu) + mCountDownPercent + "%)")
                // setPercentage takes a fraction, so progress 37 becomes 0.37f.
                mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(mCountDownPercent / 100f)
            }

            // Ends a scan. It stops analysis, the torch and the animation, and stores mNumberHeart
            // under "unit_heart_bpm". Then it either asks for an age or opens AddHeartFragment,
            // whose back restarts the camera; analysis and torch stay off behind the result.
            override fun onFinish() {
                // The final value (message 2) shows the BPM and ends the run, so a later
                // finger starts a new scan.
                mainHandler.sendMessage(Message.obtain(mainHandler, 2, mNumberHeart))
                mColorAnalyzer?.mEnableAnalyze = false
                camera?.cameraControl?.enableTorch(false)
                mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                mBinding?.fmHeartMeasureDiagramStart?.gone()
                // The bar is forced full even when the random steps stopped short of 100.
                mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(1f)
                mCountDownPercent = 0
                val unitAge = PreferenceUtils.getInstance()
                    .getInt("unit_user_age", 0)
                PreferenceUtils.getInstance()
                    .putInt("unit_heart_bpm", mNumberHeart)
                // An age of 0 means none is stored yet. The dialog starts at 25; its cancel, which
                // stays on this screen, rebinds the camera.
                if (unitAge == 0) {
                    // The beat is stopped before the age dialog, so it does not keep playing while
                    // an age is picked.
                    try {
                        mRingPulse?.stop()
                        mRingPulse?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The chosen age is kept under "unit_user_age" and the result screen opens, as
                    // on the path where an age is already stored.
                    NumberAgeDialog.getInstance(25, { age: Int ->
                        PreferenceUtils.getInstance().putInt("unit_user_age", age)
                        updateCameraUi()
                        pushScreenWithAnimate(
                            AddHeartFragment.newInstance(
                                PreferenceUtils.getInstance().getInt("unit_gender_sex", 1),
                                false
                            ),
                            AddHeartFragment::class.java.name
                        )
                    }) {
                        updateCameraUi()
                        setUpCamera()
                    }.show(getActivity()?.supportFragmentManager)
                } else {
                    imageCapture?.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                    updateCameraUi()
                    try {
                        mRingPulse?.stop()
                        mRingPulse?.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    pushScreenWithAnimate(
                        AddHeartFragment.newInstance(
                            PreferenceUtils.getInstance().getInt("unit_gender_sex", 1),
                            false
                        ),
                        AddHeartFragment::class.java.name
                    )
                }
            }
        }

        // The guide opens on the first visit only; the flag is written before showing, so a visit
        // without an activity still uses up that first showing.
        val showDialog =
            CommonSharedPreferences.getInstance().getBoolean("show_dialog_guid_heart", false)
        if (!showDialog) {
            CommonSharedPreferences.getInstance()
                .putBoolean("show_dialog_guid_heart", true)
            activity?.supportFragmentManager?.let { fragmentManager ->
                SDKTrackingController.trackingAllApp(this@HeartMeasureFragment.context, "screen_active", "action_type" to "action", "action_name" to "guide_scan_finger")
                GuideFingerFragment().show(fragmentManager)
            }
        }
        // A click on the toolbar title is routed to the activity's onBackPressed.
        mBinding?.fmHeartMeasureHeaderHome?.tvToolbar?.setOnClickListener {
            activity?.onBackPressed()
        }
        mBinding?.fmHeartMeasureHeaderHome?.idMenuToolbar?.setOnClickListener {
            activity?.supportFragmentManager?.let { GuideFingerFragment().show(it) }
        }
        mBinding?.fmHeartMeasureDiagramStart?.setSpeed(1.2f)
        // The warning text fades between 20% and full opacity, 400 ms each way, back and forth
        // without end.
        val animation = AlphaAnimation(0.2f, 1.0f)
        animation.duration = 400
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        mBinding?.fmHeartMeasureTvMesWarning?.startAnimation(animation)
    }

    /**
     * Rebinds so the new rotation and display are read; skipped until setUpCamera has obtained a
     * provider, since binding throws without one.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (cameraProvider != null) {
            bindCameraUseCases()
        }
    }

    /**
     * Keeps capture and analysis rotation in step when the watched display rotates; preview
     * rotation is set only at bind time.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        // Acts only while the fragment has a view and only for the display id saved by
        // bindCameraUseCases; other displays are ignored.
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@HeartMeasureFragment.displayId) {
                imageCapture?.targetRotation = view.display.rotation
                imageAnalyzer?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * Stops everything a run started: the timer, queued handler messages, progress, the analysis
     * executor, the beat sound and the display listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timerCountDown?.cancel()
        // A null token removes every pending message and callback, so none is handled after the
        // view is gone, including a message 2 queued by onFinish.
        mainHandler.removeCallbacksAndMessages(null)
        mOnTimerRunning = false
        mCountDownPercent = 0
        // shutdown lets a running analysis finish but accepts no new tasks.
        cameraExecutor.shutdown()
        try {
            mRingPulse?.stop()
            mRingPulse?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        displayManager?.unregisterDisplayListener(displayListener)
    }

    /**
     * Obtains the process camera provider asynchronously; does nothing without a context.
     */
    fun setUpCamera() {
        context?.let { context ->
            val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
            cameraProviderFuture.addListener(Runnable {
                // Runs on the main executor after the future completes, so get returns without
                // blocking; the provider is saved for later rebinds and used at once.
                cameraProvider = cameraProviderFuture.get()
                bindCameraUseCases()
            }, ContextCompat.getMainExecutor(context))
        }
    }
    /**
     * Handles the scan messages on the main looper. Here only code 2 is sent, by onFinish with the
     * value in obj; the analyzer is the other holder of this handler. Codes other than 1, 2, 3 and
     * 5 do nothing.
     */
    private val mainHandler: Handler =
        @SuppressLint("SetTextI18n")
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // camera not available
                    3 -> {
                        // Shows the finger guide and ends any run in progress, leaving the shown
                        // value and the bar as they are.
                        mBinding?.fmHeartMeasureGuideFinger?.visible()
                        try {
                            timerCountDown?.cancel()
                            mOnTimerRunning = false
                            mCountDownPercent = 0
                            mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                            mBinding?.fmHeartMeasureDiagramStart?.gone()
                            try {
                                mRingPulse?.stop()
                                mRingPulse?.release()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Throwable) {
                        }
                        SDKTrackingController.trackingAllApp(this@HeartMeasureFragment.context, "heart_rate", "action_type" to "action", "action_name" to "camera_not_available")
                    }
                    // measurement reset
                    5 -> {
                        // Full reset to the start state: warning text, guide, value "0", empty bar
                        // and the R.string.xv label. mNumberHeart keeps its last value until the
                        // next message 1 recomputes it.
                        mBinding?.fmHeartMeasureTvMesWarning?.setText(getStringRes(R.string.aom))
                        mBinding?.fmHeartMeasureGuideFinger?.visible()
                        timerCountDown?.cancel()
                        mOnTimerRunning = false
                        mCountDownPercent = 0

                        try {
                            mRingPulse?.stop()
                            mRingPulse?.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        mBinding?.fmHeartMeasureTvValueHeart?.setText("0")
                        mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(0f)
                        mBinding?.fmHeartMeasureTvPulseHeart?.setText(getStringRes(R.string.xv))

                        mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                        mBinding?.fmHeartMeasureDiagramStart?.gone()
                    }
                    // measurement done, msg.obj holds the result
                    2 -> {
                        // onFinish runs on the main thread and only queues this message, so it is
                        // handled after onFinish has already opened the result or the age dialog.
                        SDKTrackingController.trackingAllApp(this@HeartMeasureFragment.context, "heart_rate", "action_type" to "action", "action_name" to "measure_done")
                        try {
                            // Sent by onFinish, which stores the value and opens the result;
                            // here the run ends and the final value is shown.
                            timerCountDown?.cancel()
                            mOnTimerRunning = false
                            mCountDownPercent = 0
                            // msg.obj is the boxed mNumberHeart that onFinish sent, shown as text.
                            mBinding?.fmHeartMeasureTvValueHeart?.setText(msg.obj.toString())
                            mBinding?.fmHeartMeasurePercentageHeart?.setPercentage(1.0f)
                            mBinding?.fmHeartMeasureTvPulseHeart?.setText(getStringRes(R.string.xu) + "100%)")
                            try {
                                mRingPulse?.stop()
                                mRingPulse?.release()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            mBinding?.fmHeartMeasureDiagramStart?.cancelAnimation()
                            mBinding?.fmHeartMeasureDiagramStart?.gone()
                        } catch (e: Throwable) {

                        }
                    }
                    // realtime update while a finger covers the camera
                    1 -> {
                        // Each message 1 switches the warning text to R.string.qj and hides the
                        // finger guide.
                        mBinding?.fmHeartMeasureTvMesWarning?.setText(getStringRes(R.string.qj))
                        mBinding?.fmHeartMeasureGuideFinger?.gone()
                        try {
                            LoggerUtil.d("ColorAnalyzer MESSAGE_UPDATE_REALTIME ")
                            // The number comes from progress, not from msg. Below 10 it is 0. From
                            // 10 to 54, a new random value in 60..95 is drawn once progress has
                            // moved more than 15 since the last draw; from 55 to 90 the same holds
                            // in 75..95; from 91 on it stays. E.g. with the last draw at 0,
                            // progress 12 keeps the current number, progress 17 draws e.g. 72 and
                            // sets the mark to 17, and the next draw waits for progress above 32.
                            var number = mNumberHeart
                            if (mCountDownPercent < 10) {
                                number = 0
                            } else if (mCountDownPercent < 55) {
                                if (mCountDownPercent - mOldCountDownPercent > 15) {
                                    number = Random.nextInt(60, 96)
                                    mOldCountDownPercent = mCountDownPercent
                                }
                            } else if (mCountDownPercent < 91) {
                                if (mCountDownPercent - mOldCountDownPercent > 15) {
                                    number = Random.nextInt(75, 96)
                                    mOldCountDownPercent = mCountDownPercent
                                }
                            }
                            // The view is written and mNumberHeart updated only on a change, so
                            // repeated messages at the same value leave the text alone.
                            if (mNumberHeart != number) {
                                mBinding?.fmHeartMeasureTvValueHeart?.setText("${number}")
                                mNumberHeart = number
                            }
                        } catch (e: Throwable) {

                        }
                        // The first message 1 after a reset starts the run; later ones only update
                        // the number until a message 2, 3 or 5 clears the flag.
                        if (mOnTimerRunning == false) {
                            mOnTimerRunning = true
                            timerCountDown?.start()
                            // The beat loops unless "mute_measure" is true; MediaPlayer.create
                            // returns null on failure, and the calls after it then do nothing
                            // while the run goes on.
                            if (!CommonSharedPreferences.getInstance().getBoolean("mute_measure", false)) {
                                try {
                                    mRingPulse = MediaPlayer.create(activity, R.raw.measure_beat)
                                    mRingPulse?.isLooping = true
                                    mRingPulse?.start()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            mBinding?.fmHeartMeasureDiagramStart?.playAnimation()
                            mBinding?.fmHeartMeasureDiagramStart?.visible()
                            // Resetting the draw mark makes the first random number of this run
                            // wait until progress passes 15.
                            mOldCountDownPercent = 0
                        }
                    }
                }
            }
        }

    /**
     * Puts flashMode, which is FLASH_MODE_ON in this code, back on the current ImageCapture; the
     * torch is not changed.
     */
    fun updateCameraUi() {
        imageCapture?.flashMode = flashMode
    }

    /**
     * Nothing is wired here; the click listeners are set at the end of initViews.
     */
    override fun initActions() {

    }

    override fun getContentViewResId(): Int = R.layout.ci
}
