/*
 * Builds a reusable screen header: it inflates a header layout into itself, binds the child views
 * by hand into a FragmentHeaderBinding, and exposes methods that toggle each control's visibility,
 * set an icon or the title, and attach single-click handlers that run CommonAction callbacks.
 * Every method reaches its views through the nullable binding with safe calls, so a call made
 * while binding is null does nothing. The back button's handler is attached only when that button
 * is already visible, so setVisibleLeft(true) has to come before setLeftAction.
 */
package com.ik.bm.bloodpressure.base.widget.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.CommonAction
import com.ik.bm.bloodpressure.base.util.OnSingleClickListener
import com.ik.bm.bloodpressure.databinding.FragmentHeaderBinding

class BaseHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val layoutInflater: LayoutInflater =
        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Set by initViews from the init block. Its null initializer runs first only because it is
     * declared above init, since Kotlin runs property initializers and init blocks in text order.
     * Moving it below init would wipe out the binding.
     */
    var binding: FragmentHeaderBinding? = null
    var fragmentView: View? = null

    var onQueryTextChange: ((String) -> Unit)? = null
    var onQueryTextSubmit: ((String) -> Unit)? = null

    init {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        // Inflating with attachToRoot false and then calling addView makes the layout's root the
        // single child of this header, with layout params generated for this parent.
        val view = layoutInflater.inflate(R.layout.cg, this, false)
        addView(view)

        // Binds the header views by hand and reports the first missing one
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Because missingView returns Nothing, each elvis leaves a non-null view. A missing ID
        // throws NullPointerException naming the resource, and construction fails.
        val baseHeaderBackground = ViewBindings.findChildViewById<View>(view, R.id.fz) ?: missingView(R.id.fz)
        val baseHeaderBtnRemoveAds =
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.g0) ?: missingView(R.id.g0)
        val innerContainer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.g1) ?: missingView(R.id.g1)
        // The inflated root itself is cast, so the layout's top element has to be a
        // ConstraintLayout. It fills two slots in the binding constructor.
        val rootLayout = view as ConstraintLayout
        val headerTitle = ViewBindings.findChildViewById<TextView>(view, R.id.yv) ?: missingView(R.id.yv)
        val firstIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.zx) ?: missingView(R.id.zx)
        val secondIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.zy) ?: missingView(R.id.zy)
        val thirdIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.zz) ?: missingView(R.id.zz)
        val fourthIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.a00) ?: missingView(R.id.a00)
        val rlHeaderBack = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.aai) ?: missingView(R.id.aai)
        val rlHeaderOption = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.aaj) ?: missingView(R.id.aaj)
        val rlHeaderSearch = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.aak) ?: missingView(R.id.aak)
        val rlHeaderSort = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.aal) ?: missingView(R.id.aal)

        binding = FragmentHeaderBinding(
            rootLayout, baseHeaderBackground, baseHeaderBtnRemoveAds, innerContainer, rootLayout,
            headerTitle, firstIcon, secondIcon, thirdIcon, fourthIcon,
            rlHeaderBack, rlHeaderOption, rlHeaderSearch, rlHeaderSort
        )
    }

    fun showSearchView(isEnableSearch:Boolean = true) {
        if (isEnableSearch) {
            binding?.rlHeaderSearch?.visibility = VISIBLE
        } else {
            binding?.rlHeaderSearch?.visibility = GONE
        }
    }

    fun setAlphaHeader(alpha: Float) {
        binding?.baseHeaderBackground?.alpha = alpha
    }

    fun showHeader(isVisible: Boolean = true) {
        binding?.headerContainer?.visibility = if(isVisible) VISIBLE else GONE
    }

    fun setLeftAction(leftAction: CommonAction) {
        // Visibility is checked once, at call time. If the back button is GONE or INVISIBLE now,
        // no listener is attached, and making it visible later leaves it without a click handler.
        if (binding?.rlHeaderBack?.visibility == VISIBLE) {
            binding?.rlHeaderBack?.setOnClickListener(object :
                OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    leftAction.action?.invoke()
                }
            })
        }
    }

    fun setVisibleLeft(isVisible: Boolean) {
        binding?.rlHeaderBack?.visibility = if (isVisible) VISIBLE else GONE
    }

    fun showRightAction(isShow: Boolean = true) {
        binding?.rlHeaderOption?.visibility = if (isShow) VISIBLE else GONE
    }

    fun setRightAction(action: ArrayList<CommonAction>, @DrawableRes drawable: Int? = null) {
            // Calling this always shows the option button, whatever showRightAction set before.
            binding?.rlHeaderOption?.visibility = VISIBLE
            binding?.rlHeaderOption?.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // Only the list's first action runs. Further entries are ignored, and an empty
                    // list makes the click do nothing.
                    action.firstOrNull()?.action?.invoke()
                }
            })
            // A null drawable keeps whatever image the right icon already shows.
            drawable?.let {
                binding?.imgHeaderRight?.setImageResource(drawable)
            }
    }

    fun showRemoveAds(isHidden: Boolean = true) {
        // The flag hides the button: the default true sets it GONE, and only false makes it
        // visible.
        binding?.baseHeaderBtnRemoveAds?.visibility = if(isHidden) GONE else VISIBLE
    }

    fun setHeaderSortAction(action: CommonAction, @DrawableRes drawable: Int? = null) {
        binding?.rlHeaderSort?.visibility = VISIBLE
        binding?.rlHeaderSort?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                action.action?.invoke()
            }
        })
        drawable?.let {
            binding?.imgHeaderSort?.setImageResource(drawable)
        }
    }

    fun setRemoveAdsBarAction(action: CommonAction?) {
        binding?.baseHeaderBtnRemoveAds?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // A null action still installs a listener, so clicks are taken by the button but
                // run nothing.
                action?.action?.invoke()
            }
        })
    }

    fun setTitle(
        title: String
    ) {
        binding?.headerTitle?.text = title
    }
}
