/*
 * Provides the base for data-bound fragments that sit inside a shared shell of header, loading
 * overlay and content frame. onCreateView inflates the shell and inflates the subclass layout from
 * getContentViewResId into its frame. onViewCreated then optionally hooks the back key to
 * handleOnBackPress and calls initViews, initActions and initData in that order, so all three can
 * use mBinding. Navigation helpers push or pop fragments through the host activity's fragment
 * manager, logging failures instead of throwing. mContext is set in onAttach, and reading it
 * earlier throws.
 */
package com.ik.bm.bloodpressure.base

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.LoggerUtil
import com.ik.bm.bloodpressure.base.util.UtilsApp
import com.ik.bm.bloodpressure.base.util.addFragmentWithAnimation
import com.ik.bm.bloodpressure.base.util.addFragmentWithNoAnimation
import com.ik.bm.bloodpressure.base.widget.SpeedyLinearLayoutManager
import com.ik.bm.bloodpressure.base.widget.header.BaseHeaderView
import com.ik.bm.bloodpressure.databinding.BaseFragmentBinding

abstract class BaseFragment<VDB : ViewDataBinding?> : Fragment() {
    var mBaseContentLayout: FrameLayout? = null
    var mActionKeyBack: View? = null
    var mParentBinding: BaseFragmentBinding? = null
    var mHeaderView: BaseHeaderView? = null
    var isAdsLoaded = false
    /**
     * Null until onCreateView inflates the subclass layout.
     */
    var mBinding: VDB? = null
    /**
     * When false, onViewCreated installs no key listener, so the back key never reaches
     * handleOnBackPress from this class.
     */
    var mIsInitBackAction: Boolean = true
    abstract fun initViews()
    abstract fun initActions()
    abstract fun initData()

    lateinit var mContext: Context

    @LayoutRes
    abstract fun getContentViewResId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    fun getStringArray(@ArrayRes arrayRes: Int): Array<String> = mContext.resources.getStringArray(arrayRes)

    open fun loadAds() {
    }

    /**
     * GONE removes the overlay from layout. Before onCreateView, mParentBinding is null and the
     * call does nothing.
     */
    fun showLoadingContainer(show: Boolean) {
        mParentBinding?.rlLoadingContainer?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showDialogError(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Pops entries down to the one named tag, and inclusive removes that entry too. Pending
     * transactions run first so that a just-added tag can be found. If either call throws, the
     * same pop is retried once on the main thread 500 ms later, and exceptions in that retry are
     * not caught.
     */
    fun popBackStackTo(tag: String?, inclusive: Boolean = false) {
        try {
            activity?.supportFragmentManager?.executePendingTransactions()
            activity?.supportFragmentManager?.popBackStack(
                tag,
                if (inclusive) {
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                } else {
                    0
                }
            )
        } catch (ex: Exception) {
            LoggerUtil.e("popBackStack,1 error=${ex.stackTraceToString()}")
            Handler(Looper.getMainLooper()).postDelayed({
                activity?.supportFragmentManager?.executePendingTransactions()
                activity?.supportFragmentManager?.popBackStack(
                    tag,
                    if (inclusive) {
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    } else {
                        0
                    }
                )
            }, 500)
        }
    }

    fun setShowHeader(isShow: Boolean) {
        mParentBinding?.baseHeaderView?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun setStatusBarColor(
        color: Int
    ) {
        val window: Window? = activity?.window
        // color is a color resource id resolved to a value here. The `!!` throws if the fragment
        // has no activity.
        window?.statusBarColor = ContextCompat.getColor(activity!!, color)
    }

    /**
     * Subclasses return true to consume the back key, while false leaves it for normal handling.
     */
    open fun handleOnBackPress(): Boolean {
        return false
    }

    fun popBackStack() {
        // The fragment manager rejects back-stack changes after state is saved, so the pop is
        // skipped instead.
        if (isStateSaved) {
            return
        }
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Adds the fragment on top of this one without animation into frameViewId, which defaults to
     * a1r. It does nothing when the host is not an AppCompatActivity, and errors are only logged.
     */
    fun pushScreen(fragment: Fragment?, tag: String, @IdRes frameViewId: Int = R.id.a1r) {
        try {
            (activity as? AppCompatActivity)?.let {
                it.addFragmentWithNoAnimation(this, fragment, tag, frameViewId)
            }
    } catch (ex: Exception) {
        LoggerUtil.e("pushScreen,2 error=${ex.stackTraceToString()}")
    }
    }

    /**
     * Animated counterpart of pushScreen, with the same default container and error handling.
     */
    fun pushScreenWithAnimate(
        fragment: Fragment?,
        tag: String,
        @IdRes frameViewId: Int = R.id.a1r
    ) {
        try {
            (activity as? AppCompatActivity)?.let {
                it.addFragmentWithAnimation(
                    this,
                    fragment,
                    tag,
                    frameViewId
                )
            }
        } catch (ex: Exception) {
            LoggerUtil.e("pushScreenWithAnimate,2 error=${ex.stackTraceToString()}")
        }
    }

    fun checkPermissionGranted(key: String): Boolean {
        return try {
            // With no context the left side is null, which never equals PERMISSION_GRANTED, so the
            // result is false.
            context?.let { ContextCompat.checkSelfPermission(it, key) } == PackageManager.PERMISSION_GRANTED
        } catch (ex: Exception) {
            false
        }
    }

    fun getStringRes(@StringRes stringRes: Int): String {
        return try {
            return context?.resources?.getString(stringRes) ?: ""
        } catch (ex: java.lang.Exception) {
            ""
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // While the global flag is set, a zero-duration animation makes every transition of this
        // fragment instant.
        return if (UtilsApp.mDisableFragmentAnimations) {
            object : Animation() {}.apply { duration = 0 }
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    // Tạo View và khởi tạo dữ liệu binding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = BaseFragmentBinding.inflate(inflater)
        mParentBinding = binding

        val adMobLayoutManager = SpeedyLinearLayoutManager(context).apply {
            this.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.frameLayoutMain.let { layout ->
            mBaseContentLayout = layout
            // The container is passed only for layout params (attachToRoot false). The root is
            // then placed into the cleared content frame.
            mBinding = DataBindingUtil.inflate(inflater, getContentViewResId(), container, false)
            mBaseContentLayout?.let { c ->
                c.removeAllViews()
                c.addView(mBinding?.root)
            }
        }
        mHeaderView = binding.baseHeaderView
        return binding.root
    }

    override fun onDestroy() {
        // Drops the key listener so the view stops calling back into this fragment after destroy.
        mActionKeyBack?.setOnKeyListener(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mIsInitBackAction) {
            // The root must be focusable in touch mode and hold focus to receive key events.
            // Checking ACTION_DOWN makes one press trigger handleOnBackPress once, not again on
            // release.
            mActionKeyBack = view
            mActionKeyBack?.apply {
                isFocusableInTouchMode = true
                requestFocus()
                setOnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                        handleOnBackPress()
                    } else {
                        false
                    }
                }
            }
        }
        // The init hooks run after both bindings exist, in a fixed order: views, then actions,
        // then data.
        initViews()
        initActions()
        initData()
        // A clickable root consumes touches, so they don't fall through to a fragment underneath
        // in the same container.
        view.isClickable = true
    }
}
