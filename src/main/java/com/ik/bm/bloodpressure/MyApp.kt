/*
 * Application class that sets up app-wide services and keeps countdown timers and the stopwatch
 * running while the app moves between foreground and background. The ON_STOP callback hands
 * running timers and the stopwatch to foreground services. The ON_START callback tells those
 * services to stop, and it posts Start events for running timers that have no live ticker.
 * EventBus subscribers for Start, Pause, Reset and Delete manage countDownTimers and write each
 * new timer state through timerHelper, posting Refresh after every write. mContext holds a context
 * with the saved language applied; it is set in attachBaseContext, onCreate and
 * changeLanguageContext.
 */
package com.ik.bm.bloodpressure

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.StrictMode
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.belnoren.commons.extensions.checkUseEnglish
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.billing.SDKBillingHandler
import com.meltato.android.sdk.billing.dto.PurchaseInfo
import com.ik.bm.bloodpressure.base.extension.timerHelper
import com.ik.bm.bloodpressure.base.helpers.Stopwatch
import com.ik.bm.bloodpressure.base.model.TimerEvent
import com.ik.bm.bloodpressure.base.model.TimerState
import com.ik.bm.bloodpressure.base.service.ServiceManager
import com.ik.bm.bloodpressure.base.service.startStopwatchService
import com.ik.bm.bloodpressure.base.service.StopwatchStopService
import com.ik.bm.bloodpressure.base.service.startTimerService
import com.ik.bm.bloodpressure.base.service.TimerStopService
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.LoggerAds
import com.ik.bm.bloodpressure.base.utils.ContextLanguageUtils
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.Utils
import com.ik.bm.bloodpressure.ui.actmain.CustomCrashActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class MyApp : SDKBaseApplication() {
    lateinit var mContext: Context
    /**
     * Holds the live CountDownTimer for each timer id. Start fills it, and onAppForegrounded
     * checks it so a timer that already has a ticker does not get a second one. Reset, Pause and
     * Delete cancel an entry but leave it in the map.
     */
    var countDownTimers = mutableMapOf<Int?, CountDownTimer>()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackgrounded() {
        // getTimers returns its result through a callback, so the service starts only once the
        // stored timers are read, and only if at least one is Running.
        timerHelper.getTimers {
            val isStartService = it.any { timer -> timer.state is TimerState.Running }
            if (isStartService) {
                startTimerService(this)
            }
        }

        if (Stopwatch.state == Stopwatch.State.RUNNING) {
            startStopwatchService(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        // For each timer stored as Running with no map entry, the stored remaining time is used as
        // the new duration. For example, a tick of 45000 posts Start(id, 45000), which creates a
        // 45-second countdown.
        EventBus.getDefault().post(TimerStopService.INSTANCE)
        timerHelper.getTimers {
            it.filter { timer -> timer.state is TimerState.Running }
                .forEach { timer ->
                    if (countDownTimers[timer.id] == null) {
                        // The non-null assertion throws if a running timer has a null id.
                        EventBus.getDefault()
                            .post(TimerEvent.Start(timer.id!!, (timer.state as TimerState.Running).tick))
                    }
                }
        }

        if (Stopwatch.state == Stopwatch.State.RUNNING) {
            EventBus.getDefault().post(StopwatchStopService.INSTANCE)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onAppPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onAppResume() {
    }

    init {
        enableReward = true
    }

    companion object {
        @JvmField
        var instance: MyApp? = null

        fun context(): Context {
            return getInstance().mContext
        }

        @Synchronized
        fun getInstance(): MyApp {
            if (instance == null) {
                instance = MyApp()
            }

            return instance!!
        }

        var activityList = ArrayList<Any>()
    }

    override fun attachBaseContext(base: Context?) {
        // Applies the saved language before the base class attaches the context. If updateLocale
        // or its applicationContext yields null, the original base is kept. mContext is assigned
        // only when base is non-null.
        var context = base
        val language = PreferenceUtils.getInstance(base).getLanguage()
        if (language != null && context != null) {
            context = ContextLanguageUtils.updateLocale(context, language)?.applicationContext ?: context
        }
        if (context != null) {
            this.mContext = context
        }
        super.attachBaseContext(context)
    }

    /**
     * Rebuilds mContext from its current value using the stored language; with no stored language,
     * mContext stays unchanged. The !! throws if updateLocale returns null.
     */
    fun changeLanguageContext() {
        var currentContext: Context = this.mContext
        val preferenceUtils = PreferenceUtils.getInstance()
        preferenceUtils.getLanguage()?.let {
            val context = ContextLanguageUtils.updateLocale(currentContext, it)!!
            currentContext = context.applicationContext ?: this.mContext
        }
        this.mContext = currentContext;
    }

    override fun onCreate() {
        super.onCreate()

        CommonSharedPreferences.init(this)
        instance = this
        mActivityEnableShowResumeAd.addAll(
            mutableListOf(
                MainActivity::class.java,
            )
        )
        mEnableShowResumeAds = true

        // Takes BillingHelper.billingHelper while holding a lock on the class, then adds a
        // listener whose callbacks all do nothing.
        synchronized(BillingHelper::class.java) {
            BillingHelper.billingHelper
        }.mListener.add(object : SDKBillingHandler {

            override fun onBillingInitialized() {}

            override fun onProductPurchased(productId: String, purchaseInfo: PurchaseInfo?) {}

            override fun onBillingError(errorCode: Int, error: Throwable?) {}

            override fun onPurchaseHistoryRestored() {}
        })

        LitePal.initialize(this)
        try {
            CustomActivityOnCrash.getConfig().errorActivityClass = CustomCrashActivity::class.java
        } catch (e: Exception) {
            LoggerAds.e("onCreate MyCleanApp${e.stackTraceToString()}")
        }
        // Must run before the no-argument PreferenceUtils.getInstance() calls below, which rely on
        // this initialisation.
        PreferenceUtils.init(this)
        PreferenceUtils.getInstance().getLanguage()?.let { language ->
            this.mContext = applicationContext?.let { ContextLanguageUtils.updateLocale(it, language) }?.applicationContext
                ?: applicationContext
        }
        instance = this
        try {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The install time is written once, while the stored value is still 0, and later launches
        // keep it.
        if (PreferenceUtils.getInstance().getTimeInstallApp() == 0L) {
            PreferenceUtils.getInstance().setTimeInstallApp(System.currentTimeMillis())
        }
        try {
            // The service is started only when no ServiceManager instance exists. From API 26 it
            // goes through Utils.startBindServiceManager; earlier versions call startService
            // directly.
            if (ServiceManager.instance == null) {
                val intentService: Intent = Intent(baseContext, ServiceManager::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Utils.startBindServiceManager(baseContext, intentService)
                } else {
                    startService(intentService)
                }
            }
        } catch (e: Exception) {
            LoggerAds.e(e.stackTraceToString())
        }
        // Registration comes after setup, so the @Subscribe handlers below receive events on the
        // main thread only once the app is initialised.
        EventBus.getDefault().register(this)
        checkUseEnglish(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerEvent.Reset) {
        // The Idle state is stored asynchronously, while the cancel below runs at once, so ticking
        // stops before the write completes.
        timerHelper.getTimer(timerId = event.timerId) { timer ->
            val currenTimer = timer.copy(state = TimerState.Idle)
            timerHelper.insertOrUpdateTimer(currenTimer) {
                EventBus.getDefault().post(TimerEvent.Refresh)
            }
        }
        countDownTimers[event.timerId]?.cancel()
    }

    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerEvent.Delete) {
        // Cancelling first stops further onTick writes before the record is deleted.
        countDownTimers[event.timerId]?.cancel()
        timerHelper.deleteTimer(timerId = event.timerId) {
            EventBus.getDefault().post(TimerEvent.Refresh)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerEvent.Start) {
        // Ticks every 1000 ms for event.duration milliseconds. For example, a duration of 60000
        // gives about one tick per second, then onFinish after 60 s posts Finish and stops the
        // timer service.
        val timer = object : CountDownTimer(event.duration, 1000) {
            override fun onFinish() {
                EventBus.getDefault().post(TimerEvent.Finish(event.timerId, event.duration))
                EventBus.getDefault().post(TimerStopService.INSTANCE)
            }

            override fun onTick(millisUntilFinished: Long) {
                timerHelper.getTimer(timerId = event.timerId) { timer ->
                    val currenTimer = timer.copy(state = TimerState.Running(event.duration, millisUntilFinished))
                    timerHelper.insertOrUpdateTimer(currenTimer) {
                        EventBus.getDefault().post(TimerEvent.Refresh)
                    }
                }
            }
        }
        timer.start()
        // The map entry is replaced with the new ticker, keyed by the event's timer id.
        countDownTimers[event.timerId] = timer
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TimerEvent.Pause) {
        // Casts the stored state to Running, so this throws if the timer is not running. The
        // paused remaining time is the last tick written by onTick.
        timerHelper.getTimer(timerId = event.timerId) { timer ->
            val pausedState = TimerState.Paused(event.duration, (timer.state as TimerState.Running).tick)
            // Re-read the stored timer and save a copy carrying the paused state
            timerHelper.getTimer(timerId = event.timerId) { storedTimer ->
                val currenTimer = storedTimer.copy(state = pausedState)
                timerHelper.insertOrUpdateTimer(currenTimer) {
                    EventBus.getDefault().post(TimerEvent.Refresh)
                }
            }
            // Runs inside the outer callback, so the ticker is cancelled only after the stored
            // timer has been read.
            countDownTimers[event.timerId]?.cancel()
        }
    }
}
