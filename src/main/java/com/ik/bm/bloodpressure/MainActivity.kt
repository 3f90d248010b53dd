/*
 * Sets up the app's single host screen. It builds a shared TransactionViewModel with a CSV export
 * service, places MainFragment in the container, registers a receiver for a locale-change
 * broadcast, colors the system bars, and starts the update check and rewarded ads through
 * SDKBaseController. A back-stack listener moves focus to the topmost fragment that has set up its
 * back action. onNewIntent sends notification taps to MainFragment by looking it up with its
 * class-name tag, so that tag must match the one used in onCreate. onDestroy removes the receiver
 * and the listener and closes a connected billing client.
 */
package com.ik.bm.bloodpressure

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.billing.BillingHelper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.sdk_bmik.AdLogger
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModelFactory
import com.ik.bm.bloodpressure.base.service.NotificationUtil
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.databinding.ActivityMainBinding
import com.ik.bm.bloodpressure.ui.actmain.ActBase
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.settings.adapter.LanguageRvr

class MainActivity : ActBase() {
    private var mainFragment: MainFragment? = null
    private var mLanguageReceiver: LanguageRvr? = null
    private var mBackStackChangedListener: FragmentManager.OnBackStackChangedListener? = null
    /**
     * The factory runs only on first access and supplies the application and an ExportCsvService
     * bound to the app context. After that, the activity reuses the same instance for as long as
     * its ViewModelStore lives.
     */
    private val viewModel: TransactionViewModel by viewModels(
        factoryProducer = {
            TransactionViewModelFactory(
                application = MyApp.getInstance(),
                exportCsvService = ExportCsvService(MyApp.context())
            )
        }
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before the screens that take it with activityViewModels() and no factory.
        viewModel

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("MyFirebaseService", "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result
        }
        val binding: ActivityMainBinding = DataBindingUtil.setContentView(this, R.layout.a8)
        mainFragment = MainFragment()
        mainFragment?.arguments = Bundle()
        val transaction = supportFragmentManager.beginTransaction()
        // mainFragment was assigned just above, so the run fallback does not run here. Either path
        // gives a MainFragment with an empty arguments Bundle.
        val mCurrentFragment = mainFragment ?: run {
            MainFragment().apply {
                arguments = Bundle()
            }
        }

        // The class name is the tag because onNewIntent finds this fragment with findFragmentByTag
        // and the same string. commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        transaction.replace(
            R.id.a1r, mCurrentFragment,
            MainFragment::class.java.name,
        ).commitAllowingStateLoss()
        // The null check prevents a second registration. onDestroy unregisters this same instance
        // and clears the field, so each registration is paired with one unregister.
        if (mLanguageReceiver == null){
            mLanguageReceiver = LanguageRvr()
            val intentFilter = IntentFilter()
            intentFilter.addAction("ACTION_LOCALE_HAS_CHANGED")
            // From Android 14 (target 34) a receiver registered at runtime must say whether other
            // apps may reach it; this one is for the app's own broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                registerReceiver(mLanguageReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(mLanguageReceiver, intentFilter)
            }
        }
        this.window.statusBarColor = ContextCompat.getColor(applicationContext, R.color.ca)
        if (PreferenceUtils.getInstance().getBoolean("night_mode"))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        Handler()
        // On each back-stack change, picks the last fragment in the list that is a BaseFragment
        // with mIsInitBackAction set, and requests focus on its mActionKeyBack. If no fragment
        // qualifies, nothing happens. Example: with fragments [MainFragment, A, B] where only A
        // has set its back action, A's back view gets focus.
        val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
            val fragments = supportFragmentManager.fragments
            val focusTarget = fragments.lastOrNull {
                it is BaseFragment<*> && it.mIsInitBackAction
            }
            (focusTarget as? BaseFragment<*>)?.mActionKeyBack?.requestFocus()
        }
        // Kept in a field so onDestroy can remove exactly this listener.
        mBackStackChangedListener = backStackChangedListener
        supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        // When state has already been saved, this pops every back-stack entry at once. A
        // NullPointerException from that call is printed and start-up continues.
        if (supportFragmentManager.isStateSaved) {
            try {
                supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        //Navigation bar color
        val color = ContextCompat.getColor(this, R.color.cn)
        window.navigationBarColor = color
        // Runs the update check with an empty callback, then preloads rewarded ads for the
        // "in_app" placement and switches on rewarded display and reloading.
        SDKBaseController.getInstance().checkUpdateApp(this) {}
        SDKBaseController.getInstance().loadRewardedAds(this, "in_app")
        SDKBaseController.getInstance().enableRewarded = true
        SDKBaseController.getInstance().mEnableReloadRewardedAds = true

    }
    override fun onDestroy() {
        mLanguageReceiver?.let { unregisterReceiver(it) }
        mLanguageReceiver = null
        mBackStackChangedListener?.let {
            supportFragmentManager.removeOnBackStackChangedListener(
                it
            )
        }
        // Reads the shared BillingHelper while holding its class lock. The billing client's
        // connection is ended only if the process reports it is connected.
        val billingHelper = synchronized(BillingHelper::class.java) {
            BillingHelper.billingHelper
        }
        billingHelper.mBillingProcess?.let {
            if (it.isConnected()) {
                AdLogger.logDebug("iabv5BillingClient can only be used once -- closing connection")
                val billingClient = it.billingService
                billingClient?.endConnection()
            }
        }
        super.onDestroy()
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (supportFragmentManager.isStateSaved) {
            try {
                supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
        }
        // Reads notify_open_function from the "bundle" extra, defaulting to 0 when the key is
        // absent.
        val openFunction = intent?.getBundleExtra("bundle")?.getInt("notify_open_function",
            0)
        if (openFunction != 0) {
            // If no MainFragment is found under its tag, the method stops here.
            val fragment = supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as? MainFragment ?: return
            // After a 200 ms delay on the main looper, calls loadShowAdsFull with the function
            // value. It then passes the clicked-button extra to openNotifyFunction, using 0 when
            // that extra is absent.
            Handler(Looper.getMainLooper()).postDelayed({
                openFunction?.let { fragment.loadShowAdsFull(it) }
                fragment.openNotifyFunction(intent?.getIntExtra(NotificationUtil.EXTRA_BUTTON_CLICKED, 0))
            }, 200)
        }
    }
    companion object{
        /**
         * Declared as a MainActivity extension inside the companion. It adds the fragment with an
         * animation under the given tag, into the main container unless another container id is
         * passed.
         */
        fun MainActivity.pushScreenWithAnimate(
            fragment: Fragment,
            tag: String,
            @IdRes frContainer: Int = R.id.a1r,
        ) {
           addFragmentWithAnimation(
                fragment = fragment,
                tag = tag,
                containerId = frContainer
            )
        }
    }
}
